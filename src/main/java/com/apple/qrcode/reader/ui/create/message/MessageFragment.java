/*
 * Collects a phone number and a message body, and can fill the number from a contact picked in the
 * system contacts app. It passes both to a CreateQrPresenter, which is created in onCreateView
 * with this fragment as its host. When an existing QR_MESSAGE entity has been bound, its stored
 * numbers and body prefill the fields. In that case a successful encode notifies the entity
 * instead of opening a details screen. Either way the screen then closes through goBack, and a
 * counter shows how many of 1000 characters remain in the body.
 */
package com.apple.qrcode.reader.ui.create.message;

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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.model2.ScanRecord;
import com.apple.qrcode.reader.model2.QrMessage;
import com.apple.qrcode.reader.util.AppUtils;
import com.apple.qrcode.reader.ui.base2.ScreenFragment;
import com.apple.qrcode.reader.ui.base2.ScreenView;
import com.apple.qrcode.reader.ui.base2.CreateQrPresenter;
import com.apple.qrcode.reader.ui.createroot.CreateRootFragment;
import com.apple.qrcode.reader.ui.edit.EditCreatedQRActivity;
import com.apple.qrcode.reader.ui.main.MainActivity;
import com.utility.UtilsLib;

/**
 * Form for a text-message QR code: a phone number plus a body. The presenter validates the input
 * and reports back through showEntity or showInputError.
 */
public class MessageFragment extends ScreenFragment implements ScreenView {

    @BindView(R.id.et_input_phone_message)
    EditText etInputPhoneMessage;
    @BindView(R.id.et_type_message)
    EditText etContentMessage;
    @BindView(R.id.iv_save_qr_code)
    ImageView ivSaveQRMessage;
    @BindView(R.id.view_back_create)
    ImageView viewBackCreateMessage;
    @BindView(R.id.tv_number_text_event)
    TextView tvNumberMessage;
    @BindView(R.id.iv_row_add_message)
    ImageView ivRowAddMessage;

    /**
     * Set only by bindEntity; a non-null value marks edit mode, which decides what fillInputs
     * prefills and what showEntity does with the result.
     */
    private QrMessage qrMessage;
    private Context context;
    private CreateQrPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subview_create_message, container, false);
        this.context = getContext();
        ButterKnife.bind(this, view);
        // The presenter is created only after ButterKnife has bound the views, so its callbacks
        // always find the input fields in place.
        presenter = new CreateQrPresenter(this.context);
        presenter.setHost(this);
        // This is the one call to fillInputs shown, so prefilling works only if bindEntity ran
        // before the view was created.
        fillInputs();
        return view;
    }

    @Override
    public void bindEntity(QrCodeEntity entity) {
        super.bindEntity(entity);
        // Only a QR_MESSAGE entity with a non-null message replaces qrMessage; a null or
        // other-type entity leaves any earlier value in place.
        if (entity != null && entity.realmGet$type().equals("QR_MESSAGE")) {
            if(entity.realmGet$qrMessage() != null) {
                qrMessage = entity.realmGet$qrMessage();
            }
        }
    }

    @Override
    public void resetView() {
        // Validation errors on both inputs are cleared before the base reset runs.
        etInputPhoneMessage.setError(null);
        etContentMessage.setError(null);
        super.resetView();
    }

    public void fillInputs() {
        if(qrMessage != null) {
            // A null stored number or body is shown as an empty field.
            etInputPhoneMessage.setText(qrMessage.realmGet$numbers() == null ? "" : qrMessage.realmGet$numbers());
            etContentMessage.setText(qrMessage.realmGet$body() != null ? qrMessage.realmGet$body() : "");
        }
    }

    @OnClick(R.id.iv_row_add_message)
    void addPhoneNumber() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);  // Show user only contacts w/ phone numbers
        // Request code 112 matches the single case handled in onActivityResult.
        startActivityForResult(intent, 112);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // A cancelled pick leaves the phone field unchanged; the base handler is still called for
        // every result.
        if (resultCode == Activity.RESULT_OK) {
            switch (reqCode) {
                case 112:
                    Uri contactData = data.getData();
                    String phoneNumberProjection[] = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER};
                    // Only the NUMBER column of the first row is read and copied into the phone
                    // field, and the cursor is then closed.
                    Cursor cursor = this.context.getContentResolver().query(contactData, phoneNumberProjection, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        etInputPhoneMessage.setText(number);
                        cursor.close();
                    }
                    break;
            }

        }
        super.onActivityResult(reqCode, resultCode, data);
    }

    @OnClick(R.id.view_back_create)
    void backMessageCreate() {
        // Back depends on the host activity: the edit activity uses this fragment's goBack, the
        // main activity pops the create-root fragment's child back stack, and any other host does
        // nothing.
        if (getContext() instanceof EditCreatedQRActivity) {
            goBack();
        } else if (getContext() instanceof MainActivity) {
            CreateRootFragment.getInstance().getChildFragmentManager().popBackStack();
        }

    }

    @OnClick(R.id.iv_save_qr_code)
    void createQRCode() {
        // The raw text is passed as typed; checking it is left to encodeSms.
        final String phone = etInputPhoneMessage.getText().toString();
        final String body = etContentMessage.getText().toString();
        this.presenter.encodeSms(phone, body);
    }

    @OnClick(R.id.btn_done_bottom)
    void btnDoneBottomClick() {
        // The bottom Done button does the same thing as the save icon.
        createQRCode();
    }

    @Override
    public void showEntity(ScanRecord scanRecord) {
        // In edit mode the updated record is sent to listeners; in create mode the details screen
        // opens for the new record.
        if(qrMessage != null){
            notifyEntity(scanRecord);
        }
        else {
            AppUtils.openEncodeDetails(this.context, scanRecord);
        }
        goBack();
    }


    @Override
    public void showInputError(String type) {
        // Keys are the strings the presenter reports. Only the phone error also raises the
        // keyboard, and unknown keys are ignored.
        switch (type) {
            case "PHONE":
                etInputPhoneMessage.requestFocus();
                UtilsLib.showKeyboard(this.context, etInputPhoneMessage);
                etInputPhoneMessage.setError(getString(R.string.error_input_phone));
                break;
            case "INPUT_MASSAGE":
                etContentMessage.requestFocus();
                etContentMessage.setError(getString(R.string.error_input_message));
                break;
            default:
                break;
        }
    }

    @OnTextChanged(R.id.et_type_message)
    void changeTextMessage() {
        String body = etContentMessage.getText().toString();
        int count = body.length();
        // Shows the remaining count out of 1000; for example, a 37-character body shows 963.
        tvNumberMessage.setText(1000 - count +"");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume focuses the phone field, opens the keyboard and clears any earlier phone
        // error.
        etInputPhoneMessage.requestFocus();
        UtilsLib.showKeyboard(this.context, etInputPhoneMessage);
        etInputPhoneMessage.setError(null);
    }
}
