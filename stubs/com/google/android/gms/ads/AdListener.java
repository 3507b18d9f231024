/*
 * Stand-in for com.google.android.gms.ads.AdListener (play-services-ads 19.x API), which is not
 * served by the package registries used here. As in the SDK, a class whose callbacks do nothing
 * unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
