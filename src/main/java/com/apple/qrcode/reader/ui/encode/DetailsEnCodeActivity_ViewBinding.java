/*
 * Connects views in a DetailsEnCodeActivity layout to that activity's fields and routes clicks on
 * five of them to its methods, using Butter Knife's lookup helpers. The constructor does every
 * lookup and wires every listener in one pass over the source view, and unbind reverses both. The
 * five View fields keep only the clickable views, so unbind can still detach their listeners after
 * it has dropped the target. The target reference also works as the bound/unbound flag: unbind
 * clears it first and refuses a second call.
 */
package com.apple.qrcode.reader.ui.encode;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apple.qrcode.reader.R;

public class DetailsEnCodeActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views and click calls; null once unbind has run.
   */
  private DetailsEnCodeActivity target;

  private View closeButton;

  private View openHistoryButton;

  private View editButton;

  private View saveButton;

  private View shareButton;

  /**
   * Every lookup is required: Butter Knife's findRequiredView throws IllegalStateException quoting
   * the field or method text when the id is absent, and castView fails when the view has another
   * class, so btn_action_qr_save, for example, must be a FrameLayout.
   */
  public DetailsEnCodeActivity_ViewBinding(final DetailsEnCodeActivity target, View source) {
    this.target = target;

    View view;
    target.crdView = Utils.findRequiredViewAsType(source, R.id.crd_img, "field 'crdView'", CardView.class);
    target.tvFomatType = Utils.findRequiredViewAsType(source, R.id.tv_format_type, "field 'tvFomatType'", TextView.class);
    target.ivQREncode = Utils.findRequiredViewAsType(source, R.id.iv_qr_encode, "field 'ivQREncode'", ImageView.class);
    target.ivQRTypeEncode = Utils.findRequiredViewAsType(source, R.id.iv_qr_type_encode, "field 'ivQRTypeEncode'", ImageView.class);
    // One lookup serves both the field and the click handler, and the raw view is kept in
    // closeButton so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_close_qr_encode, "field 'viewCloseEncode' and method 'closeDetailsEncode'");
    target.viewCloseEncode = Utils.castView(view, R.id.btn_close_qr_encode, "field 'viewCloseEncode'", LinearLayout.class);
    closeButton = view;
    // The debouncing listener ignores a click that arrives before its posted re-enable has run, so
    // a fast double tap calls closeDetailsEncode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDetailsEncode();
      }
    });
    target.tvTitleEncode = Utils.findRequiredViewAsType(source, R.id.tv_title_qr_encode, "field 'tvTitleEncode'", TextView.class);
    target.tvTimeEncode = Utils.findRequiredViewAsType(source, R.id.tv_qr_time_encode, "field 'tvTimeEncode'", TextView.class);
    target.tvContentEncode = Utils.findRequiredViewAsType(source, R.id.tv_qr_content_encode, "field 'tvContentEncode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_open_created_qr_history, "field 'btnOpenCreatedQRHistory' and method 'openCreatedQRHistory'");
    target.btnOpenCreatedQRHistory = Utils.castView(view, R.id.btn_open_created_qr_history, "field 'btnOpenCreatedQRHistory'", LinearLayout.class);
    openHistoryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCreatedQRHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_qr_code, "field 'btnEditCreatedQR' and method 'editCreatedQR'");
    target.btnEditCreatedQR = Utils.castView(view, R.id.btn_edit_qr_code, "field 'btnEditCreatedQR'", LinearLayout.class);
    editButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editCreatedQR();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action_qr_save, "field 'btnSaveCreatedQR' and method 'actionSaveQREncode'");
    target.btnSaveCreatedQR = Utils.castView(view, R.id.btn_action_qr_save, "field 'btnSaveCreatedQR'", FrameLayout.class);
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionSaveQREncode();
      }
    });
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    // The share button gets only a click binding and no activity field, so shareButton is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.btn_action_qr_share, "method 'actionShareQREncode'");
    shareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionShareQREncode();
      }
    });
  }

  @Override
  public void unbind() {
    DetailsEnCodeActivity target = this.target;
    // A second unbind finds target already null and throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.crdView = null;
    target.tvFomatType = null;
    target.ivQREncode = null;
    target.ivQRTypeEncode = null;
    target.viewCloseEncode = null;
    target.tvTitleEncode = null;
    target.tvTimeEncode = null;
    target.tvContentEncode = null;
    target.btnOpenCreatedQRHistory = null;
    target.btnEditCreatedQR = null;
    target.btnSaveCreatedQR = null;
    target.tvSave = null;
    target.tvShare = null;

    // Removing the listeners drops the anonymous callbacks that still hold the activity through
    // the captured target.
    closeButton.setOnClickListener(null);
    closeButton = null;
    openHistoryButton.setOnClickListener(null);
    openHistoryButton = null;
    editButton.setOnClickListener(null);
    editButton = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
    shareButton.setOnClickListener(null);
    shareButton = null;
  }
}
