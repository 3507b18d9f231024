/*
 * Drives the Create tab's event, location and barcode forms through the CreateTab rule: it fills
 * fields, taps save, and checks the record the form hands to the generated-code screen, or that it
 * refuses. The event form's date-time dialog is worked by pick. The location form gets typed
 * values, a map tap and a fix simulated through the shadow LocationManager. Each barcode format is
 * shown on the details screen, drawn into a bitmap and read back with ZXing's MultiFormatReader.
 * The rule starts a fresh app before each test and closes it afterwards, so no test sees another's
 * records.
 */
package com.apple.qrcode.reader.ui.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.apple.qrcode.reader.Launcher;
import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.model2.ScanRecord;
import com.apple.qrcode.reader.ui.create.location.LocationService;
import com.apple.qrcode.reader.ui.create.list.ListCreateFragment;
import com.apple.qrcode.reader.ui.encode.DetailsEnCodeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/** The event and location forms with their pickers, and the 1D/2D barcode forms. */
@RunWith(RobolectricTestRunner.class)
public class CreatePickersTest {
    @Rule
    public final CreateTab tab = new CreateTab();

    /**
     * Reads from the form that is open now, through tab.view, so the id must name a TextView
     * inside that form.
     */
    private String text(int id) {
        return ((TextView) tab.view(id)).getText().toString();
    }

    /** Opens the date-time picker of the given label, picks the date and time, and taps OK. */
    private void pick(int label, int year, int month, int day, int hour, int minute) {
        tab.click(label);
        // The click idled 100 ms, so the latest dialog is the one this label opened. The month
        // passed below is zero-based, as DatePicker.updateDate takes it, so 0 is January.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(year, month, day);
        TimePicker time = dialog.findViewById(R.id.time_picker);
        time.setHour(hour);
        time.setMinute(minute);
        dialog.findViewById(R.id.tv_ok_picker).performClick();
        // Lets the OK handler's posted work run, such as the label text or a validation toast,
        // before the caller asserts.
        Launcher.idleFor(100);
    }

