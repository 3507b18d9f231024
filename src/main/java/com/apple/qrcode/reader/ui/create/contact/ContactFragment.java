/*
 * Collects a contact's name, address, phone and e-mail for a QR code and passes them to a
 * CreateQrPresenter built in onCreateView. When a QR_CONTACT entity is bound before the view is
 * built, its QrContact is kept in contactData and copied into the fields. A contact picked from
 * the phone can also fill the fields through onActivityResult. The presenter answers through
 * showInputError, which marks one field, or through showEntity, which either notifies the bound
 * entity or opens the encode details and then leaves the screen. The back control picks how to
 * leave by the type of the hosting activity.
 */
package com.apple.qrcode.reader.ui.create.contact;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.model2.QrContact;
import com.apple.qrcode.reader.model2.ScanRecord;
import com.apple.qrcode.reader.ui.base2.CreateQrPresenter;
import com.apple.qrcode.reader.ui.base2.ScreenFragment;
import com.apple.qrcode.reader.ui.base2.ScreenView;
import com.apple.qrcode.reader.ui.createroot.CreateRootFragment;
import com.apple.qrcode.reader.ui.edit.EditCreatedQRActivity;
import com.apple.qrcode.reader.ui.main.MainActivity;
import com.apple.qrcode.reader.util.AppUtils;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Form for a contact QR code, either new or prefilled from an existing entity. CreateQrPresenter
 * validates and encodes it, then reports back through showInputError or showEntity.
 */
public class ContactFragment extends ScreenFragment implements ScreenView
{
    private Context context;
    /**
     * Set only by bindEntity. When it is non-null, fillFields copies it into the form and
     * showEntity treats the save as an edit of that entity rather than a new code.
     */
    private QrContact contactData;
    /**
     * A new presenter is created each time the view is built. It is attached in onCreateView and
     * detached in onDestroyView.
     */
    private CreateQrPresenter presenter;
    /**
     * Permission list that contactTask passes to EasyPermissions.requestPermissions.
     */
    private static final String[] permissions = new String[] {
            Manifest.permission.READ_CONTACTS
    };

    @BindView(R.id.et_first_name_contact)
    AutoCompleteTextView etFirstNameContact;

    @BindView(R.id.et_last_name_contact)
    AutoCompleteTextView etLastNameContact;

    @BindView(R.id.et_address_contact)
    AutoCompleteTextView etAddressContact;

    @BindView(R.id.et_phone_contact)
    AutoCompleteTextView etPhoneContact;

    @BindView(R.id.et_email_contact)
    AutoCompleteTextView etEmailContact;

    @BindView(R.id.fr_import_from_contact)
    ViewGroup frImportContact;

    @BindView(R.id.iv_save_qr_code)
    ImageView ivSaveQRCodeContact;

    /**
     * Uses the context captured in onCreateView, so it must not run before the view is created.
     */
    private boolean hasContactPermission()
    {
        return EasyPermissions.hasPermissions(context, Manifest.permission.READ_CONTACTS);
    }

    @Override
    public void resetView()
    {
        // Clears every field's error marker, including the hidden last-name field, before the base
        // reset runs, so no message from an earlier failed save remains.
        etFirstNameContact.setError(null);
        etLastNameContact.setError(null);
        etAddressContact.setError(null);
        etPhoneContact.setError(null);
        etEmailContact.setError(null);
        super.resetView();
    }

    @Override
    public void bindEntity(QrCodeEntity resultEntity)
    {
        super.bindEntity(resultEntity);
        if (resultEntity != null)
        {
            // Only a QR_CONTACT entity with a contact attached is taken. Any other entity leaves
            // contactData unchanged. fillFields reads the contact only when the view is created,
            // so binding must happen before onCreateView for the form to be prefilled.
            if (resultEntity.realmGet$type().equals("QR_CONTACT") && resultEntity.realmGet$qrContact() != null)
            {
                contactData = resultEntity.realmGet$qrContact();
            }

        }
    }

    /**
     * Copies contactData into the fields, writing empty text for each null part. When no contact
     * was bound it does nothing and the form stays empty for a new code. It needs the bound views,
     * so it runs after ButterKnife.bind.
     */
    public void fillFields()
    {
        if (contactData != null)
        {
            etFirstNameContact.setText(contactData.realmGet$first_name() == null ? "" : contactData.realmGet$first_name());
            etLastNameContact.setText(contactData.realmGet$last_name() == null ? "" : contactData.realmGet$last_name());
            etAddressContact.setText(contactData.realmGet$address() == null ? "" : contactData.realmGet$address());
            etEmailContact.setText(contactData.realmGet$email() == null ? "" : contactData.realmGet$email());
            etPhoneContact.setText(contactData.realmGet$phone() == null ? "" : contactData.realmGet$phone());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subview_create_contact, container, false);
        // This context is reused by the later callbacks, including the permission check, the
        // keyboard calls and the contact queries.
        context = getContext();
        // Binding must come before fillFields and setVisibility, because both use the bound
        // fields.
        ButterKnife.bind(this, view);
        presenter = new CreateQrPresenter(context);
        // The presenter reports validation failures and finished codes back to this fragment
        // through the ScreenView callbacks.
        presenter.setHost(this);
        fillFields();
        // The last-name field is hidden, but createQRCode still reads its text. That text stays
        // empty unless fillFields filled it from a bound contact.
        etLastNameContact.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with setHost in onCreateView. It detaches this fragment from the presenter before
        // the base class tears the view down.
        presenter.clearHost();
        super.onDestroyView();
    }

