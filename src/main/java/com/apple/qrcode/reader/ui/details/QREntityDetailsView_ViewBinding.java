/*
 * Wires a QREntityDetailsView to its inflated layout. The constructor looks up each required view
 * by resource id inside the source view and assigns the typed ones to the target's fields. It also
 * attaches debouncing click listeners that forward taps to the target's handler methods. Views
 * that carry a listener are kept in private fields so unbind can detach them later. unbind clears
 * the target's view fields, removes every listener and drops all references; it may run only once,
 * because a second call finds the target already null and throws IllegalStateException.
 */
package com.apple.qrcode.reader.ui.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apple.qrcode.reader.R;

public class QREntityDetailsView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses the null value to detect a repeated unbind.
   */
  private QREntityDetailsView target;

  /**
   * Same view as target.tvTitle, kept here so unbind can remove its click listener after the
   * target field is cleared.
   */
  private View titleView;

  private View actionButtonView;

  private View closeButtonView;

  private View emailButtonView;

  private View smsButtonView;

  private View shareButtonView;

  private View favoriteButtonView;

  private View copyButtonView;

  public QREntityDetailsView_ViewBinding(final QREntityDetailsView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the id is absent from source, and the
    // description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.tv_title_qr_details, "field 'tvTitle' and method 'fakeClick'");
    // castView checks that the found view really is a TextView before it is stored in the typed
    // field.
    target.tvTitle = Utils.castView(view, R.id.tv_title_qr_details, "field 'tvTitle'", TextView.class);
    titleView = view;
    // Debouncing keeps a burst of rapid taps from invoking the handler several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fakeClick();
      }
    });
    target.tvQRDetailsTime = Utils.findRequiredViewAsType(source, R.id.tv_qr_details_time, "field 'tvQRDetailsTime'", TextView.class);
    target.tvQRDetailsTitle = Utils.findRequiredViewAsType(source, R.id.tv_qr_details_content, "field 'tvQRDetailsTitle'", TextView.class);
    target.ivQRType = Utils.findRequiredViewAsType(source, R.id.iv_qr_detail_type, "field 'ivQRType'", ImageView.class);
    target.ivActionButtonBackground = Utils.findRequiredViewAsType(source, R.id.iv_qr_details_action_background, "field 'ivActionButtonBackground'", ImageView.class);
    target.ivQRDetailsAction = Utils.findRequiredViewAsType(source, R.id.iv_qr_details_action, "field 'ivQRDetailsAction'", ImageView.class);
    target.tvQRDetailsAction = Utils.findRequiredViewAsType(source, R.id.tv_qr_details_action, "field 'tvQRDetailsAction'", TextView.class);
    target.ivNoFavorite = Utils.findRequiredViewAsType(source, R.id.iv_qr_details_no_favorite, "field 'ivNoFavorite'", ImageView.class);
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.iv_qr_details_favorite, "field 'ivFavorite'", ImageView.class);
    target.rvQRDetails = Utils.findRequiredViewAsType(source, R.id.rv_qr_details, "field 'rvQRDetails'", RecyclerView.class);
    // Stored as a plain View on the target, so no cast step is needed here, unlike the title.
    view = Utils.findRequiredView(source, R.id.btn_action_qr_entity, "field 'btnActionQREntity' and method 'actionQREntity'");
    target.btnActionQREntity = view;
    actionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionQREntity();
      }
    });
    target.llActionQREntityText = Utils.findRequiredViewAsType(source, R.id.ll_qr_details_action_text, "field 'llActionQREntityText'", LinearLayout.class);
    // The close button has no field on the target; this private field is the only reference kept,
    // and it exists so unbind can clear the listener.
    view = Utils.findRequiredView(source, R.id.btn_close_qr_details, "method 'closeDetailsView'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDetailsView();
      }
    });
    // Email, SMS, share, favorite and copy below follow the same pattern: listener only, with the
    // view kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.btn_action_qr_email, "method 'sendEmailFromQRText'");
    emailButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendEmailFromQRText();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action_qr_sms, "method 'sendSMSFromQRText'");
    smsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSMSFromQRText();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_qr_details, "method 'shareQREntity'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQREntity();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qr_details_favorite, "method 'favoriteQREntity'");
    favoriteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favoriteQREntity();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'copyContent'");
    copyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyContent();
      }
    });
  }

  @Override
  public void unbind() {
    QREntityDetailsView target = this.target;
    // Guards against a second unbind: the first call nulls this.target, so a repeat call lands
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below so that a re-entrant or later call hits the guard above.
    this.target = null;

    target.tvTitle = null;
    target.tvQRDetailsTime = null;
    target.tvQRDetailsTitle = null;
    target.ivQRType = null;
    target.ivActionButtonBackground = null;
    target.ivQRDetailsAction = null;
    target.tvQRDetailsAction = null;
    target.ivNoFavorite = null;
    target.ivFavorite = null;
    target.rvQRDetails = null;
    target.btnActionQREntity = null;
    target.llActionQREntityText = null;

    // The anonymous listeners capture the target, so removing them stops the views from keeping
    // the target reachable.
    titleView.setOnClickListener(null);
    titleView = null;
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    emailButtonView.setOnClickListener(null);
    emailButtonView = null;
    smsButtonView.setOnClickListener(null);
    smsButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    favoriteButtonView.setOnClickListener(null);
    favoriteButtonView = null;
    copyButtonView.setOnClickListener(null);
    copyButtonView = null;
  }
}
