/*
 * Runs the app's main screen: a bottom navigation switches between a scanner fragment in its own
 * container and a view pager with the history, create, favorites and settings pages, which cannot
 * be swiped. onCreate sets up the database, the ads SDK, the navigation, the pager and a keyboard
 * observer, then starts loading an open-app interstitial and a splash countdown. The splash ends
 * either by showing that ad, if loaded, or by starting the permission flow, which adds the scanner
 * once camera permission is granted. Banner, exit-dialog and gift ads each retry through a fixed
 * sequence of ad unit ids with their own counter, and share results through AdHolder static fields
 * and the History/Favorites singletons. A back press first goes to the visible fragment's details
 * or back stack, then to a rate dialog or an exit confirmation.
 */
package com.apple.qrcode.reader.ui.main;

import androidx.fragment.app.FragmentManager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apple.qrcode.reader.FeatureFlags;
import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.data.DatabaseManager;
import com.apple.qrcode.reader.data.remote.MoreAppsLoader;
import com.apple.qrcode.reader.ui.base.BaseActivity;
import com.apple.qrcode.reader.ui.base.BaseFragment;
import com.apple.qrcode.reader.ui.base.ContextHost;
import com.apple.qrcode.reader.ui.create.list.ListCreateFragment;
import com.apple.qrcode.reader.ui.custom.BottomNavigationHelper;
import com.apple.qrcode.reader.ui.custom.CustomViewPager;
import com.apple.qrcode.reader.ui.favorites.FavoritesFragment;
import com.apple.qrcode.reader.ui.history.scan.HistoryFragment;
import com.apple.qrcode.reader.ui.main.adapter.MainPagerAdapter;
import com.apple.qrcode.reader.ui.scan.ScanFragment;
import com.apple.qrcode.reader.ui.settings.SettingsFragment;
import com.apple.qrcode.reader.util.AdHolder;
import com.apple.qrcode.reader.util.AdUtils;
import com.apple.qrcode.reader.util.AppUtils;
import com.apple.qrcode.reader.util.DialogUtils;
import com.apple.qrcode.reader.util.DisplayUtils;
import com.apple.qrcode.reader.util.FragmentUtils;
import com.apple.qrcode.reader.util.IntentHelper;
import com.apple.qrcode.reader.util.KeyboardVisibilityListener;
import com.apple.qrcode.reader.util.PermissionManager;
import com.apple.qrcode.reader.util.PermissionType;
import com.apple.qrcode.reader.util.TextFontHelper;
import com.banana.lib.FeedbackHelper;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.utility.DebugLog;
import com.utility.SharedPreference;
import com.utility.UtilsLib;

/**
 * Serves as its own ContextHost, since getContext returns this activity; the presenter built in
 * onCreate is handed this object as its host.
 */
public class MainActivity extends BaseActivity implements ContextHost {
    /**
     * Static, so it holds the state of the last instance that was resumed or paused; the splash
     * timer reads it through isActivityResumed.
     */
    private static boolean resumed = false;
    @BindView(R.id.navigation)
    BottomNavigationViewEx mBottomNavigation;
    @BindView(R.id.content_fragment)
    LinearLayout mContainerFragment;
    /**
     * The navigation listener maps pager index 0 to history, 1 to create, 2 to favorites and 3 to
     * settings.
     */
    @BindView(R.id.view_pager)
    CustomViewPager mViewPager;
    /**
     * Home banner container; observeNavVisibility hides it while the soft keyboard is up and
     * showUiRunnable restores it.
     */
    @BindView(R.id.ll_banner_ads_home)
     LinearLayout mllBannerAds;


    /**
     * Hidden and shown together with the bottom navigation and the banner whenever the keyboard
     * opens or closes.
     */
    @BindView(R.id.ll_fake_button_scan)
    LinearLayout mViewFakeButtonScan;

    @BindView(R.id.progress_loading)
    FrameLayout mProgressLoading;


    private MainPagerAdapter pagerAdapter;
    private MoreAppsLoader moreAppsLoader;
    /**
     * Open-app interstitial used by the splash. It stays null when ads are disabled or
     * AppUtils.shouldShowAd refuses, and it is set back to null after the last failed retry; null
     * tells the splash timer to stop waiting.
     */
    private InterstitialAd interstitialAd;
    /**
     * Container inside the exit dialog layout that receives exitBannerAd; it is replaced each time
     * the dialog is built.
     */
    private LinearLayout exitAdContainer;

