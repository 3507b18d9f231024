/*
 * Helpers around Google Mobile Ads views. They create an adaptive banner sized to the screen
 * width, set up a medium-rectangle banner, build ad requests and place an AdView in a container.
 * FeatureFlags gate everything: adsEnabled decides whether a container is shown or hidden,
 * bannerEnabled also gates the medium banner, and testMode switches to the test unit ID and
 * registers this device as a test device. New ad views start GONE; the medium banner's listener
 * shows or hides its view according to the load result.
 */
package com.apple.qrcode.reader.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.apple.qrcode.reader.FeatureFlags;
import com.apple.qrcode.reader.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.utility.DebugLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdUtils {
    /**
     * An AdView can have only one parent. If it already sits in this container nothing changes.
     * Otherwise its old parent is emptied completely, including any sibling views, before the view
     * is added here.
     */
    public static void showAdView(final ViewGroup viewgroup, final AdView view) {
        try {
            if (FeatureFlags.adsEnabled && view != null) {
                if (view.getParent() != null) {
                    if (view.getParent() == viewgroup) {
                        return;
                    }
                    ((ViewGroup) view.getParent()).removeAllViews();
                }
                viewgroup.setVisibility(View.VISIBLE);
                viewgroup.removeAllViews();
                viewgroup.addView(view);
            } else {
                // Covers both ads being disabled and a null view; the container is hidden either
                // way.
                viewgroup.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * Same steps as showAdView; loadMediumBanner places its view through this method.
     */
    public static void showAdViewAlt(ViewGroup viewgroup, final AdView view) {
        try {
            if (FeatureFlags.adsEnabled && view != null) {
                if (view.getParent() != null) {
                    if (view.getParent() == viewgroup) {
                        return;
                    }
                    ((ViewGroup) view.getParent()).removeAllViews();
                }
                viewgroup.setVisibility(View.VISIBLE);
                viewgroup.removeAllViews();
                viewgroup.addView(view);
            } else {
                viewgroup.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    // Upper-case MD5 hex of the ANDROID_ID, as used for test device registration
    public static String getHashedDeviceId(Context context) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(Settings.Secure.getString(context.getContentResolver(), "android_id").getBytes());
            StringBuffer hexString = new StringBuffer();
            // Each byte is masked to 0..255 and left-padded to two hex digits; for example, byte
            // 0x0A gives "a", which is padded to "0a". The 16 MD5 bytes therefore give 32
            // characters before upper-casing.
            for (int i = 0; i < bytes.length; i++) {
                String hex = Integer.toHexString(bytes[i] & 0xFF);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                hexString.append(hex);
            }
            return hexString.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static AdRequest buildAdRequest(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (FeatureFlags.testMode) {
            builder.addTestDevice(getHashedDeviceId(context));
        }
        return builder.build();
    }

    /**
     * The context must be an Activity because of the cast. The width in dp is widthPixels /
     * density, truncated; for example, 1080 px at density 2.625 gives 411 dp.
     */
    private static AdSize getAdSize(Context context) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (outMetrics.widthPixels / outMetrics.density));
    }

    /**
     * The ad starts loading immediately but the view stays GONE. Making it visible is left to the
     * supplied listener, which is attached after loadAd is called.
     */
    public static AdView createBannerAd(Context context, AdListener adListener) {
        String unitId = context.getString(R.string.ad_banner);
        if (FeatureFlags.testMode) {
            unitId = context.getString(R.string.banner_test_id);
        }
        AdView mAdView = new AdView(context);
        mAdView.setAdSize(getAdSize(context));
        mAdView.setAdUnitId(unitId);
        mAdView.loadAd(buildAdRequest(context));
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(adListener);
        return mAdView;
    }

    public static void loadMediumBanner(final Context context, String adUnitId, final ViewGroup viewgroup, final AdView view) {
        // Does nothing unless the context and container are non-null and both ads and banners are
        // enabled; in test mode the given unit ID is ignored.
        if (context != null && viewgroup != null && FeatureFlags.adsEnabled && FeatureFlags.bannerEnabled) {
            String unitId = FeatureFlags.testMode ? context.getString(R.string.banner_test_id) : adUnitId;
            view.setAdSize(AdSize.MEDIUM_RECTANGLE);
            view.setAdUnitId(unitId);
            view.loadAd(buildAdRequest(context));
            view.setVisibility(View.GONE);
            // A click requests a fresh ad. A failed load hides the view and a successful load
            // shows it, so the container can be visible while the ad view inside is still GONE.
            view.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    view.loadAd(buildAdRequest(context));
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    view.setVisibility(View.VISIBLE);
                }
            });
            if (view != null) {
                showAdViewAlt(viewgroup, view);
            }
        }
    }
}
