/*
 * Stand-in for com.google.android.gms.ads.AdView (play-services-ads 19.x API), which is not
 * served by the package registries used here. A real ViewGroup that can be put in containers and
 * shown or hidden; a load gets no ad (the ad server cannot be reached) and ends with
 * onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR) on the main thread, so the view stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        OfflineAdService.request(adUnitId + " (" + adSize + ")", request, () -> adListener);
    }
}
