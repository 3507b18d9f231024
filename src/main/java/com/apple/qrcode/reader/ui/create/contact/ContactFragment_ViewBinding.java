/*
 * Connects ContactFragment to its inflated layout. The constructor looks up each required view in
 * source, stores it in the fragment's fields and attaches a click listener that forwards to the
 * matching handler method. The four clickable views are also kept here so that unbind can remove
 * their listeners. unbind nulls the fragment's view fields and the stored views, and it may run
 * only once; a second call throws IllegalStateException.
 */
package com.apple.qrcode.reader.ui.create.contact;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apple.qrcode.reader.R;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  private View viewSaveQrCode;

  private View viewBackCreate;

  private View viewImportFromContact;

  private View viewDoneBottom;

  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent from the layout, so
    // every id listed here must exist in the inflated view.
    view = Utils.findRequiredView(source, R.id.iv_save_qr_code, "field 'ivSaveQRCodeContact' and method 'createQRCode'");
    target.ivSaveQRCodeContact = Utils.castView(view, R.id.iv_save_qr_code, "field 'ivSaveQRCodeContact'", ImageView.class);
    viewSaveQrCode = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not start createQRCode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createQRCode();
      }
    });
    // The text fields get no listeners. They are only cast to AutoCompleteTextView, which fails if
    // the layout uses another view type for these ids.
    target.etFirstNameContact = Utils.findRequiredViewAsType(source, R.id.et_first_name_contact, "field 'etFirstNameContact'", AutoCompleteTextView.class);
    target.etLastNameContact = Utils.findRequiredViewAsType(source, R.id.et_last_name_contact, "field 'etLastNameContact'", AutoCompleteTextView.class);
    target.etAddressContact = Utils.findRequiredViewAsType(source, R.id.et_address_contact, "field 'etAddressContact'", AutoCompleteTextView.class);
    target.etPhoneContact = Utils.findRequiredViewAsType(source, R.id.et_phone_contact, "field 'etPhoneContact'", AutoCompleteTextView.class);
    target.etEmailContact = Utils.findRequiredViewAsType(source, R.id.et_email_contact, "field 'etEmailContact'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.fr_import_from_contact, "field 'frImportContact' and method 'openContactFromSystem'");
    target.frImportContact = Utils.castView(view, R.id.fr_import_from_contact, "field 'frImportContact'", ViewGroup.class);
    viewImportFromContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openContactFromSystem();
      }
    });
    // The back view and the done button have no fragment fields, so they are held here only to
    // detach their listeners later.
    view = Utils.findRequiredView(source, R.id.view_back_create, "method 'backContactCreate'");
    viewBackCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backContactCreate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done_bottom, "method 'btnDoneBottomClick'");
    viewDoneBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDoneBottomClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    // Clearing target right after this check makes any second call to unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSaveQRCodeContact = null;
    target.etFirstNameContact = null;
    target.etLastNameContact = null;
    target.etAddressContact = null;
    target.etPhoneContact = null;
    target.etEmailContact = null;
    target.frImportContact = null;

    // Removing the listeners stops these views from calling into the fragment after unbinding.
    viewSaveQrCode.setOnClickListener(null);
    viewSaveQrCode = null;
    viewImportFromContact.setOnClickListener(null);
    viewImportFromContact = null;
    viewBackCreate.setOnClickListener(null);
    viewBackCreate = null;
    viewDoneBottom.setOnClickListener(null);
    viewDoneBottom = null;
  }
}
