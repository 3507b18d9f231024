/*
 * Stand-in for com.google.android.gms.maps.MapsInitializer (play-services-maps), which is not
 * served by the package registries used here. The stand-in map needs no Google Play services, so
 * initializing always succeeds (ConnectionResult.SUCCESS, 0).
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        return 0;
    }
}
