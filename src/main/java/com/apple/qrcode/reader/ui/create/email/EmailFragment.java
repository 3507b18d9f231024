/*
 * Builds an email QR code from a recipient, subject and message, either new or by editing a saved
 * entity. bindEntity keeps the saved email part, and onCreateView copies it into the fields
 * through populateFields once the views are bound and the presenter exists. Pressing save or done
 * collects the fields and hands them to CreateQrPresenter.encodeEmail. The presenter answers
 * through showInputError for a rejected field or showEntity for a result. The recipients list is
 * shared between the account picker result and the save path, and is emptied after each encode.
 */
package com.apple.qrcode.reader.ui.create.email;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.apple.qrcode.reader.model2.QrEmail;
import com.apple.qrcode.reader.model2.ScanRecord;
import com.apple.qrcode.reader.ui.base2.CreateQrPresenter;
import com.apple.qrcode.reader.ui.base2.ScreenFragment;
import com.apple.qrcode.reader.ui.base2.ScreenView;
import com.apple.qrcode.reader.ui.createroot.CreateRootFragment;
import com.apple.qrcode.reader.ui.edit.EditCreatedQRActivity;
import com.apple.qrcode.reader.ui.main.MainActivity;
import com.apple.qrcode.reader.util.AppUtils;
import com.google.android.gms.common.AccountPicker;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

public class EmailFragment extends ScreenFragment implements ScreenView {
    @BindView(R.id.et_to_email)
    AutoCompleteTextView etToEmail;
    @BindView(R.id.et_subject_email)
    AutoCompleteTextView etSubjectEmail;
    @BindView(R.id.et_input_message_email)
    AutoCompleteTextView etInputMessageEmail;
    @BindView(R.id.iv_save_qr_code)
    ImageView ivSaveQREmail;
    @BindView(R.id.iv_add_email)
    ImageView ivAddEmail;
    @BindView(R.id.view_back_create)
    ImageView viewBackCreateEmail;
    @BindView(R.id.tv_number_text_email)
    TextView tvNumberTextEmail;
    private Context context;
    /**
     * In the shown code this holds at most one address: the account picked in onActivityResult, or
     * the typed address added at save time. A picked account wins over later typing, because
     * createQRCode only adds the typed text when the list is empty.
     */
    private List<String> recipients = new ArrayList<>();
    /**
     * Non-null only when editing a saved email entity; showEntity branches on it to choose between
     * notifying the edited entity and opening details for a new one.
     */
    private QrEmail qrEmail;

    private CreateQrPresenter presenter;

    private void focusEmailInput() {
        etToEmail.requestFocus();
        UtilsLib.showKeyboard(context, etToEmail);
    }

    @Override
    public void resetView() {
        etToEmail.setError(null);
        etSubjectEmail.setError(null);
        etInputMessageEmail.setError(null);
        super.resetView();
    }

    @Override
    public void bindEntity(QrCodeEntity saveEntity) {
        super.bindEntity(saveEntity);
        // realmGet$type() is dereferenced directly, so a saved entity is expected to carry a type.
        // An entity of another type leaves qrEmail null even if it has an email part.
        if (saveEntity != null && saveEntity.realmGet$type().equals("QR_EMAIL")
                && saveEntity.realmGet$qrEmail() != null) {
            qrEmail = saveEntity.realmGet$qrEmail();
        }
    }

    public void populateFields() {
        if (qrEmail != null) {
            // Each null part is replaced by an empty string before setText.
            etToEmail.setText(qrEmail.realmGet$tos() == null ? "" : qrEmail.realmGet$tos());
            etSubjectEmail.setText(qrEmail.realmGet$subject() == null ? "" : qrEmail.realmGet$subject());
            etInputMessageEmail.setText(qrEmail.realmGet$body() == null ? "" : qrEmail.realmGet$body());

            // Move the cursor to the end of the recipient once the text is laid out
            etToEmail.post(new Runnable() {
                @Override
                public void run() {
                    etToEmail.setSelection(etToEmail.getText().length());
                }
            });
        }
    }

