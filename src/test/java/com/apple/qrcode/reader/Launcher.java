package com.apple.qrcode.reader;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;

import com.apple.qrcode.reader.data.DatabaseManager;
import com.apple.qrcode.reader.ui.create.list.ListCreateFragment;
import com.apple.qrcode.reader.ui.createroot.CreateRootFragment;
import com.apple.qrcode.reader.ui.favorites.FavoritesFragment;
import com.apple.qrcode.reader.ui.history.scan.HistoryFragment;
import com.apple.qrcode.reader.ui.main.MainActivity;
import com.apple.qrcode.reader.ui.settings.SettingsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test driver under the screen drivers: MainActivity started as Android starts it, from the
 * manifest's launcher intent. As a @Rule it closes, after each test, what the test started.
 */
public final class Launcher extends ExternalResource {
    private static final List<ActivityController<MainActivity>> started = new ArrayList<>();

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static Intent launchIntent() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** MainActivity of the launcher intent, not created yet, with the camera granted or not. */
    public static ActivityController<MainActivity> build(boolean cameraGranted) {
        // As in a new process: no screen of an earlier start is left in the app's static fields.
        HistoryFragment.instance = null;
        FavoritesFragment.instance = null;
        SettingsFragment.instance = null;
        CreateRootFragment.instance = null;
        ListCreateFragment.instance = null;
        if (cameraGranted) {
            shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launchIntent());
        started.add(controller);
        return controller;
    }

    /** Starts MainActivity and lets the splash run out. */
    public static ActivityController<MainActivity> start(boolean cameraGranted) {
        ActivityController<MainActivity> controller = build(cameraGranted).setup();
        idleFor(300);
        return controller;
    }

    /** Closes the started screens and the store, as leaving the app does. */
    public static void closeAll() {
        // Runs what the last taps posted (ButterKnife re-enables clicks through the main looper).
        idleFor(100);
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
        DatabaseManager.getInstance().close();
    }

    @Override
    protected void after() {
        closeAll();
    }

    /** Lets the app's animations and delayed steps run. */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits (real time; the app's clock stands still) for work of other threads to arrive. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the bottom navigation's item with this id. */
    public static void tab(MainActivity activity, int itemId) {
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        Menu menu = navigation.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == itemId) {
                ((ViewGroup) navigation.getChildAt(0)).getChildAt(i).performClick();
            }
        }
        idleFor(100);
    }
}
