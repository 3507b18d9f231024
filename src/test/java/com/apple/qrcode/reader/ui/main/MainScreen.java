package com.apple.qrcode.reader.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.apple.qrcode.reader.FeatureFlags;
import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.data.DatabaseManager;
import com.apple.qrcode.reader.ui.create.list.ListCreateFragment;
import com.apple.qrcode.reader.ui.createroot.CreateRootFragment;
import com.apple.qrcode.reader.ui.custom.CustomViewPager;
import com.apple.qrcode.reader.ui.favorites.FavoritesFragment;
import com.apple.qrcode.reader.ui.history.scan.HistoryFragment;
import com.apple.qrcode.reader.ui.main.adapter.MainPagerAdapter;
import com.apple.qrcode.reader.ui.settings.SettingsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test driver: the app started as Android starts it, from the manifest's launcher intent. */
final class MainScreen {
    private static final List<ActivityController<MainActivity>> started = new ArrayList<>();
    final MainActivity activity;

    private MainScreen(MainActivity activity) {
        this.activity = activity;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static Intent launchIntent() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** Starts the app and lets the splash run out. */
    static MainScreen start(boolean cameraGranted) {
        // As in a new process: no screen of an earlier start is left in the app's static fields.
        HistoryFragment.instance = null;
        FavoritesFragment.instance = null;
        SettingsFragment.instance = null;
        CreateRootFragment.instance = null;
        ListCreateFragment.instance = null;
        DatabaseManager.getInstance().close();
        DatabaseManager.getInstance().setup(app());
        if (cameraGranted) {
            shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup();
        started.add(controller);
        idleFor(300);
        return new MainScreen(controller.get());
    }

    /** Closes the started screens, as leaving the app does, with ads back to the build's setting. */
    static void closeAll() {
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
        FeatureFlags.adsEnabled = true;
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits (real time; the app's clock stands still) for work of other threads to arrive. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the bottom navigation's item with this id. */
    void tab(int itemId) {
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        Menu menu = navigation.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == itemId) {
                ((ViewGroup) navigation.getChildAt(0)).getChildAt(i).performClick();
            }
        }
        idleFor(100);
    }

    /** The page the view pager shows. */
    Fragment page() {
        CustomViewPager pager = activity.findViewById(R.id.view_pager);
        return ((MainPagerAdapter) pager.getAdapter()).getCachedFragment(pager.getCurrentItem());
    }

    int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    Fragment scanner() {
        return activity.getSupportFragmentManager().findFragmentByTag("FR_SCAN");
    }

    View find(int id) {
        return activity.findViewById(id);
    }
}
