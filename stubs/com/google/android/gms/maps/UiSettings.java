/*
 * Stand-in for com.google.android.gms.maps.UiSettings (play-services-maps), which is not served by
 * the package registries used here. The my-location button shows when this is on (the default)
 * and the map's my-location layer is enabled.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    private final GoogleMap map;
    private boolean myLocationButtonEnabled = true;

    UiSettings(GoogleMap map) {
        this.map = map;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        map.changed();
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
