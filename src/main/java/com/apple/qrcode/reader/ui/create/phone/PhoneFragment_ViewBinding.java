/*
 * Wires PhoneFragment to its inflated layout: the constructor looks up each required view by id,
 * assigns the fragment's view fields, and gives the four clickable views debouncing listeners that
 * call the fragment's handlers. The clickable views are kept in fields so that unbind can detach
 * their listeners after it has cleared the fragment's fields. Calling unbind a second time throws.
 */
package com.apple.qrcode.reader.ui.create.phone;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apple.qrcode.reader.R;

public class PhoneFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; it is set to null by unbind, which is what marks the
   * bindings as cleared.
   */
  private PhoneFragment target;

  /**
   * Views that carry listeners are held here because unbind nulls the fragment fields and the done
   * and back views have no fragment field at all.
   */
  private View importPhoneView;

  private View saveQrCodeView;

  private View doneBottomView;

  private View backCreateView;

  public PhoneFragment_ViewBinding(final PhoneFragment target, View source) {
    this.target = target;

    View view;
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    // A required lookup fails with the given description if the id is missing from the layout, so
    // a layout change surfaces at bind time rather than on first click.
    view = Utils.findRequiredView(source, R.id.fr_import_phone, "field 'frImportPhone' and method 'openPhoneFromSystem'");
    target.frImportPhone = Utils.castView(view, R.id.fr_import_phone, "field 'frImportPhone'", FrameLayout.class);
    importPhoneView = view;
    // The debouncing listener suppresses rapid repeat taps, so one tap opens a single contact
    // picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPhoneFromSystem();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save_qr_code, "field 'ivSaveQRPhone' and method 'createQREnCodePhone'");
    target.ivSaveQRPhone = Utils.castView(view, R.id.iv_save_qr_code, "field 'ivSaveQRPhone'", ImageView.class);
    saveQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createQREnCodePhone();
      }
    });
    // The done button is bound only for its click handler; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btn_done_bottom, "method 'btnDoneBottomClick'");
    doneBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnDoneBottomClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_back_create, "method 'backPhoneCreate'");
    backCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPhoneCreate();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneFragment target = this.target;
    // Turns a second unbind into a clear error instead of a NullPointerException on views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.frImportPhone = null;
    target.ivSaveQRPhone = null;

    // Listeners are removed so the views, if still alive, no longer call into a fragment whose
    // fields are now null.
    importPhoneView.setOnClickListener(null);
    importPhoneView = null;
    saveQrCodeView.setOnClickListener(null);
    saveQrCodeView = null;
    doneBottomView.setOnClickListener(null);
    doneBottomView = null;
    backCreateView.setOnClickListener(null);
    backCreateView = null;
  }
}
