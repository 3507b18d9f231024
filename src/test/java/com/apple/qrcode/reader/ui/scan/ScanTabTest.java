/*
 * Drives MainActivity's Scan tab end to end through the ScanTab helper. Each test starts the app
 * on the tab and feeds a decoded code straight to the scanner's callback. It then checks the
 * details header and rows, the saved history, the intents started, the clipboard, toasts and the
 * camera settings. Tests that scan more than once call tab.close() in between, because a result
 * that arrives while details are shown is dropped. Product lookups go to OutsideServers when it is
 * started before the activity, and the offline test removes the active network instead.
 */
package com.apple.qrcode.reader.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.apple.qrcode.reader.Launcher;
import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.data.DatabaseManager;
import com.apple.qrcode.reader.database.storage.preferences.PreferenceHelper;
import com.apple.qrcode.reader.model.ProductRecord;
import com.apple.qrcode.reader.util.BarcodeFormat2;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.journeyapps.barcodescanner.camera.CameraInstance;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import servers.OutsideServers;

/** The Scan tab, from the camera's result to the details and their actions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTabTest {

    /**
     * Every test in this class runs inside this rule.
     */
    @Rule
    public final Launcher launcher = new Launcher();

    @Test
    public void scannedCodeShowsItsDetailsAndIsSaved() throws Exception {
        ScanTab tab = ScanTab.start();
        tab.scan("https://example.org", BarcodeFormat2.QR_CODE);

        // detailsShown is the fragment's own flag for the details panel being up.
        assertTrue(tab.fragment().detailsShown);
        assertEquals("QR_CODE : https://example.org", tab.text(R.id.tv_qr_details_content));
        // Passing the rows as the message shows what was actually displayed if the assert fails.
        assertTrue(tab.rows().toString(), tab.rows().toString().contains("https://example.org"));
        assertEquals(1, tab.saved().size());
        // A scanned web address is stored under the type "QR_URL", not the barcode format.
        assertEquals("QR_URL", tab.saved().get(0).realmGet$type());
    }

    @Test
    public void beepAndVibrateFollowTheSettings() throws Exception {
        ScanTab tab = ScanTab.start();
        Vibrator vibrator = (Vibrator) tab.activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The switches are flipped after start and before the scan, so the test only passes if
        // they are read when the result arrives.
        PreferenceHelper.writeBoolean("key_sound_enable", false, tab.activity);
        PreferenceHelper.writeBoolean("key_vibrate_enable", false, tab.activity);
        tab.scan("quiet", BarcodeFormat2.QR_CODE);
        assertEquals(0, tab.beeps);
        // Zero milliseconds means the vibrator was never asked to vibrate.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        // The second result would be ignored while the first one's details are still up.
        tab.close();
        PreferenceHelper.writeBoolean("key_sound_enable", true, tab.activity);
        PreferenceHelper.writeBoolean("key_vibrate_enable", true, tab.activity);
        tab.scan("loud", BarcodeFormat2.QR_CODE);
        // ScanTab counts a beep each time the media player loads a sound, so exactly one load is
        // expected for this scan.
        assertEquals(1, tab.beeps);
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void torchCameraSwitchAndZoom() throws Exception {
        // Flash and a front camera are declared before the activity starts, so the tab starts on a
        // device that has both.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        ScanTab tab = ScanTab.start();

        tab.click(R.id.btn_on_off_flash_light);
        assertEquals(R.drawable.ic_flash, shadowOf(((ImageView) tab.view(R.id.iv_flash_light)).getDrawable()).getCreatedFromResId());
        tab.click(R.id.btn_on_off_flash_light);
        assertEquals(R.drawable.ic_flash_off, shadowOf(((ImageView) tab.view(R.id.iv_flash_light)).getDrawable()).getCreatedFromResId());

        tab.click(R.id.btn_switch_camera);
        // The switch changes only the requested camera id, 0 for the back camera and 1 for the
        // front one, and the flash button is hidden while the front one is requested.
        assertEquals(1, tab.barcodeView().getCameraSettings().getRequestedCameraId());
        assertEquals(View.GONE, tab.view(R.id.btn_on_off_flash_light).getVisibility());
        tab.click(R.id.btn_switch_camera);
        assertEquals(0, tab.barcodeView().getCameraSettings().getRequestedCameraId());
        assertEquals(View.VISIBLE, tab.view(R.id.btn_on_off_flash_light).getVisibility());

        // The camera offers zoom steps 1x..5x; the slider's levels 1..11 land on the closest one.
        CameraInstance instance = tab.barcodeView().getCameraInstance();
        // The camera manager and its camera are private, so reflection is used to reach them.
        Object manager = ReflectionHelpers.callInstanceMethod(instance, "getCameraManager");
        // The camera opens asynchronously, so the field stays null for a while after start.
        Launcher.await(() -> ReflectionHelpers.getField(manager, "camera") != null);
        Camera.Parameters parameters = ((Camera) ReflectionHelpers.getField(manager, "camera")).getParameters();
        // These parameters make the camera report zoom support with five ratios, 1x to 5x, at
        // indices 0 to 4.
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "4");
        parameters.set("zoom-ratios", "100,200,300,400,500");
        for (int i = 0; i < 3; i++) tab.click(R.id.img_increase_zoom);
        // Three clicks move the slider from level 1 to level 4, and the ratio 400 at index 3 is
        // closest.
        Launcher.await(() -> parameters.getZoom() == 3);
        assertEquals(3, parameters.getZoom());
        for (int i = 0; i < 10; i++) tab.click(R.id.img_increase_zoom);
        Launcher.await(() -> parameters.getZoom() == 4);
        // Ten more clicks push past the top of the slider, so the largest ratio, 500 at index 4,
        // is expected.
        assertEquals(4, parameters.getZoom());
    }

    @Test
    public void mainActionPerType() throws Exception {
        // With these permissions already granted, the call and calendar actions start their
        // intents directly instead of asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ScanTab tab = ScanTab.start();

        Intent intent = act(tab, "https://example.org");
        assertEquals(Arrays.asList(Intent.ACTION_VIEW, "https://example.org"), Arrays.asList(intent.getAction(), intent.getDataString()));
        intent = act(tab, "tel:123");
        assertEquals(Arrays.asList(Intent.ACTION_CALL, "tel:123"), Arrays.asList(intent.getAction(), intent.getDataString()));
        intent = act(tab, "smsto:123:hi");
        // The message after the number moves into the sms_body extra, leaving only "smsto:123" as
        // the data.
        assertEquals(Arrays.asList(Intent.ACTION_SENDTO, "smsto:123", "hi"), Arrays.asList(intent.getAction(), intent.getDataString(), intent.getStringExtra("sms_body")));
        intent = act(tab, "MATMSG:TO:a@b.c;SUB:s;BODY:b;;");
        // For a MATMSG code only the recipient ends up in the mailto uri.
        assertEquals(Arrays.asList(Intent.ACTION_SENDTO, "mailto", "a@b.c"), Arrays.asList(intent.getAction(), intent.getScheme(), intent.getData().getSchemeSpecificPart()));
        intent = act(tab, "geo:1.5,2.5");
        // The coordinates are repeated as a q parameter on the geo uri.
        assertEquals(Arrays.asList(Intent.ACTION_VIEW, "geo:1.5,2.5?q=1.5,2.5"), Arrays.asList(intent.getAction(), intent.getDataString()));
        intent = act(tab, "MECARD:N:Doe,John;TEL:123;EMAIL:a@b.c;;");
        // The MECARD name "Doe,John" is shown as "John Doe".
        assertEquals(Arrays.asList(ContactsContract.Intents.Insert.ACTION, "John Doe", "123"), Arrays.asList(intent.getAction(),
                intent.getStringExtra(ContactsContract.Intents.Insert.NAME), intent.getStringExtra(ContactsContract.Intents.Insert.PHONE)));
        intent = act(tab, "BEGIN:VEVENT\nSUMMARY:Party\nDTSTART:20300101T100000Z\nDTEND:20300101T110000Z\nEND:VEVENT");
        assertEquals(Arrays.asList(Intent.ACTION_INSERT, "Party"), Arrays.asList(intent.getAction(), intent.getStringExtra(CalendarContract.Events.TITLE)));
        intent = act(tab, "WIFI:S:Home;T:WPA;P:pw;;");
        assertEquals(Settings.ACTION_WIFI_ADD_NETWORKS, intent.getAction());

        // Text in a non-QR format has no typed action, so the main button opens a web search with
        // the text percent-encoded, a space becoming %20.
        tab.scan("hello 2D", BarcodeFormat2.CODE_128);
        tab.click(R.id.btn_action_qr_entity);
        assertEquals("https://www.google.com.vn/search?q=hello%202D", tab.started().getDataString());
        tab.close();

        tab.scan("plain words", BarcodeFormat2.QR_CODE);
        // Plain QR text gets no main action button, but the email and SMS buttons still carry the
        // text.
        assertEquals(View.GONE, tab.view(R.id.btn_action_qr_entity).getVisibility());
        tab.click(R.id.btn_action_qr_email);
        intent = tab.started();
        // The mail intent has an empty "mailto:" address and the scanned text as its body.
        assertEquals(Arrays.asList("mailto:", "plain words"), Arrays.asList(intent.getDataString(), intent.getStringExtra(Intent.EXTRA_TEXT)));
        tab.click(R.id.btn_action_qr_sms);
        intent = tab.started();
        assertEquals(Arrays.asList("smsto:", "plain words"), Arrays.asList(intent.getDataString(), intent.getStringExtra("sms_body")));
    }

    // Scans a QR code holding the text, taps the main action and closes the details again.
    private static Intent act(ScanTab tab, String text) throws Exception {
        tab.scan(text, BarcodeFormat2.QR_CODE);
        tab.click(R.id.btn_action_qr_entity);
        // Each call to started() takes the next started intent off the shadow's queue, so an
        // intent from an earlier case cannot be seen here.
        Intent intent = tab.started();
        // The scanned text is the failure message, which names the case that started nothing.
        assertNotNull(text, intent);
        // Closing here lets the next case's scan be shown instead of ignored.
        tab.close();
        return intent;
    }

    @Test
    public void copyPutsTheShownRowsOnTheClipboard() throws Exception {
        ScanTab tab = ScanTab.start();
        tab.scan("WIFI:S:Home;T:WPA;P:pw;;", BarcodeFormat2.QR_CODE);
        tab.click(R.id.btn_copy);

        ClipboardManager clipboard = (ClipboardManager) tab.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the displayed rows joined with single spaces.
        assertEquals(String.join(" ", tab.rows()), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // This guards against both sides being empty, which would make the equality above pass
        // with nothing copied.
        assertTrue(String.join(" ", tab.rows()).contains("Home"));
    }

    @Test
    public void shareSendsTheScannedText() throws Exception {
        ScanTab tab = ScanTab.start();
        tab.scan("smsto:123:hi", BarcodeFormat2.QR_CODE);
        tab.click(R.id.btn_share_qr_details);

        Intent chooser = tab.started();
        // Share wraps an ACTION_SEND intent in a chooser, and the raw scanned text is sent
        // unparsed.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Arrays.asList(Intent.ACTION_CHOOSER, Intent.ACTION_SEND, "smsto:123:hi"),
                Arrays.asList(chooser.getAction(), send.getAction(), send.getStringExtra(Intent.EXTRA_TEXT)));
    }

    @Test
    public void favouriteMarksAndUnmarks() throws Exception {
        ScanTab tab = ScanTab.start();
        tab.scan("fav me", BarcodeFormat2.QR_CODE);

        tab.click(R.id.btn_qr_details_favorite);
        // Each click flips the stored favourite flag on the history row and swaps the star icons.
        assertTrue(tab.saved().get(0).realmGet$favorite());
        assertEquals(View.VISIBLE, tab.view(R.id.iv_qr_details_favorite).getVisibility());
        tab.click(R.id.btn_qr_details_favorite);
        assertFalse(tab.saved().get(0).realmGet$favorite());
        assertEquals(View.VISIBLE, tab.view(R.id.iv_qr_details_no_favorite).getVisibility());
    }

    @Test
    public void noFavouriteChangeWithoutAnId() throws Exception {
        ScanTab tab = ScanTab.start();
        tab.scan("gone", BarcodeFormat2.QR_CODE);
        // The saved row is deleted while its details are still shown, so the favourite click finds
        // no stored item.
        DatabaseManager.getInstance().getDataStore().deleteScanHistoryItemById(tab.saved().get(0).realmGet$id());

        tab.click(R.id.btn_qr_details_favorite);
        Launcher.idleFor(300);
        // Nothing is recreated by the click, and the details close.
        assertEquals(0, tab.saved().size());
        assertFalse(tab.fragment().detailsShown);
    }

    @Test
    public void productFoundOnlineShowsItsRowsAndIsStored() throws Exception {
        // The outside servers must be up before the activity starts, so the product lookup reaches
        // them.
        OutsideServers.start();
        ScanTab tab = ScanTab.start();
        tab.scan("4006381333931", BarcodeFormat2.EAN_13);

        // The lookup result arrives asynchronously, so the test waits for the product name to
        // appear in the rows.
        Launcher.await(() -> tab.rows().toString().contains("Highlighter Pen Yellow"));
        assertTrue(tab.rows().toString(), tab.rows().toString().contains("Highlighter Pen Yellow"));
        // The fetched product is stored under its barcode number.
        ProductRecord stored = DatabaseManager.getInstance().getDataStore().findOrCreateProduct("4006381333931");
        assertEquals("Highlighter Pen Yellow", stored.realmGet$name());
        Launcher.idleFor(3000);
        // Even after 3000 ms a found product starts no web search.
        assertNull(tab.started());
    }

    @Test
    public void productNotFoundOpensTheWebSearch() throws Exception {
        OutsideServers.start();
        ScanTab tab = ScanTab.start();
        tab.scan("4006381333948", BarcodeFormat2.EAN_13);

        // An unknown product still gets a stored record, and that record is what the test waits
        // for.
        Launcher.await(() -> DatabaseManager.getInstance().getDataStore().findOrCreateProduct("4006381333948").isManaged());
        Launcher.idleFor(2100);
        // Once 2100 ms have passed after the record appears, a web search for the barcode number
        // is expected.
        assertEquals("https://www.google.com.vn/search?q=4006381333948", tab.started().getDataString());
    }

    @Test
    public void productOfflineOnlyTellsSo() throws Exception {
        ScanTab tab = ScanTab.start();
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) tab.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tab.scan("4006381333931", BarcodeFormat2.EAN_13);

        assertEquals(tab.activity.getString(R.string.lbl_alert_not_connect), ShadowToast.getTextOfLatestToast());
        Launcher.idleFor(3000);
        assertNull(tab.started());
        // Offline, no product record is stored and the barcode number is not searched.
        assertFalse(DatabaseManager.getInstance().getDataStore().findOrCreateProduct("4006381333931").isManaged());
    }

    @Test
    public void closeAndBackBothResumeScanning() throws Exception {
        ScanTab tab = ScanTab.start();
        tab.scan("first", BarcodeFormat2.QR_CODE);
        tab.close();
        // After close, the details are hidden and the camera is running again.
        assertFalse(tab.fragment().detailsShown);
        assertNotNull(tab.barcodeView().getCameraInstance());

        tab.scan("second", BarcodeFormat2.QR_CODE);
        assertTrue(tab.fragment().detailsShown);
        tab.activity.onBackPressed();
        Launcher.idleFor(300);
        assertFalse(tab.fragment().detailsShown);
        // Back only closes the details and does not finish the activity.
        assertFalse(tab.activity.isFinishing());
        assertNotNull(tab.barcodeView().getCameraInstance());

        tab.scan("third", BarcodeFormat2.QR_CODE);
        assertEquals("QR_CODE : third", tab.text(R.id.tv_qr_details_content));
        // All three scans are saved, which shows that scanning resumes after both close and back.
        assertEquals(3, tab.saved().size());
    }

    @Test
    public void secondResultWhileDetailsShowIsIgnored() throws Exception {
        ScanTab tab = ScanTab.start();
        tab.scan("first", BarcodeFormat2.QR_CODE);
        // The second result comes while the first one's details are shown.
        tab.scan("late duplicate", BarcodeFormat2.QR_CODE);

        // The late result is neither saved nor displayed.
        assertEquals(1, tab.saved().size());
        assertEquals("QR_CODE : first", tab.text(R.id.tv_qr_details_content));
    }

    @Test
    public void cameraStaysOffBehindOtherTabs() throws Exception {
        ScanTab tab = ScanTab.start();
        ((BottomNavigationView) tab.activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_settings);
        ScanTab.idle();
        // A pause and resume while another tab is selected must not reopen the camera.
        tab.controller.pause().resume();
        ScanTab.idle();
        assertNull(tab.barcodeView().getCameraInstance());

        ((BottomNavigationView) tab.activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_scan);
        ScanTab.idle();
        // Going back to the scan tab opens the camera again.
        assertNotNull(tab.barcodeView().getCameraInstance());
    }

    @Test
    public void callPlacedOnceAfterThePermissionIsGranted() throws Exception {
        ScanTab tab = ScanTab.start();
        tab.scan("tel:123", BarcodeFormat2.QR_CODE);
        tab.click(R.id.btn_action_qr_entity);
        // Without CALL_PHONE the action first asks for it, and 1010 is the request code the test
        // expects on that request.
        assertEquals(1010, shadowOf(tab.activity).getLastRequestedPermission().requestCode);
        // Anything started before the grant is discarded, so the checks below see only what the
        // grant causes.
        shadowOf(tab.activity).clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tab.activity.onRequestPermissionsResult(1010, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CALL, tab.started().getAction());
        // A single call intent is started and nothing follows it, so the call is placed exactly
        // once.
        assertNull(tab.started());
    }
}
