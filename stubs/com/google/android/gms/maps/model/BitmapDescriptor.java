/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps), which is
 * not served by the package registries used here. Names the image a marker is drawn with.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
