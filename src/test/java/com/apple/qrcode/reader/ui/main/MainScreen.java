package com.apple.qrcode.reader.ui.main;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.apple.qrcode.reader.Launcher;
import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.ui.custom.CustomViewPager;
import com.apple.qrcode.reader.ui.main.adapter.MainPagerAdapter;

/** Test driver: the app started as Android starts it, from the manifest's launcher intent. */
final class MainScreen {
    final MainActivity activity;

    private MainScreen(MainActivity activity) {
        this.activity = activity;
    }

    /** Starts the app and lets the splash run out. */
    static MainScreen start(boolean cameraGranted) {
        return new MainScreen(Launcher.start(cameraGranted).get());
    }

    /** Taps the bottom navigation's item with this id. */
    void tab(int itemId) {
        Launcher.tab(activity, itemId);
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
