/*
 * Drives ScanImageActivity as a user would: start it from its own launcher entry, tap the decode
 * text, answer the image picker with PNG bytes, then read what the same text view shows. The
 * decoded helper first checks that the app exposes exactly two launcher entries, the main screen
 * and then this one. Both tests go through that helper and differ only in the image they supply.
 */
package com.apple.qrcode.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.data.DatabaseManager;
import com.apple.qrcode.reader.ui.main.MainActivity;
import com.apple.qrcode.reader.ui.scan.ScanTab;
import com.apple.qrcode.reader.util.BarcodeFormat2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** ScanImageActivity started from its own launcher entry: tap, pick an image, read the decoded text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanImageActivityTest {

    @After
    public void tearDown() {
        // Closes the database the app opened, since a database left open makes a later test
        // class's application start skip its set-up.
        DatabaseManager.getInstance().close();
    }

    // Starts the screen from its launcher entry, taps its text and answers the picker with this image.
    private static String decoded(byte[] image) {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        String name = RuntimeEnvironment.getApplication().getPackageName();
        // Limiting the query to this package keeps other apps' launcher entries out of the list.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(name);
        List<String> entries = new ArrayList<>();
        for (ResolveInfo entry : packages.queryIntentActivities(launcher, 0)) {
            entries.add(entry.activityInfo.name);
        }
        assertEquals(Arrays.asList(MainActivity.class.getName(), ScanImageActivity.class.getName()), entries);

        ScanImageActivity activity = Robolectric.buildActivity(ScanImageActivity.class,
                new Intent(launcher).setClassName(name, entries.get(1))).setup().get();
        activity.findViewById(R.id.tv_decode).performClick();
        // Runs what the tap posted (ButterKnife re-enables clicks through the main looper).
        shadowOf(Looper.getMainLooper()).idle();
        // The tap must have started the picker for a result; receiveResult below matches the
        // answer to that request through its intent.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked content URI is served these bytes, so decoding reads the PNG without a media
        // store.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The decoded text, or the failure message, replaces the prompt in the same view that was
        // tapped.
        return ((TextView) activity.findViewById(R.id.tv_decode)).getText().toString();
    }

    @Test
    public void decodesThePickedImage() {
        // Renders hello as a QR code and encodes it as PNG, so the pick-and-decode path must read
        // the same text back.
        assertEquals("hello", decoded(ScanTab.png(ScanTab.render("hello", BarcodeFormat2.QR_CODE))));
    }

    @Test
    public void imageWithoutACodeTellsNotFound() {
        // A plain white image holds no code, so the screen shows the scanning-failed message
        // instead of text.
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_scanning_failed),
                decoded(ScanTab.png(blank)));
    }
}
