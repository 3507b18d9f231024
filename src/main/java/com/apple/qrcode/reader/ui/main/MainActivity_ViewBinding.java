/*
 * Wires MainActivity's view fields to views in a source hierarchy, and wires the progress
 * overlay's click to target.fakeClickProgress. The constructor looks up each field by id and
 * requires it. unbind then nulls the same fields and removes the click listener. unbind must run
 * only once after construction.
 */
package com.apple.qrcode.reader.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.ui.custom.CustomViewPager;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    private View viewProgressLoading;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
        // quoted text names the field in that error.
        target.mBottomNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mBottomNavigation'", BottomNavigationViewEx.class);
        target.mContainerFragment = Utils.findRequiredViewAsType(source, R.id.content_fragment, "field 'mContainerFragment'", LinearLayout.class);
        target.mllBannerAds = Utils.findRequiredViewAsType(source, R.id.ll_banner_ads_home, "field 'mllBannerAds'", LinearLayout.class);
        target.mViewFakeButtonScan = Utils.findRequiredViewAsType(source, R.id.ll_fake_button_scan, "field 'mViewFakeButtonScan'", LinearLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
        // The progress view is fetched once as a plain View because it is both cast into
        // mProgressLoading and given the click listener. It is also kept in viewProgressLoading so
        // unbind can reach it.
        View view = Utils.findRequiredView(source, R.id.progress_loading, "field 'mProgressLoading' and method 'fakeClickProgress'");
        target.mProgressLoading = Utils.castView(view, R.id.progress_loading, "field 'mProgressLoading'", FrameLayout.class);
        viewProgressLoading = view;
        // The debouncing listener drops rapid repeat clicks, so fakeClickProgress runs at most
        // once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fakeClickProgress();
            }
        });
        target.rlSplash = Utils.findRequiredViewAsType(source, R.id.rl_splash, "field 'rlSplash'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // The field is read into a local and cleared before anything else, so a second call finds
        // null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBottomNavigation = null;
        target.mContainerFragment = null;
        target.mllBannerAds = null;
        target.mViewFakeButtonScan = null;
        target.mViewPager = null;
        target.mProgressLoading = null;
        target.rlSplash = null;

        // Removing the listener drops the anonymous class, which captured target, from the view.
        viewProgressLoading.setOnClickListener(null);
        viewProgressLoading = null;
    }
}
