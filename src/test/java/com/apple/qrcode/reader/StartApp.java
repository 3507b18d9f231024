package com.apple.qrcode.reader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.apple.qrcode.reader.data.DatabaseManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README, "Start"): Robolectric starts the app as Android does, creating the
 * Application the manifest names; this then reports what the start set up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @After
    public void tearDown() {
        DatabaseManager.getInstance().close();
    }

    @Test
    public void start() {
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
    }
}