    @Override
    public void onPause()
    {
        DebugLog.loge("onPause");
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // On each resume the cursor goes to the first-name field with the keyboard shown, and the
        // error markers on the four visible fields are cleared.
        etFirstNameContact.requestFocus();
        UtilsLib.showKeyboard(context, etFirstNameContact);
        etAddressContact.setError(null);
        etEmailContact.setError(null);
        etFirstNameContact.setError(null);
        etPhoneContact.setError(null);
    }

    @Override
    public void onStop()
    {
        DebugLog.loge("onStop");
        super.onStop();
    }

    @OnClick(R.id.fr_import_from_contact)
    void openContactFromSystem()
    {
        // The picker is limited to phone rows, so the returned URI points at one phone number of a
        // contact. The request code 110 is the one onActivityResult checks.
        Intent contactIntent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        contactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(contactIntent, 110);
    }

    @OnClick(R.id.iv_save_qr_code)
    void createQRCode()
    {
        String fName = etFirstNameContact.getText().toString().trim();
        String lName = etLastNameContact.getText().toString().trim();
        String address = etAddressContact.getText().toString().trim();
        String phone = etPhoneContact.getText().toString().trim();
        String email = etEmailContact.getText().toString().trim();

        // Values are trimmed before the presenter checks them. On invalid input it calls showInputError
        // with a field key; on success it calls showEntity.
        presenter.encodeContact(fName, lName, address, phone, email);
    }

    @OnClick(R.id.btn_done_bottom)
    void btnDoneBottomClick(){
        // Does the same as the save icon: it reads the fields and sends them to the presenter.
        createQRCode();
    }


    @OnClick(R.id.view_back_create)
    void backContactCreate() {
        // Inside EditCreatedQRActivity the fragment leaves through goBack. Inside MainActivity it
        // pops the top entry of CreateRootFragment's child back stack. Under any other host the
        // tap does nothing.
        if (getContext() instanceof EditCreatedQRActivity)
            goBack();
        else if (getContext() instanceof MainActivity) {
            CreateRootFragment.getInstance().getChildFragmentManager().popBackStack();
        }
    }

    // Focuses the invalid field named by the given key and shows its error
    @Override
    public void showInputError(String s)
    {
        // The key is first mapped to a field index and then acted on. An unknown key leaves res at
        // -1, so no field is marked. For example, "PHONE" gives 3, which focuses the phone field
        // and sets the phone error text.
        int res = -1;
        switch (s)
        {
            case "FIRST_NAME":
                res = 1;
                break;
            case "LAST_NAME":
                res = 2;
                break;
            case "ADDRESS":
                res = 0;
                break;
            case "PHONE":
                res = 3;
                break;
            case "EMAIL":
                res = 4;
                break;
        }
        switch (res)
        {
            case 0:
                etAddressContact.requestFocus();
                // Only the address case also brings up the keyboard.
                UtilsLib.showKeyboard(context, etAddressContact);
                etAddressContact.setError(getString(R.string.error_input_address));
                break;
            case 1:
                etFirstNameContact.requestFocus();
                etFirstNameContact.setError(getString(R.string.error_input_first_name));
                break;
            case 2:
                etLastNameContact.requestFocus();
                etLastNameContact.setError(getString(R.string.error_input_last_name));
                break;
            case 3:
                etPhoneContact.requestFocus();
                etPhoneContact.setError(getString(R.string.error_input_phone));
                break;
            case 4:
                etEmailContact.requestFocus();
                etEmailContact.setError(getString(R.string.error_validate_email));
                break;
        }
    }

    @Override
    public void showEntity(ScanRecord entity)
    {
        // A contact bound through bindEntity means an existing entity is being edited, so the
        // result goes to notifyEntity. Otherwise the new code opens in the encode details. In both
        // cases the form is then closed.
        if (contactData != null)
        {
            notifyEntity(entity);
        }
        else
        {
            AppUtils.openEncodeDetails(context, entity);
        }
        goBack();
    }

    // Fills the form from the phone contact picked in openContactFromSystem
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled pick or any other request code goes straight to the superclass call.
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == 110)
            {
                Uri contactUri = data.getData();
                String[] projection = {
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                };
                ContentResolver contentResolver = context.getContentResolver();
                // The picked URI addresses a single phone row, so this query returns that row's
                // number, display name and owning contact id.
                Cursor c = contentResolver.query(contactUri, projection, null, null, null);
                if (c != null)
                {
                    // Only the first row is read. The whole display name goes into the first-name
                    // field; it is not split into first and last name.
                    c.moveToFirst();
                    int column = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int columnName = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    int columnContact = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
                    String phone = c.getString(column);
                    String name = c.getString(columnName);
                    // The picked row is a phone row; the e-mail lives in the contact's e-mail rows.
                    Cursor emailCursor = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Email.DATA},
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{c.getString(columnContact)}, null);
                    // email stays null when the contact has no e-mail row. When there are several
                    // rows, only the first one is used.
                    String email = null;
                    if (emailCursor != null)
                    {
                        if (emailCursor.moveToFirst())
                        {
                            email = emailCursor.getString(0);
                        }
                        emailCursor.close();
                    }
                    etFirstNameContact.setText(name);
                    etPhoneContact.setText(phone);
                    // An e-mail that fails validateEmail is dropped, and the e-mail field keeps
                    // whatever it held before.
                    if (email != null && UtilsLib.validateEmail(email))
                    {
                        etEmailContact.setText(email);
                    }
                    c.close();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @AfterPermissionGranted(115)
    public void contactTask()
    {
        // When READ_CONTACTS is missing, this asks for it with a rationale made from the
        // access_contact string plus a question mark. When the permission is already held, nothing
        // happens.
        if (!hasContactPermission())
        {
            EasyPermissions.requestPermissions(this, getString(R.string.access_contact) + "?", 124, permissions);
        }
    }
}
