/*
 * Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps), which is not served
 * by the package registries used here. A marker placed on the map by GoogleMap.addMarker.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
    }
}
