package com.apple.qrcode.reader.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.data.DatabaseManager;
import com.apple.qrcode.reader.ui.scan.ScanTab;
import com.apple.qrcode.reader.util.BarcodeFormat2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Issue 8: ScanImageActivity, which nothing in the app starts, decoding the image of its own intent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanImageActivityTest {

    @After
    public void tearDown() {
        DatabaseManager.getInstance().close();
    }

    private static String decoded(byte[] image) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
        ScanImageActivity activity = Robolectric.buildActivity(ScanImageActivity.class, intent).setup().get();
        return ((TextView) activity.findViewById(R.id.tv_decode)).getText().toString();
    }

    @Test
    public void decodesTheImageOfItsIntent() throws Exception {
        assertEquals("hello", decoded(ScanTab.png(ScanTab.render("hello", BarcodeFormat2.QR_CODE))));
    }

    @Test
    public void unreadableFileTellsNotFound() throws Exception {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_scanning_failed),
                decoded("not an image".getBytes("UTF-8")));
    }
}
