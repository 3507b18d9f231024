/*
 * Process-wide static slots for a banner ad, an interstitial ad and a medium banner ad; all start
 * as null and nothing in this class assigns them.
 */
package com.apple.qrcode.reader.util;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdHolder {
    public static AdView bannerAd = null;
    public static InterstitialAd interstitialAd = null;
    public static AdView mediumBannerAd = null;
}
