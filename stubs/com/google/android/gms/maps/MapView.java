/*
 * Stand-in for com.google.android.gms.maps.MapView (play-services-maps): map rendering runs
 * through Google Play services, which no machine here has, and the library is not served by the
 * package registries used here. A map renderer is not rebuilt: a plain view that owns one
 * GoogleMap, hands it to getMapAsync callers on the main thread once created, hands a tap the
 * camera's target for the map's click listener, and shows the my-location button when the map
 * enables it.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap(this);
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ImageView myLocationButton;
    private boolean created;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        setOnClickListener(v -> map.dispatchMapClick(map.getCameraPosition().target));
        myLocationButton = new ImageView(context);
        myLocationButton.setImageResource(android.R.drawable.ic_menu_mylocation);
        myLocationButton.setBackgroundColor(Color.WHITE);
        myLocationButton.setVisibility(View.GONE);
        myLocationButton.setOnClickListener(v -> map.dispatchMyLocationButtonClick());
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size, Gravity.TOP | Gravity.END);
        params.setMargins(size / 4, size / 4, size / 4, size / 4);
        addView(myLocationButton, params);
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        deliverWhenReady();
    }

    /** Nothing to restart: the stand-in has no rendering thread or tile loader. */
    public void onResume() {
    }

    public void onDestroy() {
        destroyed = true;
        pendingCallbacks.clear();
    }

    /** Nothing to drop: the stand-in caches no tiles or images. */
    public void onLowMemory() {
    }

    /** The callback runs on the main thread after onCreate, once per call. */
    public void getMapAsync(OnMapReadyCallback callback) {
        pendingCallbacks.add(callback);
        deliverWhenReady();
    }

    private void deliverWhenReady() {
        if (!created || destroyed || pendingCallbacks.isEmpty()) {
            return;
        }
        final List<OnMapReadyCallback> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            for (OnMapReadyCallback callback : callbacks) {
                callback.onMapReady(map);
            }
        });
    }

    void onMapChanged() {
        myLocationButton.setVisibility(map.isMyLocationButtonShown() ? View.VISIBLE : View.GONE);
    }
}
