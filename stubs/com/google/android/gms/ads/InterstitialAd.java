/*
 * Stand-in for com.google.android.gms.ads.InterstitialAd (play-services-ads 19.x API), which is
 * not served by the package registries used here. A load gets no ad (the ad server cannot be
 * reached) and ends with onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR) on the main thread, so the ad
 * never reports loaded and show() only logs, as the SDK does for an ad that has not loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        }
        OfflineAdService.request(adUnitId, request, () -> adListener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.w(OfflineAdService.TAG, "The interstitial has not loaded.");
    }
}
