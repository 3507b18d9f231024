/*
 * Stand-in for com.utility.DebugLog from the app maker's own utility library, which was never
 * published and so cannot be had. It writes error-level log lines, tagged "DebugLog", for strings,
 * objects and throwables.
 */
package com.utility;

import android.util.Log;

public final class DebugLog {

    private DebugLog() {
    }

    public static void loge(Object message) {
        if (message instanceof Throwable) {
            Log.e("DebugLog", ((Throwable) message).getMessage(), (Throwable) message);
        } else {
            Log.e("DebugLog", String.valueOf(message));
        }
    }
}
