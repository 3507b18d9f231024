/*
 * Exercises the services the main screen runs around its tabs, each from a fresh start through
 * MainScreen and the Launcher rule. It covers the exit and rate dialogs on back, the counted
 * pro-version prompt, and ad requests counted from the log. It also covers beep and vibration
 * switched off in Settings and checked on a simulated scan, the permission list dialog, and the
 * more-apps fetch from OutsideServers. The last two are bars hiding while the keyboard is open and
 * the round trip through the system settings after a refused permission.
 */
package com.apple.qrcode.reader.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.apple.qrcode.reader.Launcher;
import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.database.storage.preferences.PreferenceHelper;
import com.apple.qrcode.reader.ui.scan.ScanFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.utility.SharedPreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import servers.OutsideServers;

/** The main screen's services, each through MainActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenServicesTest {

    @Rule
    public final Launcher launcher = new Launcher();

    private static <T extends Dialog> T latest() {
        // The unchecked cast returns whatever type the caller expects; a different dialog type
        // fails at the call site with ClassCastException.
        return (T) ShadowDialog.getLatestDialog();
    }

    @Test
    public void backWithNeverShowAgainTickedLeavesAtOnce() {
        MainScreen screen = MainScreen.start(true);
        // The first back shows the exit dialog instead of finishing.
        screen.activity.onBackPressed();
        AlertDialog exit = latest();
        assertTrue(exit.isShowing());
        ((CheckBox) exit.findViewById(R.id.cb_never_show_again)).performClick();
        // With never-show-again ticked, the negative button closes the dialog and the activity
        // keeps running.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Launcher.idleFor(100);
        assertFalse(screen.activity.isFinishing());

        // The tick is remembered: the next back finishes at once and shows no new dialog, so the
        // latest dialog is still the exit one.
        screen.activity.onBackPressed();
        assertTrue(screen.activity.isFinishing());
        assertEquals(exit, latest());
    }

    @Test
    public void backWaitsForTheRateDialogToClose() {
        // Dates first use to two days ago, 2 × 24 × 3600 × 1000 = 172 800 000 ms, which makes back
        // show the rate dialog.
        Launcher.app().getSharedPreferences("com.banana.lib.feedback", Context.MODE_PRIVATE).edit()
                .putLong("first_use", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L).commit();
        MainScreen screen = MainScreen.start(true);
        screen.activity.onBackPressed();
        android.app.AlertDialog rate = latest();
        // After 500 ms with the rate dialog open, the activity is still running; only the dialog's
        // negative button lets it finish.
        Launcher.idleFor(500);
        assertFalse(screen.activity.isFinishing());

        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Launcher.idleFor(200);
        assertTrue(screen.activity.isFinishing());
    }

    /** Two earlier starts counted: this one is the third, which shows the prompt. */
    private static MaterialDialog proPromptAtThirdStart() {
        // Seeds the counter at 2, as if after two earlier starts.
        SharedPreference.setInt(Launcher.app(), "COUNT_SHOW_DIALOG_GET_PRO_VERSION", 2);
        MainScreen.start(true);
        // The 600 ms idle lets the prompt appear after the start.
        Launcher.idleFor(600);
        MaterialDialog prompt = latest();
        assertEquals(Launcher.app().getString(R.string.lbl_get_pro_version_title), prompt.getContentView().getText().toString());
        // After this start the stored count is 5, and the next start raises it to 6, as
        // proPromptLaterKeepsCounting checks.
        assertEquals(5, SharedPreference.getInt(Launcher.app(), "COUNT_SHOW_DIALOG_GET_PRO_VERSION", 0));
        return prompt;
    }

    private static boolean promptStillOn() {
        // The flag defaults to true, so a key that was never written counts as the prompt still
        // being on.
        return SharedPreference.getBoolean(Launcher.app(), "SHOW_DIALOG_GET_PRO_VERSION", Boolean.TRUE);
    }

    @Test
    public void proPromptBuyOpensTheProListingAndStopsThePrompt() {
        MaterialDialog prompt = proPromptAtThirdStart();
        // Buy clears the flag and opens a view intent to the pro package's store listing.
        prompt.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(promptStillOn());
        Intent store = shadowOf(Launcher.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.apple.qrcode.reader.pro2", store.getDataString());
    }

    @Test
    public void proPromptNoThanksStopsThePrompt() {
        // The neutral button clears the flag without starting anything.
        proPromptAtThirdStart().getActionButton(DialogAction.NEUTRAL).performClick();
        assertFalse(promptStillOn());
        assertNull(shadowOf(Launcher.app()).getNextStartedActivity());
    }

    @Test
    public void proPromptLaterKeepsCounting() {
        // Later keeps the flag on, and the following start moves the count from 5 to 6.
        proPromptAtThirdStart().getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(promptStillOn());
        MainScreen.start(true);
        Launcher.idleFor(600);
        assertEquals(6, SharedPreference.getInt(Launcher.app(), "COUNT_SHOW_DIALOG_GET_PRO_VERSION", 0));
    }

    @Test
    public void adsAreAskedForThenRetriedAndTheScreenStartsWithoutThem() {
        // Clearing the log first means only this run's "Ads" lines are counted.
        ShadowLog.clear();
        MainScreen screen = MainScreen.start(true);
        // The 5000 ms idle leaves time for every retry to be logged.
        Launcher.idleFor(5000);
        long requests = ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith("Loading ")).count();
        // open-app ad twice, home banner, exit banner and gift ad three times each
        assertEquals(2 + 3 + 3 + 3, requests);
        // No ad fills the home banner container, yet the splash ends and the scanner is added.
        assertEquals(0, ((ViewGroup) screen.find(R.id.ll_banner_ads_home)).getChildCount());
        assertEquals(View.GONE, screen.visibility(R.id.rl_splash));
        assertTrue(screen.scanner().isAdded());
    }

    @Test
    public void settingsTogglesTurnOffTheScannersBeepAndVibration() {
        // The counter sits in an array so the lambda can change it; each media source prepared for
        // a beep goes through this provider.
        int[] beeps = {0};
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            beeps[0]++;
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        // A back-facing camera is registered so the scanner's camera can open under Robolectric.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        MainScreen screen = MainScreen.start(true);
        Vibrator vibrator = (Vibrator) screen.activity.getSystemService(Context.VIBRATOR_SERVICE);

        screen.tab(R.id.navigation_settings);
        View settings = screen.page().getView();
        // The sound toggle is turned off, so the scan below must vibrate without a beep.
        settings.findViewById(R.id.layout_sound).performClick();
        assertFalse(((ToggleButton) settings.findViewById(R.id.tg_sound)).isChecked());
        screen.tab(R.id.navigation_scan);
        scan(screen.scanner());
        assertEquals(0, beeps[0]);
        assertTrue(shadowOf(vibrator).isVibrating());
        // The 1000 ms idle lets the vibration end before the next scan is checked.
        Launcher.idleFor(1000);

        screen.tab(R.id.navigation_settings);
        // Turning vibration off stores false under key_vibrate_enable.
        settings.findViewById(R.id.layout_vibrate).performClick();
        assertFalse(PreferenceHelper.readBoolean("key_vibrate_enable", screen.activity, true));
        screen.tab(R.id.navigation_scan);
        scan(screen.scanner());
        // With both toggles off, the second scan neither vibrates nor beeps.
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(0, beeps[0]);
    }

    /** The camera's part of a scan: the scanner's callback gets a decoded code. */
    private static void scan(Fragment scanner) {
        DecoratedBarcodeView view = scanner.getView().findViewById(R.id.barcode_scanner_view);
        // Reads the barcode view's private callback field by reflection and calls it with a
        // decoded QR result, as the decoder would.
        BarcodeCallback callback = ReflectionHelpers.getField(view.getBarcodeView(), "callback");
        callback.barcodeResult(new BarcodeResult(new Result("hello", null, null, BarcodeFormat.QR_CODE), null));
    }

    @Test
    public void settingsPermissionDialogShowsItsEightLines() {
        MainScreen screen = MainScreen.start(true);
        screen.tab(R.id.navigation_settings);
        // Opens the permission list from Settings; its first and eighth lines must match their
        // strings.
        screen.page().getView().findViewById(R.id.view_permission_app_settings).performClick();
        MaterialDialog dialog = latest();
        assertEquals(screen.activity.getString(R.string.txt_permission_pt_1),
                ((TextView) dialog.findViewById(R.id.content_permission1)).getText().toString());
        assertEquals(screen.activity.getString(R.string.txt_permission_pt_8),
                ((TextView) dialog.findViewById(R.id.content_permission8)).getText().toString());
    }

    @Test
    public void moreAppsListIsFetchedAtStartAndStored() throws Exception {
        // OutsideServers starts before the activity so its start-up fetch reaches those servers.
        OutsideServers.start();
        MainScreen screen = MainScreen.start(true);
        SharedPreferences stored = screen.activity.getSharedPreferences("com.utility.shared_preference", Context.MODE_PRIVATE);
        // The fetch runs asynchronously, so the test polls until the key is stored.
        Launcher.await(() -> stored.getString("MORE_APPS_INFO", null) != null);
        assertTrue(stored.getString("MORE_APPS_INFO", "").contains("com.chanel.weather.forecast.accu"));
    }

    @Test
    public void keyboardHidesTheBarsAndTheyComeBackAfterIt() {
        MainScreen screen = MainScreen.start(true);
        View decor = screen.activity.getWindow().getDecorView();
        // Converts 300 dp to pixels: 300 px at density 1.0, 600 px at 2.0.
        int keyboard = (int) (300 * screen.activity.getResources().getDisplayMetrics().density);
        // The decor is laid out taller by that amount, and the container's global-layout listeners
        // fire; the three bars hiding shows the app reads this as the keyboard opening.
        decor.layout(0, 0, decor.getWidth(), decor.getHeight() + keyboard);
        screen.find(R.id.container).getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.GONE, screen.visibility(R.id.navigation));
        assertEquals(View.GONE, screen.visibility(R.id.ll_fake_button_scan));
        assertEquals(View.GONE, screen.visibility(R.id.ll_banner_ads_home));

        // Relaying out the decor at its own size and idling 400 ms brings the bars back.
        decor.requestLayout();
        Launcher.idleFor(400);
        assertEquals(View.VISIBLE, screen.visibility(R.id.navigation));
        assertEquals(View.VISIBLE, screen.visibility(R.id.ll_fake_button_scan));
        assertEquals(View.VISIBLE, screen.visibility(R.id.ll_banner_ads_home));
    }

    @Test
    public void returningFromTheSystemSettingsAddsOneScannerOnly() {
        // Without the camera grant: accept the intro, deny the request, then take the positive
        // button on the follow-up dialog to open the system app-details page.
        MainScreen screen = MainScreen.start(false);
        ((MaterialDialog) latest()).getActionButton(DialogAction.POSITIVE).performClick();
        String[] camera = {Manifest.permission.CAMERA};
        screen.activity.onRequestPermissionsResult(1007, camera, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launcher.idleFor(100);
        Intent settings = systemSettings(screen.activity);
        // The page is opened for this app's package URI.
        assertEquals("package:" + Launcher.app().getPackageName(), settings.getDataString());
        shadowOf(Launcher.app()).grantPermissions(Manifest.permission.CAMERA);
        // The permission is granted while away, then the return is delivered with RESULT_CANCELED;
        // the activity adds the scanner on return.
        shadowOf(screen.activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Launcher.idleFor(100);
        assertTrue(screen.scanner().isAdded());

        // The scan tab's own storage refusal also goes through the system settings and back.
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The scanner's own storage refusal goes through the same settings page.
        screen.scanner().onRequestPermissionsResult(126, storage, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launcher.idleFor(100);
        shadowOf(screen.activity).receiveResult(systemSettings(screen.activity), Activity.RESULT_CANCELED, null);
        Launcher.idleFor(100);
        // After the second return there is still exactly one ScanFragment, so coming back from
        // settings twice adds no second scanner.
        assertEquals(1, screen.activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ScanFragment).count());
    }

    /** The app-details page of the system settings the app opened, with request code 1990. */
    private static Intent systemSettings(Activity activity) {
        // Skips other intents started for a result until the app-details one, then checks its
        // request code.
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(activity).getNextStartedActivityForResult();
        } while (!"android.settings.APPLICATION_DETAILS_SETTINGS".equals(started.intent.getAction()));
        assertEquals(1990, started.requestCode);
        return started.intent;
    }
}
