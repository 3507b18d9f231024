/*
 * Stand-in for com.utility.SharedPreference from the app maker's own utility library, which was
 * never published and so cannot be had. A small key-value store over one private
 * SharedPreferences file; values are only read back through this class.
 */
package com.utility;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreference {

    static final String FILE_NAME = "com.utility.shared_preference";

    private SharedPreference() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Boolean getBoolean(Context context, String key, Boolean defValue) {
        SharedPreferences preferences = prefs(context);
        if (!preferences.contains(key)) {
            return defValue;
        }
        return preferences.getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, Boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
