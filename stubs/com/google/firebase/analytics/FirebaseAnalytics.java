/*
 * Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics), which is not
 * served by the package registries used here and needs Google Play services and a google-services
 * configuration. The app only obtains the instance at start (it logs no events), so this hands
 * out one instance per application, as the real getInstance does, and sends nothing anywhere.
 */
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
