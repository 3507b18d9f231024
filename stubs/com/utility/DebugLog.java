/*
 * Stand-in for com.utility.DebugLog from the app maker's own utility library, which was never
 * published and so cannot be had. Like the original it writes error-level log lines, tagged with
 * the calling class, for strings, objects and throwables.
 */
package com.utility;

import android.util.Log;

public final class DebugLog {

    private DebugLog() {
    }

    public static void loge(Object message) {
        StackTraceElement caller = findCaller();
        String tag = caller == null ? "DebugLog" : simpleName(caller.getClassName());
        String where = caller == null ? "" : caller.getMethodName() + ":" + caller.getLineNumber() + " ";
        if (message instanceof Throwable) {
            Log.e(tag, where + ((Throwable) message).getMessage(), (Throwable) message);
        } else {
            Log.e(tag, where + message);
        }
    }

    private static StackTraceElement findCaller() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!element.getClassName().equals(DebugLog.class.getName())) {
                return element;
            }
        }
        return null;
    }

    private static String simpleName(String className) {
        String name = className.substring(className.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }
}