    private CountDownTimer splashTimer;
    /**
     * Minimum splash length in ms. startSplashTimer adds 2000 for non-pro builds, so the full wait
     * is 4000 ms there and 2000 ms for pro.
     */
    private static int splashDelayMs = 2000;
    @BindView(R.id.rl_splash)
    RelativeLayout rlSplash;
    /**
     * Rectangle ad preloaded by loadExitBanner; each retry replaces it with a new AdView, and
     * showExitDialog attaches whichever instance is current.
     */
    private AdView exitBannerAd;

    /**
     * False while the keyboard is visible; showUiRunnable sets it back to true when the views are
     * restored.
     */
    private volatile boolean navigationShown = true;
    /**
     * Only read in onResume: when true, a still-visible loading overlay is hidden there.
     */
    public volatile boolean loadingFinished = false;
    /**
     * Drives the exit polling loop; exitWaitRunnable sets it to null once the activity is about to
     * finish.
     */
    private Handler mainHandler = new Handler();
    /**
     * Debounces showUiRunnable; observeNavVisibility recreates it if it is null.
     */
    private Handler delayHandler = new Handler();

    /**
     * Null until camera permission is granted and showScanFragment runs, so navigation, back
     * handling and banner code all check it before use.
     */
    private ScanFragment scanFragment;

    private MainPresenter presenter;

    /**
     * Each retry counter counts failures in its current chain of ad unit ids and returns to 0 on a
     * successful load or after the last attempt fails.
     */
    private int bannerRetryCount = 0;
    private int exitBannerRetryCount = 0;
    private int openAdRetryCount = 0;
    /**
     * Set only when onSplashTimeout shows the open-app ad, so onAdClosed continues to the
     * permission flow for that showing alone.
     */
    private volatile boolean splashAdShowing = false;

    /**
     * Assigned to this in onCreate before initAppServices runs; code that reads it must not run
     * earlier in onCreate.
     */
    private Context context;

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Posted 150 ms after the keyboard closes. Each close event first removes the pending copy, so
     * after several quick toggles only the last one restores the scan button, navigation and
     * banner.
     */
    Runnable showUiRunnable = new Runnable() {
        @Override
        public void run() {

            // Show lại UI ngay lập tức
            mViewFakeButtonScan.setVisibility(View.VISIBLE);
            mBottomNavigation.setVisibility(View.VISIBLE);
            mllBannerAds.setVisibility(View.VISIBLE);

            if (mBottomNavigation.getSelectedItemId() == R.id.navigation_scan
                    && !navigationShown
                    && scanFragment != null
                    && scanFragment.cameraOff) {
            }

            navigationShown = true;
        }
    };

