package com.apple.qrcode.reader.ui.create.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.utility.DebugLog;

/**
 * Gets one location fix from the platform's LocationManager and hands it to LocationFragment as a
 * "DETECT_LOCATION" broadcast carrying the Location in "LOCATION_DATA_EXTRA". It stops itself after
 * the fix. LocationFragment starts it once a location permission is granted.
 */
public class LocationService extends Service implements LocationListener {

    private LocationManager locationManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // Every enabled provider is asked; the first fix wins.
            boolean requested = false;
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, 1000L, 0f, this, Looper.getMainLooper());
                requested = true;
            }
            if (!requested) {
                stopSelf();
            }
        } catch (SecurityException e) {
            DebugLog.loge(e);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        Intent intent = new Intent("DETECT_LOCATION");
        intent.setPackage(getPackageName());
        intent.putExtra("LOCATION_DATA_EXTRA", location);
        sendBroadcast(intent);
        stopSelf();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
