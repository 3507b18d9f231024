/*
 * Stand-in for com.google.android.gms.maps.model.CameraPosition (play-services-maps), which is not
 * served by the package registries used here. Where the map's camera looks: target and zoom.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
