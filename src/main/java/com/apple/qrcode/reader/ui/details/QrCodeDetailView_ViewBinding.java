/*
 * Connects a QrCodeDetailView to the views inside source. Each constructor step looks up a view by
 * resource id and stores it in a field of the target. For clickable views it also installs a
 * DebouncingOnClickListener that forwards to a method on the target. The clickable views are also
 * kept in this class's own fields so unbind can detach their listeners. A binding is used once:
 * unbind clears the target's fields and the listeners, and a second call throws.
 */
package com.apple.qrcode.reader.ui.details;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apple.qrcode.reader.R;

public class QrCodeDetailView_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private QrCodeDetailView target;

  /**
   * Click-bearing views are kept here, apart from target's fields, because three of them (email,
   * share, favorite) have no field on target and unbind must still reach all of them.
   */
  private View btnActionQrEntityView;

  private View frViewQrDetailsView;

  private View btnCloseQrDetailsView;

  private View btnActionQrSmsView;

  private View btnCopyView;

  private View btnActionQrEmailView;

  private View btnShareQrDetailsView;

  private View btnQrDetailsFavoriteView;

  public QrCodeDetailView_ViewBinding(QrCodeDetailView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, so a layout lacking any of these views fails at bind time rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_qr_details, "field 'tvTitle'", TextView.class);
    target.tvQRDetailsTime = Utils.findRequiredViewAsType(source, R.id.tv_qr_details_time, "field 'tvQRDetailsTime'", TextView.class);
    target.tvQRDetailsTitle = Utils.findRequiredViewAsType(source, R.id.tv_qr_details_content, "field 'tvQRDetailsTitle'", TextView.class);
    target.ivQRType = Utils.findRequiredViewAsType(source, R.id.iv_qr_detail_type, "field 'ivQRType'", ImageView.class);
    target.ivActionButtonBackground = Utils.findRequiredViewAsType(source, R.id.iv_qr_details_action_background, "field 'ivActionButtonBackground'", ImageView.class);
    target.ivQRDetailsAction = Utils.findRequiredViewAsType(source, R.id.iv_qr_details_action, "field 'ivQRDetailsAction'", ImageView.class);
    target.tvQRDetailsAction = Utils.findRequiredViewAsType(source, R.id.tv_qr_details_action, "field 'tvQRDetailsAction'", TextView.class);
    target.ivNoFavorite = Utils.findRequiredViewAsType(source, R.id.iv_qr_details_no_favorite, "field 'ivNoFavorite'", ImageView.class);
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.iv_qr_details_favorite, "field 'ivFavorite'", ImageView.class);
    target.rvQRDetails = Utils.findRequiredViewAsType(source, R.id.rv_qr_details, "field 'rvQRDetails'", RecyclerView.class);
    // Reused for each clickable view in turn; each block saves it into its own field before the
    // variable is overwritten.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_action_qr_entity, "field 'btnActionQREntity' and method 'actionQREntity'");
    target.btnActionQREntity = view;
    btnActionQrEntityView = view;
    // The debouncing listener drops a rapid repeat click, so a quick double tap runs
    // actionQREntity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionQREntity();
      }
    });
    // Bound as a field only; no click handler is attached to this view.
    target.llActionQREntityText = Utils.findRequiredViewAsType(source, R.id.ll_qr_details_action_text, "field 'llActionQREntityText'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fr_view_qr_details, "field 'viewQRDetails' and method 'onClickDetails'");
    // castView checks the found view against the field's type, here ViewGroup, while the listener
    // stays on the plain View reference.
    target.viewQRDetails = Utils.castView(view, R.id.fr_view_qr_details, "field 'viewQRDetails'", ViewGroup.class);
    frViewQrDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_qr_details, "field 'llClose' and method 'closeDetailsView'");
    target.llClose = Utils.castView(view, R.id.btn_close_qr_details, "field 'llClose'", LinearLayout.class);
    btnCloseQrDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDetailsView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action_qr_sms, "field 'frSendSMS' and method 'sendSMSFromQRText'");
    target.frSendSMS = Utils.castView(view, R.id.btn_action_qr_sms, "field 'frSendSMS'", FrameLayout.class);
    btnActionQrSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendSMSFromQRText();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy, "field 'llCopyContent' and method 'copyContent'");
    target.llCopyContent = Utils.castView(view, R.id.btn_copy, "field 'llCopyContent'", LinearLayout.class);
    btnCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyContent();
      }
    });
    // Email, share and favorite are bound for clicks only; target gets no field for them.
    view = Utils.findRequiredView(source, R.id.btn_action_qr_email, "method 'sendEmailFromQRText'");
    btnActionQrEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendEmailFromQRText();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_qr_details, "method 'shareQREntity'");
    btnShareQrDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareQREntity();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qr_details_favorite, "method 'favoriteQREntity'");
    btnQrDetailsFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.favoriteQREntity();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied locally before the field is cleared, so this call can still reset the target's fields
    // while any later call hits the exception.
    QrCodeDetailView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Leaves the target holding no references to the bound views.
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
    target.viewQRDetails = null;
    target.llClose = null;
    target.frSendSMS = null;
    target.llCopyContent = null;

    // Listeners are removed from the views themselves because each anonymous listener holds
    // target, which would otherwise stay reachable through the view.
    btnActionQrEntityView.setOnClickListener(null);
    btnActionQrEntityView = null;
    frViewQrDetailsView.setOnClickListener(null);
    frViewQrDetailsView = null;
    btnCloseQrDetailsView.setOnClickListener(null);
    btnCloseQrDetailsView = null;
    btnActionQrSmsView.setOnClickListener(null);
    btnActionQrSmsView = null;
    btnCopyView.setOnClickListener(null);
    btnCopyView = null;
    btnActionQrEmailView.setOnClickListener(null);
    btnActionQrEmailView = null;
    btnShareQrDetailsView.setOnClickListener(null);
    btnShareQrDetailsView = null;
    btnQrDetailsFavoriteView.setOnClickListener(null);
    btnQrDetailsFavoriteView = null;
  }
}
