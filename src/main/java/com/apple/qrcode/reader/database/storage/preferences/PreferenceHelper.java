/*
 * Thin wrapper over the app's default SharedPreferences. The static methods take a Context on each
 * call and look up the default preferences themselves, so callers need no instance. The instance
 * methods use the preferences fetched at construction to store the screen width and height under
 * fixed keys. Every write uses commit, which blocks the calling thread until the value is saved.
 */
package com.apple.qrcode.reader.database.storage.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {

    private SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean readBoolean(String key, Context context, boolean defVal) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(key, defVal);
    }

    public static int readInt(String key, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as 0; readIntOrDefault lets the caller choose another fallback.
        return preferences.getInt(key, 0);
    }

    public static int readIntOrDefault(String key, Context context, int defValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt(key, defValue);
    }

    public static void writeBoolean(String key, boolean value, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        // commit returns whether the write succeeded; that result is ignored here.
        editor.commit();
    }

    public static void writeInt(String key, int value, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void setScreenHeight(int value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putInt("SCREEN_HEIGHT", value);
        editor.commit();
    }

    public int getScreenWidth() {
        // Returns 0 until setScreenWidth has stored a value.
        return this.preferences.getInt("SCREEN_WIDTH", 0);
    }

    public void setScreenWidth(int value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putInt("SCREEN_WIDTH", value);
        editor.commit();
    }

}