    /**
     * Polls every 100 ms until the feedback library reports its rate dialog closed. It then stops
     * polling, resets that library flag so a later rate dialog starts from "not closed", and
     * finishes the activity.
     */
    private Runnable exitWaitRunnable = new Runnable() {
        @Override
        public void run() {
            if (FeedbackHelper.isRateDialogClosed()) {
                mainHandler.removeCallbacks(exitWaitRunnable);
                exitWaitRunnable = null;
                mainHandler = null;
                FeedbackHelper.setRateDialogClosed(false);
                finish();

            } else {
                mainHandler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Does nothing without camera permission. Otherwise it clears any views already in the scanner
     * container, ignoring errors from that step, then adds a new ScanFragment there under the tag
     * "FR_SCAN" and keeps it in scanFragment.
     */
    private void showScanFragment() {
        if (!PermissionManager.getInstance().hasCameraPermission(context)) {
            return;
        }
        try {
            FrameLayout container = findViewById(R.id.content_fragment_scanner);
            if (container != null && container.getChildCount() > 0) {
                container.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        scanFragment = ScanFragment.newInstance();
        FragmentUtils.addFragment(getSupportFragmentManager(), "FR_SCAN", scanFragment, R.id.content_fragment_scanner);
    }


    /**
     * The listener is attached before setSelectedItemId, so selecting the scan item runs
     * navigationListener. At that point scanFragment is still null, so only the create view is
     * reset and the pager container hidden. A null icon tint list keeps the icons' own colours,
     * and the splash layout is made visible here as well.
     */
    private void setupNavigation() {
        mBottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
        BottomNavigationHelper.setupMenuView(context, mBottomNavigation);
        mBottomNavigation.setSelectedItemId(R.id.navigation_scan);
        mBottomNavigation.setItemIconTintList(null);

        mBottomNavigation.enableAnimation(false);
        mBottomNavigation.setTextVisibility(true);
        mBottomNavigation.enableItemShiftingMode(false);
        mBottomNavigation.enableShiftingMode(false);

        rlSplash.setVisibility(View.VISIBLE);
        applyNavItemFonts(mBottomNavigation);
    }


    /**
     * Reads the static flag that onResume and onPause set; the splash timer shows its ad only
     * while this is true.
     */
    public static boolean isActivityResumed() {
        return resumed;
    }

    /**
     * Applies the font to both the small and the large label of every item, because the view shows
     * one or the other depending on selection. navigationListener calls this again on each
     * selection.
     */
    private void applyNavItemFonts(BottomNavigationViewEx navigation) {
        for (int j = 0; j < navigation.getItemCount(); j++) {
            TextFontHelper.applyFont(navigation.getSmallLabelAt(j));
            TextFontHelper.applyFont(navigation.getLargeLabelAt(j));

        }

    }


    /**
     * Ends the splash. A loaded ad is shown with splashAdShowing set, and the permission flow then
     * waits for onAdClosed while the loading overlay stays in place. Without a loaded ad the
     * permission flow starts at once and the overlay is hidden. The splash layout is hidden in
     * both cases.
     */
    private void onSplashTimeout() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            splashAdShowing = true;
            interstitialAd.show();
        } else {
            checkFirstInstallPermissions();
            mProgressLoading.setVisibility(View.GONE);
        }
        rlSplash.setVisibility(View.GONE);
    }

    /**
     * Called from the banner's onAdLoaded. If the banner was GONE after an earlier failure and the
     * scanner exists, the scanner recomputes its framing rectangle, because the banner reappearing
     * changes the layout. The banner is then copied to the medium slot, and exceptions are ignored
     * so attaching it still runs.
     */
    private void showBannerAd() {
        try {
            if (AdHolder.bannerAd != null) {
                if (scanFragment != null && AdHolder.bannerAd.getVisibility() == View.GONE) {
                    scanFragment.refreshFramingRect();
                }
                AdHolder.bannerAd.setVisibility(View.VISIBLE);
            }
            useBannerAsMedium();


        } catch (Exception ex) {

        }
        // Attach the banner into the home container
        AdUtils.showAdView(mllBannerAds, AdHolder.bannerAd);
    }

    /**
     * DatabaseManager must be initialised before its preference helper stores the screen width and
     * height; any failure is printed and startup continues.
     */
    private void initAppServices() {
        try {
            DatabaseManager.getInstance().init(this);

            // Init Screen Width, Screen Height
            DatabaseManager.getInstance().getPreferenceHelper().setScreenWidth(
                    DisplayUtils.getScreenWidth(context));
            DatabaseManager.getInstance().getPreferenceHelper().setScreenHeight(
                    DisplayUtils.getScreenHeight(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paging is disabled, so only the navigation's setCurrentItem calls change pages. Every scroll
     * callback and selection refreshes all pages. onResume calls this again if the adapter is
     * still null.
     */
    private void setupViewPager() {
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), context);
        mViewPager.setPagingEnabled(false);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                pagerAdapter.refreshAll();
            }

            @Override
            public void onPageSelected(int position) {
                pagerAdapter.refreshAll();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The checkbox writes EXIT_APP_SEL on every toggle, not only on Yes, so checking it and then
     * pressing No still skips the dialog on the next exit. Yes cancels the dialog at once and
     * finishes the activity 200 ms later; the preloaded exit banner is attached only if one
     * exists.
     */
    private void showExitDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.msg_exit_app);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_exit_app, null);
        exitAdContainer = dialogView.findViewById(R.id.ll_ads_container_exit);

        // Attach the preloaded exit banner if available
        if (exitBannerAd != null) {
            AdUtils.showAdViewAlt(exitAdContainer, exitBannerAd);
        }

        CheckBox dontShowAgain = dialogView.findViewById(R.id.cb_never_show_again);
        dontShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                SharedPreferences exitPref = getSharedPreferences("EXIT_APP_PREF", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = exitPref.edit();
                editor.putBoolean("EXIT_APP_SEL", isChecked);
                editor.apply();
            }
        });
        builder.setView(dialogView);
        builder.setPositiveButton(R.string.lbl_yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 200);

                        dialog.cancel();
                    }
                });
        builder.setNegativeButton(R.string.lbl_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Ticks every 100 ms. A tick ends the splash early if no open-app ad is pending, or if the ad
     * is loaded while the activity is resumed. The ad load is posted to the main looper before
     * this timer starts, so by the first tick interstitialAd is already set unless loading was
     * skipped.
     */
    private void startSplashTimer() {
        rlSplash.setVisibility(View.VISIBLE);
        mProgressLoading.setVisibility(View.VISIBLE);
        long totalMs = splashDelayMs +
                (FeatureFlags.isPro ? 0 : 2000);

        splashTimer = new CountDownTimer(totalMs, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Leave the splash when no open-app ad is pending or it is ready to show
                if (interstitialAd == null
                        || (interstitialAd.isLoaded() && isActivityResumed())) {
                    splashTimer.cancel();
                    onSplashTimeout();
                } else {
                    // For example, with a non-pro total of 4000 ms and the ad still loading: at
                    // millisUntilFinished 1900, 4000 - 1900 = 2100 >= 2000, so the splash image
                    // goes away while the overlay keeps waiting. If the ad never loads, onFinish
                    // at 4000 ms takes the no-ad path.
                    if (totalMs - millisUntilFinished >= splashDelayMs)
                        rlSplash.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                onSplashTimeout();
            }
        }.start();
    }


    /**
     * Static flag setters called from onPause and onResume; they are public, so other code can
     * change the flag the splash timer reads.
     */
    public static void setPaused() {
        resumed = false;
    }

    public static void setResumed() {
        resumed = true;
    }

    /**
     * On API 23 and above without camera permission, this requests it and returns. The grant comes
     * back through onRequestPermissionsResult, which calls this method again. Otherwise it runs
     * the pro-dialog check and adds the scanner if none exists yet.
     */
    private void checkPermissionsAndStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionManager.getInstance().hasCameraPermission(context)) {
                PermissionManager.getInstance().requestCameraPermission(context);
                return;
            }
        }
        showProDialogIfNeeded();
        if (scanFragment == null) {
            showScanFragment();
        }
    }

    private void scheduleBackExit() {
        mainHandler.postDelayed(exitWaitRunnable, 100);
    }

    /**
     * After 500 ms, unless the user opted out, the persisted counter is incremented and the dialog
     * is shown at 3 or any multiple of 5. Reaching 3 also stores 5, so calls 1 and 2 show nothing,
     * call 3 shows it and stores 5, then the counter runs 6 to 9 silently and the dialog shows at
     * 10, 15, 20 and so on.
     */
    private void showProDialogIfNeeded() {
        if (FeatureFlags.isPro) return;
        new Handler().postDelayed(() -> {
            boolean showDialog = SharedPreference.getBoolean(this,
                    "SHOW_DIALOG_GET_PRO_VERSION", Boolean.TRUE);
            if (showDialog) {
                int countShowDialog = SharedPreference.getInt(this,
                        "COUNT_SHOW_DIALOG_GET_PRO_VERSION", 0) + 1;
                SharedPreference
                        .setInt(this,
                                "COUNT_SHOW_DIALOG_GET_PRO_VERSION",
                                countShowDialog);
                if (countShowDialog > 0) {
                    if (countShowDialog == 3
                            || countShowDialog
                            % 5 == 0) {
                        if (countShowDialog == 3) {
                            SharedPreference.setInt(this,
                                    "COUNT_SHOW_DIALOG_GET_PRO_VERSION",
                                    5);
                        }
                        showGetProDialog();
                    }
                }
            }
        }, 500);
    }

    /**
     * Preload the exit dialog banner early so it's ready when user presses back.
     */
    private void loadExitBanner(String adUnitId) {
        if (!FeatureFlags.adsEnabled) return;
        // Each attempt replaces exitBannerAd with a new AdView. A failure hides the failed view,
        // detaches it from any parent, and loads retry1, then retry2. A third failure resets the
        // counter without another load, and a successful load resets it too.
        exitBannerAd = AppUtils.createRectangleAd(this, adUnitId, new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                if (exitBannerAd != null) exitBannerAd.setVisibility(View.GONE);
                if (exitBannerRetryCount < 2) {
                    if (exitBannerAd != null && exitBannerAd.getParent() != null) {
                        ((ViewGroup) exitBannerAd.getParent()).removeView(exitBannerAd);
                    }
                    exitBannerRetryCount++;
                    if (exitBannerRetryCount == 1) {
                        loadExitBanner(getString(R.string.banner_exit_dialog_retry1));
                    } else if (exitBannerRetryCount == 2) {
                        loadExitBanner(getString(R.string.banner_exit_dialog_retry2));
                    }
                } else {
                    exitBannerRetryCount = 0;
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                exitBannerRetryCount = 0;
                if (exitBannerAd != null) exitBannerAd.setVisibility(View.VISIBLE);
            }
        });

    }

    private void loadAdsInBackground() {
        if (!FeatureFlags.adsEnabled) return;
        // Calling run directly executes the body on the current thread, so the banner, exit banner
        // and gift interstitial loads start in that order before this method returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Load common banner
                loadBannerAd(getString(R.string.banner_common_retry0));

                // Preload exit dialog banner so it's ready when exit dialog shows
                loadExitBanner(getString(R.string.banner_exit_dialog_retry0));

                // Preload gift interstitial
                loadGiftInterstitial(getString(R.string.inter_gift_retry0));
            }
        }).run();
    }

    // Giữ medium cũ = medium mới
    private void useBannerAsMedium() {
        // Both AdHolder fields then refer to the same AdView instance.
        AdHolder.mediumBannerAd = AdHolder.bannerAd;
    }

    /*region Ads Logic*/
    private void loadBannerAd(String adUnitId) {
        if (!FeatureFlags.adsEnabled)
            return; // Advertisement Feature is disabled
        // Same retry chain as the exit banner, using the banner_common ids: retry0, then retry1,
        // then retry2, then stop. Each attempt stores a new AdView in AdHolder.bannerAd, and a
        // successful load resets the counter and shows it through showBannerAd.
        AdHolder.bannerAd = AppUtils.createBannerAd(this, adUnitId, new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                if (AdHolder.bannerAd != null)
                    AdHolder.bannerAd.setVisibility(View.GONE);
                // Retry logic
                if (bannerRetryCount < 2) {
                    if (AdHolder.bannerAd != null && AdHolder.bannerAd.getParent() != null) {
                        ((ViewGroup) AdHolder.bannerAd.getParent()).removeView(AdHolder.bannerAd);
                    }
                    bannerRetryCount++;
                    // Load next banner in sequence
                    if (bannerRetryCount == 1) {
                        loadBannerAd(getString(R.string.banner_common_retry1));
                    } else if (bannerRetryCount == 2) {
                        loadBannerAd(getString(R.string.banner_common_retry2));
                    }
                } else {
                    // No more retries
                    bannerRetryCount = 0;
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerRetryCount = 0;
                showBannerAd();
            }
        });
    }

    /**
     * Preload an interstitial used on History/Favorites gift buttons so it's
     * ready immediately when user taps the gift action.
     */
    private void loadGiftInterstitial(String adUnitId) {
        if (!FeatureFlags.adsEnabled) return;
        // Tries retry0, then retry1, then retry2. After the third failure it clears
        // AdHolder.interstitialAd, resets the counter and hides the gift buttons. Loading shows
        // the gift buttons in History and Favorites, and opening the ad hides them again.
        AdHolder.interstitialAd = AppUtils.loadInterstitialAd(this, adUnitId, new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Retry loading up to two times
                if (giftAdRetryCount < 2) {
                    giftAdRetryCount++;
                    if (giftAdRetryCount == 1) {
                        loadGiftInterstitial(getString(R.string.inter_gift_retry1));
                    } else if (giftAdRetryCount == 2) {
                        loadGiftInterstitial(getString(R.string.inter_gift_retry2));
                    }
                } else {
                    AdHolder.interstitialAd = null;
                    giftAdRetryCount = 0;
                    HistoryFragment.getInstance().setAdsGiftVisible(false);
                    FavoritesFragment.getInstance().setAdsGiftVisible(false);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // When loaded, make gift buttons visible in History & Favorites
                HistoryFragment.getInstance().setAdsGiftVisible(true);
                FavoritesFragment.getInstance().setAdsGiftVisible(true);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // When opened, hide gift buttons in History & Favorites
                HistoryFragment.getInstance().setAdsGiftVisible(false);
                FavoritesFragment.getInstance().setAdsGiftVisible(false);
            }
        });
    }

    // Retry counter for gift interstitial
    int giftAdRetryCount = 0;

    /**
     * Skipped when ads are disabled or AppUtils.shouldShowAd says no, which leaves interstitialAd
     * null so the splash ends on its first tick. After one failure, retry1 is tried; a second
     * failure sets interstitialAd to null, and the next tick then ends the splash. Opening the ad
     * saves the current time through AppUtils.
     */
    private void loadOpenAppAd(String adUnitId) {
        if (!FeatureFlags.adsEnabled) return;   // Advertisement Feature is disabled
        if (!AppUtils.shouldShowAd(this)) {
            return;    // Ads are not allowed now
        }
        interstitialAd = AppUtils.loadInterstitialAd(this, adUnitId, new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Only the splash showing continues to the permission flow; closing any other
                // showing of this ad changes nothing here.
                if (splashAdShowing) {
                    splashAdShowing = false;
                    // Hide progress loader now if still shown
                    mProgressLoading.setVisibility(View.GONE);
                    checkFirstInstallPermissions();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if (openAdRetryCount < 1) {
                    openAdRetryCount++;
                    loadOpenAppAd(getString(R.string.inter_open_app_retry1));
                } else {
                    interstitialAd = null;
                    openAdRetryCount = 0;
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Save ad shown timestamp
                AppUtils.saveAdShownTime(MainActivity.this, System.currentTimeMillis());
            }
        });
    }

    /**
     * The scanner fragment stays added and only its container is shown or hidden, so switching
     * tabs drives the camera by calling the fragment's onResume and onPause directly. Known ids
     * return true so the item is marked selected; any other id returns false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    applyNavItemFonts(mBottomNavigation);
                    switch (item.getItemId()) {
                        case R.id.navigation_scan:
                            ListCreateFragment.getInstance().resetView();
                            mContainerFragment.setVisibility(View.GONE);
                            if (scanFragment != null) {
                                if (scanFragment.cameraOff) {
                                    scanFragment.restartPreview();
                                }
                                findViewById(R.id.content_fragment_scanner).setVisibility(View.VISIBLE);
                                if (pagerAdapter != null)
                                    pagerAdapter.refreshAll();
                                scanFragment.onResume();
                            }
                            return true;

                        case R.id.navigation_history:
                            // History reloads its data before loading the list, and the create
                            // page is reset on every tab except create itself.
                            HistoryFragment.getInstance().reloadData(true);
                            HistoryFragment.getInstance().loadHistory();
                            ListCreateFragment.getInstance().resetView();
                            mContainerFragment.setVisibility(View.VISIBLE);
                            mViewPager.setCurrentItem(0);
                            findViewById(R.id.content_fragment_scanner).setVisibility(View.GONE);
                            pauseScanFragment();
                            return true;

                        case R.id.navigation_create:
                            mContainerFragment.setVisibility(View.VISIBLE);
                            mViewPager.setCurrentItem(1);
                            findViewById(R.id.content_fragment_scanner).setVisibility(View.GONE);
                            pauseScanFragment();
                            return true;

                        case R.id.navigation_favorites:
                            FavoritesFragment.getInstance().closeSwipeItems(true);
                            FavoritesFragment.getInstance().refreshList();
                            ListCreateFragment.getInstance().resetView();
                            mContainerFragment.setVisibility(View.VISIBLE);
                            mViewPager.setCurrentItem(2);
                            findViewById(R.id.content_fragment_scanner).setVisibility(View.GONE);
                            pauseScanFragment();
                            return true;

                        case R.id.navigation_settings:
                            ListCreateFragment.getInstance().resetView();
                            mContainerFragment.setVisibility(View.VISIBLE);
                            mViewPager.setCurrentItem(3);
                            findViewById(R.id.content_fragment_scanner).setVisibility(View.GONE);
                            pauseScanFragment();
                            return true;
                    }
                    return false;
                }
            };

    /**
     * Calls the fragment's onPause directly, so the scanner is paused while a pager tab is visible
     * even though the fragment stays added.
     */
    public void pauseScanFragment() {
        if (scanFragment != null)
            scanFragment.onPause();
    }

    public void showBottomNavigation() {
        if (mBottomNavigation.getVisibility() == View.GONE) {
            mBottomNavigation.setVisibility(View.VISIBLE);
        }
    }


    /**
     * "Buy now" and "No thanks" both store the opt-out that showProDialogIfNeeded checks; "Later"
     * stores nothing, so the counter keeps running. A failure to show the dialog is printed and
     * ignored.
     */
    public void showGetProDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(R.string.lbl_get_pro_version_title);
        builder.negativeText(getString(R.string.lbl_later));
        builder.positiveText(getString(R.string.lbl_ok_buy_now));
        builder.onPositive((dialog, which) -> {
            SharedPreference.setBoolean(this,
                    "SHOW_DIALOG_GET_PRO_VERSION",
                    Boolean.FALSE);
            IntentHelper.openProApp(this);
        });
        builder.neutralText(getString(R.string.lbl_no_thanks));
        builder.onNeutral((dialog, which) -> {
            SharedPreference.setBoolean(this,
                    "SHOW_DIALOG_GET_PRO_VERSION",
                    Boolean.FALSE);
        });
        try {
            builder.build().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of the eight lines is a bold label followed by a string resource, rendered as HTML. If
     * a resource is missing, every line keeps its layout default. The dialog cannot be cancelled,
     * so only OK closes it, and OK continues to checkPermissionsAndStart.
     */
    public void showPermissionIntro() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.dialog_introduction_permission, null);
        TextView content1 = rootView.findViewById(R.id.content_permission1);
        TextView content2 = rootView.findViewById(R.id.content_permission2);
        TextView content3 = rootView.findViewById(R.id.content_permission3);
        TextView content4 = rootView.findViewById(R.id.content_permission4);
        TextView content5 = rootView.findViewById(R.id.content_permission5);
        TextView content6 = rootView.findViewById(R.id.content_permission6);
        TextView content7 = rootView.findViewById(R.id.content_permission7);
        TextView content8 = rootView.findViewById(R.id.content_permission8);
        try {
            String html1 = "<b>1. WRITE_EXTERNAL_STORAGE: </b>"
                    + getResources().getString(R.string.txt_permission_pt_1);
            String html2 = "<b>2. READ_CONTACT: </b>"
                    + getResources().getString(R.string.txt_permission_pt_2);
            String html3 = "<b>3. ACCESS_FINE_LOCATION: </b>"
                    + getResources().getString(R.string.txt_permission_pt_3);
            String html4 = "<b>4. GET_ACCOUNTS: </b>"
                    + getResources().getString(R.string.txt_permission_pt_4);
            String html5 = "<b>5. READ_CALENDAR: </b>"
                    + getResources().getString(R.string.txt_permission_pt_5);
            String html6 = "<b>6. ACCESS_WIFI_STATE: </b>"
                    + getResources().getString(R.string.txt_permission_pt_6);
            String html7 = "<b>7. CALL_PHONE: </b>"
                    + getResources().getString(R.string.txt_permission_pt_7);
            String html8 = "<b>8. CAMERA: </b>"
                    + getResources().getString(R.string.txt_permission_pt_8);
            content1.setText(Html.fromHtml(html1));
            content2.setText(Html.fromHtml(html2));
            content3.setText(Html.fromHtml(html3));
            content4.setText(Html.fromHtml(html4));
            content5.setText(Html.fromHtml(html5));
            content6.setText(Html.fromHtml(html6));
            content7.setText(Html.fromHtml(html7));
            content8.setText(Html.fromHtml(html8));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.lbl_app_permission);
        builder.customView(rootView, true);
        builder.positiveText(R.string.lbl_ok_go_it);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                // Sau khi dialog đóng, kiểm tra permission và start scan
                checkPermissionsAndStart();
            }
        });
        MaterialDialog dialog = builder.build();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without camera permission the user sees the permission introduction first; with it, the flow
     * goes straight to the pro check and the scanner.
     */
    public void checkFirstInstallPermissions() {
        boolean isFirstInstallApps = SharedPreference.getBoolean(context,
                "FIRST_INSTALL_APPS", Boolean.FALSE);
        if (!PermissionManager.getInstance().hasCameraPermission(context)) {
            showPermissionIntro();
        } else {
            checkPermissionsAndStart();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retries adding the scanner for this request code whatever the result code;
        // showScanFragment does nothing while permission is still missing. A scanner that is
        // already there (the scan tab's own storage dialog also lands here) is kept.
        if (requestCode == 1990 && scanFragment == null) {
            showScanFragment();
        }
    }

    /**
     * If the feedback library shows its rate dialog, exit waits for that dialog to close and then
     * finishes. Otherwise the exit dialog is shown, unless "never show again" was stored, in which
     * case the activity finishes right away.
     */
    public void onBack() {
        if (FeedbackHelper.showRateDialog(this, 1,
                "feedback@mail.example", getString(R.string.app_name))) {
            scheduleBackExit();
            return;
        }
        SharedPreferences exitPref = getSharedPreferences("EXIT_APP_PREF", Context.MODE_PRIVATE);
        boolean isSelected = exitPref.getBoolean("EXIT_APP_SEL", false);
        if (!isSelected) {
            showExitDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.setTransparentSystemBars(this);
        setContentView(R.layout.activity_main);


        // System bars are transparent, so the container gets top padding equal to the status bar
        // height and a bottom margin equal to the navigation bar height to keep its content out
        // from under them.
        findViewById(R.id.container).setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
        DisplayUtils.setMargins(findViewById(R.id.container), 0, 0, 0, DisplayUtils.getNavigationBarHeight(this));

        context = this;

        //Init services
        initAppServices();

        //Catch crash error
        UtilsLib.preventCrashError(getApplicationContext());

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        ButterKnife.bind(this);
        presenter = new MainPresenter();
        presenter.setHost(this);

        moreAppsLoader = new MoreAppsLoader(context);
        moreAppsLoader.loadMoreApps();

        //Attach bottom navigation
        setupNavigation();

        //Check first run
        SharedPreferences firstRunPrefs = getSharedPreferences("Pref_first_time", Context.MODE_PRIVATE);
        // On first launch the flag is flipped to false with commit, which writes synchronously.
        boolean isFirstRun = firstRunPrefs.getBoolean("firstrun", true);
        if (isFirstRun) {
            SharedPreferences.Editor editor = firstRunPrefs.edit();
            editor.putBoolean("firstrun", false);
            editor.commit();
        }

        //Load open app ads
        new Handler().postDelayed(() -> loadOpenAppAd(getString(R.string.inter_open_app_retry0)), 0);

        //View pager
        setupViewPager();

        //Auto Hide Bottom Navigation while keyboard on
        observeNavVisibility();

        // Posted with a 10 ms delay, so these loads start after onCreate and the splash timer have
        // been set up.
        new Handler().postDelayed(() -> loadAdsInBackground(), 10);

        //Wait for the preload ads
        startSplashTimer();

        Log.d("CheckScreen", DisplayUtils.getRealWidth(this)
                + ": "
                + DisplayUtils.getRealHeight(this)
                + ": "
                + DisplayUtils.getAvailableWidth(this));
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick or onFinish from touching views after destruction. The
        // static fragment instances are then cleared, and a cleanup exception is logged so
        // super.onDestroy still runs.
        if (splashTimer != null) splashTimer.cancel();
        // Release History, Favorites and Settings fragment resources
        SettingsFragment.instance = null;
        try {
            if (HistoryFragment.instance != null) {
                HistoryFragment.instance.clearDetail();
                HistoryFragment.instance = null;
            }
            if (FavoritesFragment.instance != null) {
                FavoritesFragment.instance.clearDetails();
                FavoritesFragment.instance = null;
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        MainActivity.setPaused();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String permissions[],
            int[] grantResults
    ) {
        switch (requestCode) {

            case PermissionManager.REQUEST_CAMERA: {
                // An empty result array, as from a cancelled request, falls into the denial branch
                // and shows the camera explanation dialog.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkPermissionsAndStart();
                } else {
                    DialogUtils.showPermissionDialog(this, PermissionType.permissionCamera);
                }
                break;
            }
        }
        // super passes every result on to the fragments, the scan fragment included.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        // The resumed flag is set first so a pending splash tick can show the ad. The keyboard is
        // hidden after 250 ms. The scanner is paused, and re-selecting the current item runs
        // navigationListener again, so the scan tab resumes the scanner and other tabs refresh
        // their data.
        MainActivity.setResumed();
        new Handler().postDelayed(() -> AppUtils.hideKeyboard(context), 250);
        try {
            if (pagerAdapter == null) setupViewPager();
            pauseScanFragment();
            mBottomNavigation.setSelectedItemId(mBottomNavigation.getSelectedItemId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mProgressLoading.getVisibility() == View.VISIBLE && loadingFinished)
            mProgressLoading.setVisibility(View.GONE);
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void observeNavVisibility() {
        // When the keyboard opens, the scan button, navigation and banner are hidden at once; when
        // it closes, they are restored 150 ms later through the debounced showUiRunnable.
        KeyboardVisibilityListener.register(this, isVisible -> {
            if (isVisible) {
                // Hide ngay lập tức
                mViewFakeButtonScan.setVisibility(View.GONE);
                mBottomNavigation.setVisibility(View.GONE);
                mllBannerAds.setVisibility(View.GONE);


                if (mBottomNavigation.getSelectedItemId() == R.id.navigation_scan
                        && navigationShown
                        && scanFragment != null
                        && scanFragment.cameraOff) {
                }

                navigationShown = false;
            } else {
                // Post delay 150ms khi keyboard đóng
                if (delayHandler == null) delayHandler = new Handler();

                // Remove callback cũ
                delayHandler.removeCallbacks(showUiRunnable);

                // Post callback mới
                delayHandler.postDelayed(showUiRunnable, 150);
            }
        });
    }

    /**
     * Returns the adapter's cached fragment at the current page, which can be null if that page
     * has not been created; onBackPressed returns early in that case.
     */
    public BaseFragment currentFragment() {
        return (BaseFragment) pagerAdapter.getCachedFragment(mViewPager.getCurrentItem());
    }

    @OnClick(R.id.progress_loading)
    void fakeClickProgress() {
        //Handle fake click progress
    }

    @Override
    public void onBackPressed() {
        if (mBottomNavigation != null &&
                mBottomNavigation.getSelectedItemId() == R.id.navigation_scan) {
            if (scanFragment != null) {
                scanFragment.goBack();
                return;
            } else {
                onBack();
            }
        } else {
            androidx.fragment.app.Fragment visibleFragment = currentFragment();
            if (visibleFragment == null)
                return;
            if (visibleFragment instanceof HistoryFragment) {
                HistoryFragment historyFragment = (HistoryFragment) visibleFragment;
                if (historyFragment.isDetailShown()) {
                    historyFragment.hideDetail();
                } else {
                    onBack();
                }
            } else if (visibleFragment instanceof FavoritesFragment) {
                // Handle FavoritesFragment back button press
                FavoritesFragment favoritesFragment = (FavoritesFragment) visibleFragment;
                if (favoritesFragment.hasDetails()) {
                    favoritesFragment.hideDetails();
                } else {
                    onBack();
                }
            } else {
                FragmentManager fragmentManager = visibleFragment.getChildFragmentManager();
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    onBack();
                }
            }
            return;
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // State is not persisted
    }
}
