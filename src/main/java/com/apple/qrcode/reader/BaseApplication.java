/*
 * Application subclass that loads multidex before startup, records itself as the shared instance
 * in onCreate, sets up the database manager once, and starts Firebase Analytics. It also creates a
 * single Volley request queue on first use, and every request added through addToRequestQueue goes
 * into it.
 */
package com.apple.qrcode.reader;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.apple.qrcode.reader.data.DatabaseManager;
import com.google.firebase.analytics.FirebaseAnalytics;

public class BaseApplication extends Application {
    private static final String TAG = BaseApplication.class
            .getSimpleName();

    private RequestQueue requestQueue;

    private static BaseApplication instance;


    /**
     * The instance field is assigned in onCreate, so a call made after startup gets the running
     * application object.
     */
    public static synchronized  BaseApplication getInstance(){
        if (instance == null){
            instance = new BaseApplication();
        }
        return instance;
    }

    /**
     * TextUtils.isEmpty is true for null as well as for an empty string, so a null tag also falls
     * back to the class's simple name.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);

        getRequestQueue().add(req);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so the secondary dex files are loaded before onCreate or any
        // other code of the application runs.
        MultiDex.install(this);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // The queue is built from the application context, so it is not tied to any activity's
            // lifetime.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Setup runs only while the manager has no context yet; a failure is printed and startup
        // continues without a database.
        if(DatabaseManager.getInstance().getContext() == null){
            try {
                DatabaseManager.getInstance().setup(getApplicationContext());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
