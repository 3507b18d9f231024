/*
 * Wraps runtime permission checks and requests behind one shared instance. Checks ask
 * ContextCompat directly. Requests first unwrap the given context down to its Activity, then ask
 * the system with the request code for that permission, so the answer reaches that activity.
 */
package com.apple.qrcode.reader.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests the app's runtime permissions. Each request uses the code its receiver's
 * onRequestPermissionsResult expects, and needs a context that is or wraps an Activity.
 */
public class PermissionManager {
    /**
     * The codes differ from one another, so one onRequestPermissionsResult can tell which request
     * is answering.
     */
    public static final int REQUEST_STORAGE = 1003;
    public static final int REQUEST_CAMERA = 1007;
    public static final int REQUEST_CALL_PHONE = 1010;
    public static final int REQUEST_CALENDAR = 1012;

    private static PermissionManager instance;

    /**
     * Created on the first call; every later call returns that same object.
     */
    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public boolean hasCameraPermission(Context context) {
        return isGranted(context, Manifest.permission.CAMERA);
    }

    public void requestCameraPermission(Context context) {
        request(context, REQUEST_CAMERA, Manifest.permission.CAMERA);
    }

    /**
     * From Android 11 on there is no storage permission to grant: files go to the shared
     * Pictures folder without one.
     */
    public boolean hasStoragePermission(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                || isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Asks for both reading and writing, though hasStoragePermission checks only writing.
     */
    public void requestStoragePermission(Activity activity) {
        request(activity, REQUEST_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean hasCallPhonePermission(Context context) {
        return isGranted(context, Manifest.permission.CALL_PHONE);
    }

    public void requestCallPhonePermission(Context context) {
        request(context, REQUEST_CALL_PHONE, Manifest.permission.CALL_PHONE);
    }

    // Adding an event needs both reading and writing the calendar
    public boolean hasCalendarPermission(Context context) {
        // Both must be granted; one of the two alone gives false.
        return isGranted(context, Manifest.permission.READ_CALENDAR)
                && isGranted(context, Manifest.permission.WRITE_CALENDAR);
    }

    public void requestCalendarPermission(Context context) {
        request(context, REQUEST_CALENDAR, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    public boolean hasLocationPermission(Context context) {
        return isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * When no Activity is found, nothing is requested and no result callback ever arrives, so a
     * caller waiting for one gets no answer.
     */
    private void request(Context context, int requestCode, String... permissions) {
        Activity activity = findActivity(context);
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    private Activity findActivity(Context context) {
        // Unwraps layer by layer, for example from a ContextThemeWrapper to the Activity inside
        // it. An Application is a ContextWrapper too, but its base context is not one, so the loop
        // ends there and returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
