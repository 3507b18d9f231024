/*
 * Part of the stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served by
 * the package registries used here. The ad server cannot be reached from here, so each request
 * is answered as the real SDK answers when the device is offline: after the call returns, on the
 * main thread, with onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR).
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

final class OfflineAdService {

    static final String TAG = "Ads";

    private OfflineAdService() {
    }

    /** Posts the failure of one request; the listener is read when the answer arrives. */
    static void request(final String adUnitId, AdRequest request, final ListenerSource source) {
        Log.i(TAG, "Loading " + adUnitId + " " + request);
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.w(TAG, "Ad failed to load : " + AdRequest.ERROR_CODE_NETWORK_ERROR);
            AdListener listener = source.listener();
            if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    interface ListenerSource {
        AdListener listener();
    }
}