    @Test
    public void eventCodeHoldsThePickedTimesAndTheUrl() {
        tab.open(tab.activity.getString(R.string.lbl_event));
        tab.type(R.id.et_title_event, "Party");
        tab.type(R.id.et_location_event, "Hall");
        tab.type(R.id.et_description_event, "Cake");
        tab.type(R.id.et_url_event, "https://party.example");
        tab.click(R.id.tv_begin_time);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The picker shown is the one its label names: the date first, the time after a tap on it.
        assertEquals(View.GONE, dialog.findViewById(R.id.time_picker).getVisibility());
        dialog.findViewById(R.id.tv_date_or_time).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.date_picker).getVisibility());
        // Cancel closes this first dialog without setting anything, so the begin label is still
        // empty when the real picks follow.
        dialog.findViewById(R.id.tv_cancel_picker).performClick();
        // Picks 15 January 2030, 18:30 to 23:00. These appear below as DTSTART:20300115T1830 and
        // DTEND:20300115T2300, each followed by two seconds digits that the pattern accepts
        // whatever they are.
        pick(R.id.tv_begin_time, 2030, 0, 15, 18, 30);
        pick(R.id.tv_end_time, 2030, 0, 15, 23, 0);
        tab.click(R.id.iv_save_qr_code);

        ScanRecord event = tab.generated();
        assertEquals("QR_EVENT", event.type);
        // The lines come in this fixed order, separated by \n. DESCRIPTION joins the description
        // and the URL with " - ".
        assertTrue(event.rawData, event.rawData.matches("(?s)BEGIN:VEVENT\nSUMMARY:Party\nDTSTART:20300115T1830\\d\\d\n"
                + "DTEND:20300115T2300\\d\\d\nLOCATION:Hall\nDESCRIPTION:Cake - https://party.example\nEND:VEVENT"));
    }

    @Test
    public void beginAfterEndIsRefusedAndEmptyTimesGiveAnError() {
        tab.open(tab.activity.getString(R.string.lbl_event));
        tab.type(R.id.et_title_event, "Party");
        tab.type(R.id.et_location_event, "Hall");
        tab.type(R.id.et_description_event, "Cake");
        // No time has been picked yet, so save answers with the begin-time toast and starts no
        // screen.
        tab.click(R.id.iv_save_qr_code);
        assertEquals(tab.activity.getString(R.string.lbl_validate_begin_time), ShadowToast.getTextOfLatestToast());

        // The end is picked first, on the 15th. The begin then falls a day after it, so the picker
        // refuses it, shows the same toast and leaves the begin label empty.
        pick(R.id.tv_end_time, 2030, 0, 15, 10, 0);
        pick(R.id.tv_begin_time, 2030, 0, 16, 10, 0);
        assertEquals(tab.activity.getString(R.string.lbl_validate_begin_time), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.tv_begin_time));
        tab.click(R.id.iv_save_qr_code);
        // generated() consumes the next started intent, so null here means save opened no screen.
        assertNull(tab.generated());
    }

    @Test
    public void locationFromTypedValuesMapTapAndFix() {
        // The permission and the GPS provider are set up before the form is opened, and that form
        // later starts LocationService.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        tab.open(tab.activity.getString(R.string.lbl_location));

        // Typed; then a value that is no number marks its field.
        tab.type(R.id.et_latitude_location, "12.5");
        tab.type(R.id.et_longitude_location, "7.25");
        tab.type(R.id.et_query_location, "Home");
        tab.click(R.id.iv_save_qr_code);
        // The record is a geo URI: latitude, comma, longitude, then the typed query after ?q=.
        assertEquals("geo:12.5,7.25?q=Home", tab.generated().rawData);
        // The form is opened again before the non-numeric latitude is typed.
        tab.open(tab.activity.getString(R.string.lbl_location));
        tab.type(R.id.et_latitude_location, "north");
        tab.type(R.id.et_longitude_location, "7.25");
        tab.type(R.id.et_query_location, "Home");
        tab.click(R.id.iv_save_qr_code);
        assertNotNull(tab.error(R.id.et_latitude_location));
        // The earlier intent was already consumed at the first generated() call, so null means
        // this save started nothing.
        assertNull(tab.generated());

        // A tap on the map puts the camera's target, the map's centre, into the fields.
        tab.view(R.id.map_view_location).performClick();
        // Under the test runtime the map's camera target is 0,0, so the latitude field reads
        // "0.0".
        assertEquals("0.0", text(R.id.et_latitude_location));

        // A fix: the service the form started reports the platform's location.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records a started service. Here it is built from that intent and run,
        // with flags 0 and start id 1, so it can receive the fix simulated below.
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.5);
        fix.setLongitude(9.25);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        // Lets the delivered location reach the form's fields before they are read.
        Launcher.idleFor(100);
        assertEquals("48.5", text(R.id.et_latitude_location));
        assertEquals("9.25", text(R.id.et_longitude_location));
        tab.click(R.id.iv_save_qr_code);
        // The query "Home" typed earlier stays in its field, so it still ends the URI.
        assertEquals("geo:48.5,9.25?q=Home", tab.generated().rawData);
    }

    /**
     * Native graphics make draw() produce real pixels, which decode needs. The density qualifier
     * fixes how many pixels the card spans.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "xxhdpi")
    public void eachBarcodeFormatRendersAndDecodesBack() {
        // Each row holds the menu title, content valid for that format, and the expected ZXing
        // format. A title must equal the row text exactly, for example "CODE 39" with a space,
        // because open compares with equals.
        Object[][] formats = {
                {"Aztec", "ABC", BarcodeFormat.AZTEC}, {"CODABAR", "123456", BarcodeFormat.CODABAR},
                {"CODE 39", "ABC123", BarcodeFormat.CODE_39}, {"CODE_93", "ABC-1", BarcodeFormat.CODE_93},
                {"CODE_128", "Abc 12", BarcodeFormat.CODE_128}, {"DATA_MATRIX", "hello", BarcodeFormat.DATA_MATRIX},
                {"EAN_8", "96385074", BarcodeFormat.EAN_8}, {"EAN_13", "5901234123457", BarcodeFormat.EAN_13},
                {"ITF", "123456", BarcodeFormat.ITF}, {"PDF_417", "PDF 417", BarcodeFormat.PDF_417},
                {"UPC_A", "036000291452", BarcodeFormat.UPC_A}, {"UPC_E", "01234565", BarcodeFormat.UPC_E}};
        for (Object[] format : formats) {
            tab.open((String) format[0]);
            tab.type(R.id.et_input_text, (String) format[1]);
            tab.click(R.id.iv_save_qr_code);
            // The intent is taken directly, not through tab.generated(), so the same intent can
            // also start the details screen below.
            Intent screen = shadowOf(tab.activity).getNextStartedActivity();
            ScanRecord record = (ScanRecord) screen.getSerializableExtra("QR_ENCODE");
            assertEquals("QR_2D", record.type);
            // formatType holds the enum ordinal of the chosen format; for example, AZTEC is
            // ordinal 0.
            assertEquals(((BarcodeFormat) format[2]).ordinal(), record.formatType);

            // What the screen shows (and saves): the card holding the code image.
            ActivityController<DetailsEnCodeActivity> details = Robolectric.buildActivity(DetailsEnCodeActivity.class, screen).setup();
            View card = details.get().findViewById(R.id.crd_img);
            // setup() has laid out the card, so its width and height are its real pixel size.
            Bitmap shown = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
            card.draw(new Canvas(shown));
            // The format name is the failure message. decode returns "not decoded: …" text instead
            // of throwing, so a mismatch shows the reader's exception.
            assertEquals(format[0].toString(), format[1], decode(shown, (BarcodeFormat) format[2]));
            // Each details screen is torn down before the next format opens its own.
            details.pause().stop().destroy();
        }
    }

    /**
     * Turns the ARGB pixels into a luminance source and binarizes it with HybridBinarizer. The
     * reader is limited to the expected format, with TRY_HARDER on. Any exception, including a
     * code that is not found, comes back as text.
     */
    private static String decode(Bitmap bitmap, BarcodeFormat format) {
        // One int per pixel, row after row, so the stride passed to getPixels is the bitmap's
        // width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(format));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))), hints).getText();
        } catch (Exception e) {
            return "not decoded: " + e;
        }
    }

    @Test
    public void openBarcodeFormSurvivesRecreation() {
        tab.open("UPC_E");
        // The fragment manager rebuilds the open form through its no-arg constructor; the Create tab
        // then shows its menu again.
        tab.controller.recreate();
        // The longer idle lets the rebuilt activity's fragment transactions finish before the
        // container is read.
        Launcher.idleFor(300);
        assertTrue(tab.form() instanceof ListCreateFragment);
    }

    @Test
    public void wrongEan13ContentShowsItsErrorAndOpensNothing() {
        tab.open("EAN_13");
        // This is the valid EAN-13 content from the format table with its last digit changed, so
        // the form reports a checksum error.
        tab.type(R.id.et_input_text, "5901234123458");
        tab.click(R.id.iv_save_qr_code);
        assertEquals(tab.activity.getString(R.string.invalid_checksum), tab.error(R.id.et_input_text).toString());
        // Six digits fail the length check, which replaces the checksum error on the same field.
        tab.type(R.id.et_input_text, "590123");
        tab.click(R.id.iv_save_qr_code);
        assertEquals(tab.activity.getString(R.string.ean13_invalid_length), tab.error(R.id.et_input_text).toString());
        // Neither save started a screen.
        assertNull(tab.generated());
    }
}
