/*
 * Drives the Create tab through the CreateTab rule: it opens forms from the menu by label, types
 * into fields, taps buttons and inspects the ScanRecord given to the generated-code screen. The
 * tests cover menu navigation and the exact payload each form builds. They also check that an
 * empty required field shows an error and produces nothing, and that a contact can be filled in
 * from the contacts provider. Answers from other apps, the account picker and the contact picker,
 * are delivered through Robolectric's shadow activity.
 */
package com.apple.qrcode.reader.ui.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.model2.ScanRecord;
import com.apple.qrcode.reader.ui.create.contact.ContactFragment;
import com.apple.qrcode.reader.ui.create.email.EmailFragment;
import com.apple.qrcode.reader.ui.create.event.EventFragment;
import com.apple.qrcode.reader.ui.create.list.ListCreateFragment;
import com.apple.qrcode.reader.ui.create.location.LocationFragment;
import com.apple.qrcode.reader.ui.create.message.MessageFragment;
import com.apple.qrcode.reader.ui.create.other.Barcode2DFragment;
import com.apple.qrcode.reader.ui.create.phone.PhoneFragment;
import com.apple.qrcode.reader.ui.create.text.TextFragment;
import com.apple.qrcode.reader.ui.create.website.WebSiteFragment;
import com.apple.qrcode.reader.ui.create.wifi.WiFiFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.WifiParsedResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Create tab's menu and the forms for text, URL, phone, SMS, e-mail, contact and Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class CreateFormsTest {
    @Rule
    public final CreateTab tab = new CreateTab();

    /**
     * Reads strings from the running activity, so the labels match the app's resources.
     */
    private String s(int res) {
        return tab.activity.getString(res);
    }

    @Test
    public void menuOpensEachFormAndBackReturnsToIt() {
        // Each row pairs a menu label with the form class it must open or, for barcode formats,
        // the title the shared Barcode2DFragment must show; menu labels such as Aztec and CODE 39
        // differ from the titles AZTEC and CODE_39.
        Object[][] rows = {
                {s(R.string.lbl_email), EmailFragment.class}, {s(R.string.lbl_message), MessageFragment.class},
                {s(R.string.lbl_location), LocationFragment.class}, {s(R.string.lbl_event), EventFragment.class},
                {s(R.string.lbl_contact), ContactFragment.class}, {s(R.string.lbl_telephone), PhoneFragment.class},
                {s(R.string.lbl_text), TextFragment.class}, {s(R.string.lbl_wifi), WiFiFragment.class},
                {s(R.string.lbl_url), WebSiteFragment.class},
                {"Aztec", "AZTEC"}, {"CODABAR", "CODABAR"}, {"CODE 39", "CODE_39"}, {"CODE_93", "CODE_93"},
                {"CODE_128", "CODE_128"}, {"DATA_MATRIX", "DATA_MATRIX"}, {"EAN_8", "EAN_8"}, {"EAN_13", "EAN_13"},
                {"ITF", "ITF"}, {"PDF_417", "PDF_417"}, {"UPC_A", "UPC_A"}, {"UPC_E", "UPC_E"}};
        for (Object[] row : rows) {
            Fragment form = tab.open((String) row[0]);
            if (row[1] instanceof Class) {
                assertTrue(row[0] + " opened " + form, ((Class<?>) row[1]).isInstance(form));
            } else {
                assertTrue(form instanceof Barcode2DFragment);
                assertEquals(row[1], ((TextView) tab.view(R.id.tv_title)).getText().toString());
            }
            // Back must return to the menu's single instance, where the next row's label is looked
            // up.
            tab.click(R.id.view_back_create);
            assertSame(ListCreateFragment.getInstance(), tab.form());
        }
    }

    @Test
    public void eachFormOpensTheGeneratedCodeScreenWithItsCode() {
        tab.open(s(R.string.lbl_text));
        tab.type(R.id.et_input_text, "  hi  ");
        tab.click(R.id.iv_save_qr_code);
        // Saving trims the text; the test also checks that saving returns to the menu, which the
        // next form relies on when it is opened by label.
        ScanRecord text = tab.generated();
        assertEquals("hi", text.rawData);
        assertEquals("QR_TEXT", text.type);
        assertSame(ListCreateFragment.getInstance(), tab.form());

        tab.open(s(R.string.lbl_url));
        tab.type(R.id.et_input_url, "example.com");
        tab.click(R.id.btn_done_bottom);
        assertEquals("https://example.com", tab.generated().rawData);

        tab.open(s(R.string.lbl_telephone));
        tab.type(R.id.et_phone_number, "(555) 123-4567");
        tab.click(R.id.iv_save_qr_code);
        // The number keeps its spaces, parentheses and dash after the tel: prefix.
        assertEquals("tel:(555) 123-4567", tab.generated().rawData);

        tab.open(s(R.string.lbl_message));
        tab.type(R.id.et_input_phone_message, "+4912345");
        tab.type(R.id.et_type_message, "hello");
        tab.click(R.id.iv_save_qr_code);
        // The number and the message follow the smsto: prefix, joined by a colon.
        assertEquals("smsto:+4912345:hello", tab.generated().rawData);

        // The address comes from the account picker, another app: its result intent is handed back.
        tab.open(s(R.string.lbl_email));
        tab.click(R.id.iv_add_email);
        // The tap starts another app's activity; the answer carries the account name extra, which
        // the form takes as the To address.
        Intent picker = shadowOf(tab.activity).getNextStartedActivity();
        shadowOf(tab.activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "a@b.com"));
        tab.type(R.id.et_subject_email, "Hi");
        tab.type(R.id.et_input_message_email, "Body");
        tab.click(R.id.iv_save_qr_code);
        // The fields come in MATMSG order TO, SUB, BODY, each ended by a semicolon.
        assertEquals("MATMSG:TO:a@b.com;SUB:Hi;BODY:Body;", tab.generated().rawData);

        tab.open(s(R.string.lbl_contact));
        tab.type(R.id.et_first_name_contact, "John");
        tab.type(R.id.et_address_contact, "Main St 1");
        tab.type(R.id.et_phone_contact, "+4912345");
        tab.type(R.id.et_email_contact, "j@x.com");
        tab.click(R.id.iv_save_qr_code);
        ScanRecord contact = tab.generated();
        // The first name sits before the comma and the empty last name after it; the record's
        // title is the phone number, not the name.
        assertEquals("MECARD:N:John,;TEL:+4912345;EMAIL:j@x.com;ADR:Main St 1;", contact.rawData);
        assertEquals("+4912345", contact.title);

        tab.open(s(R.string.lbl_wifi));
        // The first encryption choice gives WPA, as asserted below.
        tab.click(R.id.tv_wifi_first);
        tab.type(R.id.et_ssid_wifi, "Home");
        tab.type(R.id.et_password_wifi, "secret");
        tab.click(R.id.iv_save_qr_code);
        // Parsed with zxing rather than compared as a string, so field order and escaping in the
        // payload may vary.
        WifiParsedResult wifi = wifi(tab.generated());
        assertEquals("Home", wifi.getSsid());
        assertEquals("WPA", wifi.getNetworkEncryption());
        assertEquals("secret", wifi.getPassword());
    }

    private static WifiParsedResult wifi(ScanRecord record) {
        assertEquals("QR_WIFI", record.type);
        // Reads the payload as QR code text; the cast throws ClassCastException if zxing does not
        // take it for a Wi-Fi payload.
        return (WifiParsedResult) ResultParser.parseResult(new Result(record.rawData, null, null, BarcodeFormat.QR_CODE));
    }

    @Test
    public void openWifiNetworkNeedsNoPassword() {
        tab.open(s(R.string.lbl_wifi));
        tab.type(R.id.et_ssid_wifi, "Cafe");
        // The third choice is the open network, which zxing reports as encryption nopass; no
        // password is typed.
        tab.click(R.id.tv_wifi_third);
        tab.click(R.id.iv_save_qr_code);
        WifiParsedResult wifi = wifi(tab.generated());
        assertEquals("Cafe", wifi.getSsid());
        assertEquals("nopass", wifi.getNetworkEncryption());
    }

    @Test
    public void emptyFieldShowsTheFormsErrorAndOpensNothing() {
        // Each pair holds a form's label and the field left empty; for the e-mail form that is the
        // To address.
        Object[][] forms = {
                {R.string.lbl_text, R.id.et_input_text}, {R.string.lbl_url, R.id.et_input_url},
                {R.string.lbl_telephone, R.id.et_phone_number}, {R.string.lbl_message, R.id.et_input_phone_message},
                {R.string.lbl_email, R.id.et_to_email}, {R.string.lbl_contact, R.id.et_first_name_contact},
                {R.string.lbl_wifi, R.id.et_ssid_wifi}};
        for (Object[] form : forms) {
            tab.open(s((Integer) form[0]));
            tab.click(R.id.iv_save_qr_code);
            assertNotNull(s((Integer) form[0]), tab.error((Integer) form[1]));
            // A null result means no code screen was opened for this form.
            assertNull(tab.generated());
            // Returns to the menu so that the next form is opened from it.
            tab.click(R.id.view_back_create);
        }
    }

    /** Contacts provider stand-in: one phone row of contact 7, and that contact's e-mail row. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The e-mail query filters by the contact id in args[0]; only contact 7 has a row, and
            // its value fills the first projected column.
            if (uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI)) {
                MatrixCursor email = new MatrixCursor(projection);
                if ("7".equals(args[0])) email.addRow(new Object[]{"john@example.com"});
                return email;
            }
            // Any other URI, the picked data URI included, gets the single phone row, whose
            // contact id 7 links it to the e-mail row.
            MatrixCursor phone = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.CONTACT_ID});
            phone.addRow(new Object[]{"+49 170 1234567", "John Smith", "7"});
            return phone;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void contactPickedFromTheContactsFillsNamePhoneAndEmail() {
        // Registered under the contacts authority so the form's queries reach this provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        tab.open(s(R.string.lbl_contact));
        tab.type(R.id.et_address_contact, "Main St 1");
        tab.click(R.id.fr_import_from_contact);
        Intent pick = shadowOf(tab.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(tab.activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "42")));

        // The whole display name goes into the first-name field and the last name stays empty,
        // while the address typed before the import is kept.
        assertEquals("John Smith", ((TextView) tab.view(R.id.et_first_name_contact)).getText().toString());
        assertEquals("", ((TextView) tab.view(R.id.et_last_name_contact)).getText().toString());
        assertEquals("Main St 1", ((TextView) tab.view(R.id.et_address_contact)).getText().toString());
        tab.click(R.id.iv_save_qr_code);
        // Name, phone and e-mail come from the provider, and the address from the form.
        assertEquals("MECARD:N:John Smith,;TEL:+49 170 1234567;EMAIL:john@example.com;ADR:Main St 1;",
                tab.generated().rawData);
    }
}
