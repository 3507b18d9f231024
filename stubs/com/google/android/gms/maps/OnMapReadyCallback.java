/*
 * Stand-in for com.google.android.gms.maps.OnMapReadyCallback (play-services-maps), which is not
 * served by the package registries used here.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
