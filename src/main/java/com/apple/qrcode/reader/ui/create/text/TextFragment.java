/*
 * Screen where the user enters free text to encode as a QR code, with a live count of the
 * characters left. bindEntity keeps the text payload of an entity being edited, and onCreateView
 * copies it into the field after binding. Save and done both pass the raw text to a
 * CreateQrPresenter that has this fragment as its host, which reports back through showEntity or
 * showInputError with the key "TEXT". The back handling and the choice between updating and
 * opening details work the same way as on the phone screen.
 */
package com.apple.qrcode.reader.ui.create.text;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.model2.QrText;
import com.apple.qrcode.reader.model2.ScanRecord;
import com.apple.qrcode.reader.ui.base2.CreateQrPresenter;
import com.apple.qrcode.reader.ui.base2.ScreenFragment;
import com.apple.qrcode.reader.ui.base2.ScreenView;
import com.apple.qrcode.reader.ui.createroot.CreateRootFragment;
import com.apple.qrcode.reader.ui.edit.EditCreatedQRActivity;
import com.apple.qrcode.reader.ui.main.MainActivity;
import com.apple.qrcode.reader.util.AppUtils;
import com.utility.UtilsLib;

public class TextFragment extends ScreenFragment implements ScreenView {
  @BindView(R.id.et_input_text) AutoCompleteTextView etInputText;
  @BindView(R.id.iv_save_qr_code) ImageView ivSaveQRText;
  @BindView(R.id.view_back_create) ImageView viewBackCreate;
  @BindView(R.id.tv_number_text) TextView tvNumberText;

  private Context context;
  /**
   * Text payload of the entity being edited; null when creating a new code, and showEntity
   * branches on it.
   */
  private QrText textQR;

  private CreateQrPresenter presenter;

  /**
   * Unlike resetView in PhoneFragment, there is no null check, so etInputText must already be bound
   * when this runs.
   */
  @Override public void resetView() {
    etInputText.setError(null);
    super.resetView();
  }

  @Override public void bindEntity(QrCodeEntity entity) {
    super.bindEntity(entity);
    // Adopted only for a "QR_TEXT" entity that carries text data; otherwise textQR keeps its
    // previous value.
    if (entity != null && entity.realmGet$type().equals("QR_TEXT")) {
      if (entity.realmGet$qrText() != null) {
        textQR = entity.realmGet$qrText();
      }
    }
  }

  @Override public void showEntity(ScanRecord entity) {
    // An existing code is updated through notifyEntity, while a new one opens in the details
    // screen; either way the screen then closes.
    if (textQR != null) {
      notifyEntity(entity);
    } else {
      AppUtils.openEncodeDetails(context, entity);
    }
    goBack();
  }

  @OnClick(R.id.view_back_create) void backTextCreate() {
    // Chooses the back action by host type; other hosts ignore the tap.
    if (getContext() instanceof EditCreatedQRActivity) {
      goBack();
    } else if (getContext() instanceof MainActivity) {
      CreateRootFragment.getInstance().getChildFragmentManager().popBackStack();
    }
  }

  @OnClick(R.id.btn_done_bottom) void btnDoneBottomClick() {
    createQREncodeText();
  }

  // Shows how many of the 200 characters are left
  @OnTextChanged(R.id.et_input_text) void changeNumberText() {
    // For example, 12 characters typed shows "188". Concatenating with "" makes a String, so the
    // CharSequence overload of setText runs instead of the int overload that would treat the
    // number as a resource id.
    tvNumberText.setText(200 - etInputText.getText().length() + "");
  }

  @OnClick(R.id.iv_save_qr_code) void createQREncodeText() {
    presenter.encodeText(etInputText.getText().toString());
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.subview_create_text, container, false);
    ButterKnife.bind(this, view);
    context = getContext();
    presenter = new CreateQrPresenter(context);
    presenter.setHost(this);
    // The text watcher is attached during binding, so setting prefilled text here also refreshes
    // the counter.
    populateText();
    return view;
  }

  /**
   * Unlike the phone screen, any earlier error is not cleared on resume.
   */
  @Override public void onResume() {
    super.onResume();
    etInputText.requestFocus();
    UtilsLib.showKeyboard(context, etInputText);
  }

  @Override public void showInputError(String input) {
    // Only the "TEXT" key is handled; other keys are ignored.
    switch (input) {
      case "TEXT":
        etInputText.requestFocus();
        UtilsLib.showKeyboard(context, etInputText);
        etInputText.setError(getString(R.string.error_input_text));
        break;
    }
  }

  public void populateText() {
    if (textQR != null) {
      // When there is no stored text, the field and the counter keep their layout values until the
      // first edit.
      if (textQR.realmGet$text() != null) {
        etInputText.setText(textQR.realmGet$text());
      }
    }
  }
}
