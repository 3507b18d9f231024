/*
 * Stand-in for com.google.android.gms.maps.MapView (play-services-maps): map rendering runs
 * through Google Play services, which no machine here has, and the library is not served by the
 * package registries used here. A plain view that owns one GoogleMap, hands it to getMapAsync
 * callers on the main thread once created, draws the map's markers over a plain background with
 * the camera's target at the centre (Web Mercator, 256 dp world at zoom 0), turns a tap into the
 * LatLng under the finger for the map's click listener, and shows the my-location button when
 * the map enables it.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private static final int BACKGROUND = Color.rgb(0xE5, 0xE3, 0xDF);

    private final GoogleMap map = new GoogleMap(this);
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<Drawable> icons = new SparseArray<>();
    private final Paint pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ImageView myLocationButton;
    private final int touchSlop;
    private boolean created;
    private boolean destroyed;
    private float downX;
    private float downY;
    private boolean tapCandidate;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pinPaint.setColor(Color.rgb(0xEA, 0x43, 0x35));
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

    /** Drops the cached marker images; they are loaded again when next drawn. */
    public void onLowMemory() {
        icons.clear();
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
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tapCandidate = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    tapCandidate = false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (tapCandidate) {
                    tapCandidate = false;
                    map.dispatchMapClick(fromScreen(event.getX(), event.getY()));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                tapCandidate = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(BACKGROUND);
        float density = getResources().getDisplayMetrics().density;
        for (Marker marker : map.markers()) {
            float[] point = toScreen(marker.getPosition());
            Drawable icon = marker.getIcon() == null ? null : loadIcon(marker.getIcon().getResourceId());
            if (icon != null && icon.getIntrinsicWidth() > 0 && icon.getIntrinsicHeight() > 0) {
                // Anchored at the bottom centre, as markers are by default.
                int w = icon.getIntrinsicWidth();
                int h = icon.getIntrinsicHeight();
                int left = Math.round(point[0] - w / 2f);
                int top = Math.round(point[1] - h);
                icon.setBounds(left, top, left + w, top + h);
                icon.draw(canvas);
            } else {
                canvas.drawCircle(point[0], point[1] - 12 * density, 8 * density, pinPaint);
            }
        }
    }

    private Drawable loadIcon(int resourceId) {
        if (icons.indexOfKey(resourceId) >= 0) {
            return icons.get(resourceId);
        }
        Drawable icon;
        try {
            icon = ContextCompat.getDrawable(getContext(), resourceId);
        } catch (RuntimeException e) {
            icon = null;
        }
        icons.put(resourceId, icon);
        return icon;
    }

    /** World width in pixels at the camera's zoom. */
    private double worldSize() {
        return 256.0 * getResources().getDisplayMetrics().density * Math.pow(2.0, map.getCameraPosition().zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercatorY(double latitude) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private float[] toScreen(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double world = worldSize();
        double dx = (mercatorX(latLng.longitude) - mercatorX(camera.target.longitude)) * world;
        double dy = (mercatorY(latLng.latitude) - mercatorY(camera.target.latitude)) * world;
        return new float[]{(float) (getWidth() / 2.0 + dx), (float) (getHeight() / 2.0 + dy)};
    }

    private LatLng fromScreen(float x, float y) {
        CameraPosition camera = map.getCameraPosition();
        double world = worldSize();
        double mx = mercatorX(camera.target.longitude) + (x - getWidth() / 2.0) / world;
        double my = mercatorY(camera.target.latitude) + (y - getHeight() / 2.0) / world;
        double longitude = mx * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(latitude, longitude);
    }
}
