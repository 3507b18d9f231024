/*
 * Opens DetailsEnCodeActivity with the intent that a Create-tab text form starts, and checks its
 * views and the one record it stores. It also checks saving the image under Pictures/QRCode, the
 * save-or-discard dialog shown on leaving, and sharing through a content URI. The screen in use is
 * kept in the screen field, so tearDown can destroy it. The CreateTab rule closes the app and its
 * store after each test.
 */
package com.apple.qrcode.reader.ui.encode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.apple.qrcode.reader.Launcher;
import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.data.DatabaseManager;
import com.apple.qrcode.reader.model.ScanRecord;
import com.apple.qrcode.reader.ui.create.CreateTab;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The generated-code screen as a create form opens it; save, share, leave. */
@RunWith(RobolectricTestRunner.class)
public class DetailsEnCodeActivityTest {
    @Rule
    public final CreateTab tab = new CreateTab();
    /**
     * Reassigned when a test builds the screen again. Earlier screens are torn down by the test
     * itself, and tearDown handles the last one.
     */
    private ActivityController<DetailsEnCodeActivity> screen;

    @After
    public void tearDown() {
        // Null when a test never called create.
        if (screen != null) screen.pause().stop().destroy();
    }

    /** Creates a text code through the Create tab and opens the screen the form asked for. */
    private DetailsEnCodeActivity create(String text) {
        tab.open(tab.activity.getString(R.string.lbl_text));
        tab.type(R.id.et_input_text, text);
        tab.click(R.id.iv_save_qr_code);
        Intent intent = shadowOf(tab.activity).getNextStartedActivity();
        screen = Robolectric.buildActivity(DetailsEnCodeActivity.class, intent).setup();
        return screen.get();
    }

    private static File picture(String name) {
        // Saved files are named after the content followed by QR_TEXT.png; for example, "gallery"
        // gives galleryQR_TEXT.png.
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "QRCode"), name);
    }

    @Test
    public void showsTheCodeAndRecordsItOnce() {
        DetailsEnCodeActivity details = create("hi");
        assertEquals("hi", ((TextView) details.findViewById(R.id.tv_qr_content_encode)).getText().toString());
        assertEquals("QR_CODE", ((TextView) details.findViewById(R.id.tv_title_qr_encode)).getText().toString());
        assertNotNull(((ImageView) details.findViewById(R.id.iv_qr_encode)).getDrawable());
        // A screen opened by a create form hides the edit button and offers the created-codes
        // list.
        assertEquals(View.GONE, details.findViewById(R.id.btn_edit_qr_code).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_open_created_qr_history).getVisibility());

        // The same intent starts a second screen, to check that reopening it does not store the
        // code twice.
        Intent again = details.getIntent();
        screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(DetailsEnCodeActivity.class, again).setup();
        List<ScanRecord> created = DatabaseManager.getInstance().getDataStore().findAllScanRecords();
        assertEquals(1, created.size());
        assertEquals("hi", created.get(0).realmGet$raw_text());
        // The stored format_type for this text code is 11.
        assertEquals(11, created.get(0).realmGet$format_type());
        assertFalse(created.get(0).realmGet$id().isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesTheImageToTheGallery() {
        DetailsEnCodeActivity details = create("gallery");
        details.findViewById(R.id.btn_action_qr_save).performClick();
        Launcher.idleFor(100);
        assertTrue(picture("galleryQR_TEXT.png").isFile());
        // Only the start of the toast is compared with the success string.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(details.getString(R.string.lbl_save_qr_success)));
        // Once the image is saved, going back finishes at once, with no dialog.
        details.onBackPressed();
        assertTrue(details.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void leavingAnUnsavedImageAsksSaveOrDiscard() {
        DetailsEnCodeActivity details = create("leave");
        details.onBackPressed();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Launcher.idleFor(100);
        assertTrue(details.isFinishing());
        assertFalse(picture("leaveQR_TEXT.png").exists());
        assertEquals(details.getString(R.string.image_has_been_discard), ShadowToast.getTextOfLatestToast());
        // The first screen is destroyed before the same intent builds a new one.
        screen.pause().stop().destroy();

        screen = Robolectric.buildActivity(DetailsEnCodeActivity.class, details.getIntent()).setup();
        details = screen.get();
        details.findViewById(R.id.btn_close_qr_encode).performClick();
        Launcher.idleFor(100);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launcher.idleFor(100);
        assertTrue(picture("leaveQR_TEXT.png").isFile());
        assertTrue(details.isFinishing());
    }

    @Test
    public void shareHandsTheImageToAnotherApp() {
        DetailsEnCodeActivity details = create("share");
        details.findViewById(R.id.btn_action_qr_share).performClick();
        Launcher.idleFor(100);
        Intent send = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The read-URI grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        // The URI's authority is the package name followed by ".fileprovider".
        assertEquals(details.getPackageName() + ".fileprovider", image.getAuthority());
        // The shared image is written as share.jpeg in the cache's temp folder.
        assertTrue(new File(new File(details.getCacheDir(), "temp"), "share.jpeg").length() > 0);
    }
}
