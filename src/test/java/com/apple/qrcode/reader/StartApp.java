package com.apple.qrcode.reader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.apple.qrcode.reader.data.DatabaseManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import servers.OutsideServers;

/**
 * The start command (README, "Start"): Robolectric starts the app as Android does, creating the
 * Application the manifest names; this then reports what the start set up, launches the activity of
 * the manifest's launcher intent and writes a screenshot of it, with a shown dialog over it, to
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xxhdpi")
public class StartApp {

    @After
    public void tearDown() {
        DatabaseManager.getInstance().close();
    }

    @Test
    public void start() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getInstance());
        DatabaseManager db = DatabaseManager.getInstance();
        assertNotNull(db.getContext());
        assertNotNull(db.getPreferenceHelper());
        assertNotNull(db.getDataStore());
        System.out.println("Started " + app.getClass().getName() + ": DatabaseManager holds "
                + db.getDataStore().getClass().getSimpleName() + " (" + db.getDataStore().findAllScanHistory().size()
                + " scans, " + db.getDataStore().findAllScanRecords().size() + " created codes) and "
                + db.getPreferenceHelper().getClass().getSimpleName());

        // The launcher starts the activity of the manifest's launcher intent; the outside servers'
        // replacements answer the app's requests.
        OutsideServers.start();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        screen.draw(canvas);
        // A shown dialog (the permission intro, without the camera permission) is drawn over it, centred.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(153, 0, 0, 0));
            canvas.translate((shot.getWidth() - window.getWidth()) / 2f, (shot.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File png = new File("target", "main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + "; screenshot: " + png.getAbsolutePath());
    }
}