    @OnClick(R.id.iv_add_email)
    void addEmail() {
        // Opens the Google account chooser limited to the com.google account type, with no
        // preselected or allowed accounts and without forcing the prompt. Request code 900 ties
        // the answer back to onActivityResult.
        Intent i = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
        startActivityForResult(i, 900);
    }

    @OnClick(R.id.view_back_create)
    void backEmailCreate() {
        // Back navigation depends on the host. Inside the edit activity the base goBack is used,
        // inside the main activity the create root's child back stack is popped, and any other
        // host does nothing.
        if (getContext() instanceof EditCreatedQRActivity) {
            goBack();
        } else if (getContext() instanceof MainActivity) {
            CreateRootFragment.getInstance().getChildFragmentManager().popBackStack();
        }
    }

    @OnClick(R.id.btn_done_bottom)
    void btnDoneBottomClick() {
        createQRCode();
    }

    @OnTextChanged(R.id.et_input_message_email)
    void changeTextMessage() {
        // Shows the characters remaining out of 1000; for a 250-character message the counter
        // reads 750.
        tvNumberTextEmail.setText("" + (1000 - etInputMessageEmail.getText().length()));
    }

    @OnClick(R.id.iv_save_qr_code)
    void createQRCode() {
        String emailId = etToEmail.getText().toString().trim();
        // The typed address is added only when nothing was picked and UtilsLib.validateEmail
        // accepts it. As a result, a blank or invalid address reaches the presenter as an empty
        // recipients list.
        if (recipients.size() == 0 && UtilsLib.validateEmail(emailId)) recipients.add(emailId);
        String subject = etSubjectEmail.getText().toString();
        String body = etInputMessageEmail.getText().toString();
        presenter.encodeEmail(recipients, subject, body);
        // Clearing after encoding means a picked account is used for one save only. The next save
        // starts again from the recipient field's text.
        recipients.clear();
    }

    @Override
    public void showEntity(ScanRecord entity) {

        // After a successful encode, an edited entity is reported back through notifyEntity and a
        // new one opens its details screen. Both paths then leave this screen.
        if (qrEmail != null) {
            notifyEntity(entity);
        } else {
            AppUtils.openEncodeDetails(context, entity);
        }
        goBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the account picker started in addEmail()
        if (resultCode == Activity.RESULT_OK && requestCode == 900 && data != null) {
            String accName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            etToEmail.setText(accName);
            // Clearing first keeps the list at the single chosen account even if the picker is
            // used more than once.
            recipients.clear();
            recipients.add(accName);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subview_create_email, container, false);
        // context is captured here and later used by the presenter, the keyboard helper and
        // showEntity, so those rely on onCreateView having run.
        context = getContext();
        ButterKnife.bind(this, view);
        presenter = new CreateQrPresenter(context);
        presenter.setHost(this);
        focusEmailInput();
        // Fields are filled only after ButterKnife.bind has assigned the views that populateFields
        // writes to.
        populateFields();
        return view;
    }

    @Override
    public void onResume() {
        // Each return to this screen refocuses the recipient field and drops any error mark left
        // on it.
        focusEmailInput();
        super.onResume();
        etToEmail.setError(null);
    }

    @Override
    public void showInputError(String error) {
        // The keys are the strings sent by the presenter, and an unlisted key is ignored. Only the
        // recipient case also opens the keyboard.
        switch (error) {
            case "EMAIL":
                etToEmail.requestFocus();
                UtilsLib.showKeyboard(context, etToEmail);
                etToEmail.setError(getString(R.string.error_validate_email));
                break;
            case "SUBJECT":
                etSubjectEmail.requestFocus();
                etSubjectEmail.setError(getString(R.string.error_input_subject));
                break;
            case "INPUT_MASSAGE":
                etInputMessageEmail.requestFocus();
                etInputMessageEmail.setError(getString(R.string.error_input_message));
                break;
            default:
                break;
        }
    }
}
