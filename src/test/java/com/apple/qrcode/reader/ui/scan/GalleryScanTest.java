/*
 * Exercises the Scan tab's gallery path under Robolectric. pick() taps the gallery button and
 * checks that an ACTION_PICK request went out. It then makes the shadowed content resolver serve
 * the given PNG bytes for a content uri and answers the recorded request with RESULT_OK and that
 * uri. One test expects a QR code image to be decoded, shown and saved once. The other expects a
 * plain white image to raise the scanning-failed toast, save nothing and leave the scanner
 * running. setUp and tearDown install and remove an RxJava hook around every test.
 */
package com.apple.qrcode.reader.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.apple.qrcode.reader.Launcher;
import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.util.BarcodeFormat2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The Scan tab's gallery button, with the picker's answer handed back as a content uri. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryScanTest {

    @Before
    public void setUp() {
        // Work the app schedules on Schedulers.io() runs inline on the calling thread, so it
        // finishes inside the looper idling that follows a click or a result.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Without the reset, the trampoline hook would stay installed for later test classes in
        // the same JVM.
        RxJavaPlugins.reset();
        Launcher.closeAll();
    }

    // Taps the gallery button and answers the picker with an image of these bytes.
    private static void pick(ScanTab tab, byte[] image) {
        tab.click(R.id.btn_scan_gallery);
        // The recorded request is needed again below, because receiveResult matches the answer to
        // this intent's request code.
        ShadowActivity.IntentForResult picker = shadowOf(tab.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Any content uri works here, since the shadow resolver hands back exactly these bytes
        // when the app opens it.
        shadowOf(tab.activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
        shadowOf(tab.activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Gives the decode and the UI updates posted after it time to run before the asserts.
        Launcher.idleFor(300);
    }

    @Test
    public void pickedImageIsDecodedShownAndSaved() throws Exception {
        ScanTab tab = ScanTab.start();
        pick(tab, ScanTab.png(ScanTab.render("from the gallery", BarcodeFormat2.QR_CODE)));

        // The header shows the format name, " : ", then the decoded text.
        assertEquals("QR_CODE : from the gallery", tab.text(R.id.tv_qr_details_content));
        assertEquals(1, tab.saved().size());
    }

    @Test
    public void imageWithoutCodeTellsNotFoundAndSavesNothing() throws Exception {
        ScanTab tab = ScanTab.start();
        // A 300 by 300 all-white bitmap holds no code, so decoding fails.
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        pick(tab, ScanTab.png(blank));

        assertEquals(tab.activity.getString(R.string.msg_scanning_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, tab.saved().size());
        // A non-null camera instance shows the scanner was restarted after the failed pick.
        assertNotNull(tab.barcodeView().getCameraInstance());
    }
}
