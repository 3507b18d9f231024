/*
 * Screen where the user enters a phone number to turn into a QR code, either typed, prefilled from
 * an entity being edited, or picked from the system contacts. bindEntity stores the telephone
 * payload in phoneQR, and onCreateView prefills the field from it, so only an entity bound before
 * the view is created shows up in the field. The save icon and the done button both hand the raw
 * text to a CreateQrPresenter that has this fragment as its host. That presenter's results come
 * back through showEntity, and input errors come back through showInputError.
 */
package com.apple.qrcode.reader.ui.create.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.model2.QrTelephone;
import com.apple.qrcode.reader.model2.ScanRecord;
import com.apple.qrcode.reader.ui.base2.CreateQrPresenter;
import com.apple.qrcode.reader.ui.base2.ScreenFragment;
import com.apple.qrcode.reader.ui.base2.ScreenView;
import com.apple.qrcode.reader.ui.createroot.CreateRootFragment;
import com.apple.qrcode.reader.ui.edit.EditCreatedQRActivity;
import com.apple.qrcode.reader.ui.main.MainActivity;
import com.apple.qrcode.reader.util.AppUtils;
import com.utility.UtilsLib;

public class PhoneFragment extends ScreenFragment implements ScreenView {
  /**
   * Request code that onActivityResult compares against, so only the result of this fragment's
   * contact pick fills the field.
   */
  private static final int REQUEST_CODE_CHOOSE_CONTACT = 111;
  @BindView(R.id.et_phone_number)
  EditText etPhoneNumber;
  @BindView(R.id.fr_import_phone)
  FrameLayout frImportPhone;
  @BindView(R.id.iv_save_qr_code)
  ImageView ivSaveQRPhone;

  private Context context;
  /**
   * Telephone payload of the entity being edited; it stays null when a new code is being created,
   * and showEntity uses that to choose between notifying and opening details.
   */
  private QrTelephone phoneQR;

  private CreateQrPresenter presenter;

  /**
   * Guarded because etPhoneNumber is only set once onCreateView has bound the layout.
   */
  @Override public void resetView() {
    if (etPhoneNumber != null) {
      etPhoneNumber.setError(null);
    }
    super.resetView();
  }

  @Override public void bindEntity(QrCodeEntity entity) {
    super.bindEntity(entity);
    // Only an entity whose type string is "QR_TELEPHONE" and which carries telephone data is
    // adopted; anything else leaves phoneQR as it was.
    if (entity != null && entity.realmGet$type().equals("QR_TELEPHONE")) {
      if (entity.realmGet$qrTelephone() != null) {
        phoneQR = entity.realmGet$qrTelephone();
      }
    }
  }

  @Override public void showEntity(ScanRecord entity) {
    // A bound payload means an existing code is being edited, so the change is reported through
    // notifyEntity; otherwise the new record opens in the details screen. In both cases this
    // screen then closes.
    if (phoneQR != null) {
      notifyEntity(entity);
    } else {
      AppUtils.openEncodeDetails(context, entity);
    }
    this.goBack();
  }

  @OnClick(R.id.view_back_create) void backPhoneCreate() {
    // How to go back depends on the host: the edit activity uses goBack, the main activity pops
    // the child back stack of the CreateRootFragment instance, and any other host does nothing.
    if (getContext() instanceof EditCreatedQRActivity) {
      goBack();
    } else if (getContext() instanceof MainActivity) {
      CreateRootFragment.getInstance().getChildFragmentManager().popBackStack();
    }
  }

  @OnClick(R.id.btn_done_bottom) void btnDoneBottomClick() {
    createQREnCodePhone();
  }

  @OnClick(R.id.iv_save_qr_code) void createQREnCodePhone() {
    // The raw text is passed unchanged. A "PHONE" error reported through showInputError marks the field.
    presenter.encodePhone(etPhoneNumber.getText().toString());
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.subview_create_telephone, container, false);
    // Stored before the presenter is built because the presenter, the keyboard calls and the
    // contact query all use this context.
    context = getContext();
    ButterKnife.bind(this, view);
    presenter = new CreateQrPresenter(context);
    // Registering the fragment as host is what lets the presenter reach showEntity and
    // showInputError.
    presenter.setHost(this);
    // Runs after ButterKnife.bind so that etPhoneNumber exists when it is filled.
    populatePhoneNumber();
    return view;
  }

  @Override public void onResume() {
    super.onResume();
    etPhoneNumber.requestFocus();
    UtilsLib.showKeyboard(context, etPhoneNumber);
    // Clears any error left from an earlier failed attempt each time the screen returns to the
    // foreground.
    etPhoneNumber.setError(null);
  }

  @OnClick(R.id.fr_import_phone) void openPhoneFromSystem() {
    Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
    // Narrowing the picker to the phone content type makes it return a single phone data row, so
    // the NUMBER column can be read directly from the returned URI.
    i.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
    startActivityForResult(i, REQUEST_CODE_CHOOSE_CONTACT);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled picks and results for other request codes fall through to the superclass
    // unchanged.
    if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_CONTACT) {
      // Get the URI and query the content provider for the phone number
      Uri contactUri = data.getData();
      String[] projection = new String[] {
          ContactsContract.CommonDataKinds.Phone.NUMBER,
          ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
          ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER
      };
      // The column to use as a filter.
      String selection = null;
      // The value(s) to use in the filter.
      String[] selectionArgs = null;

      // Sort order (unused).
      String sortOrder = null;
      Cursor cursor =
          context.getContentResolver().query(contactUri, projection, selection, selectionArgs,
              sortOrder);
      if (cursor != null) {
        // Only the first row of the picked URI is read.
        cursor.moveToFirst();

        // Retrieve the phone number from the NUMBER column
        int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        String number = cursor.getString(column);
        // The picked number replaces whatever was typed; it is only checked later, when it is
        // encoded.
        etPhoneNumber.setText(number);
        cursor.close();
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  public void populatePhoneNumber() {
    // Only prefills when editing, and a null stored number becomes an empty field.
    if (phoneQR != null) {
      etPhoneNumber.setText(
          phoneQR.realmGet$number() == null ? "" : phoneQR.realmGet$number());
    }
  }

  @Override public void showInputError(String input) {
    // Only the "PHONE" key is handled; any other key is ignored.
    switch (input) {
      case "PHONE":
        etPhoneNumber.requestFocus();
        UtilsLib.showKeyboard(context, etPhoneNumber);
        etPhoneNumber.setError(getString(R.string.error_input_phone));
        break;
    }
  }
}
