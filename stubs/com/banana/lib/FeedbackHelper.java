/*
 * Stand-in for com.banana.lib.FeedbackHelper from the app maker's own library, which was never
 * published and so cannot be had. It asks the user to rate the app when leaving it: once the app
 * has been in use for the given number of days, each exit shows a rate dialog (rate on the store,
 * send feedback by e-mail, or no thanks) until the user rates or declines. The caller waits for
 * isRateDialogClosed() and then finishes.
 */
package com.banana.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public final class FeedbackHelper {

    static final String PREFS = "com.banana.lib.feedback";
    /** Time of the first call, in ms; the dialog waits days after it. */
    static final String KEY_FIRST_USE = "first_use";
    /** Set once the user rated, sent feedback or declined: no more dialogs. */
    static final String KEY_DONE = "done";

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static volatile boolean rateDialogClosed;

    private FeedbackHelper() {
    }

    /**
     * Shows the rate dialog when it is due and returns true; returns false when nothing is shown.
     */
    public static boolean showRateDialog(final Activity activity, int days, final String feedbackEmail, final String appName) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_DONE, false)) {
            return false;
        }
        long now = System.currentTimeMillis();
        long firstUse = prefs.getLong(KEY_FIRST_USE, 0);
        if (firstUse == 0) {
            prefs.edit().putLong(KEY_FIRST_USE, now).apply();
            firstUse = now;
        }
        if (now - firstUse < days * DAY_MS) {
            return false;
        }
        rateDialogClosed = false;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy " + appName + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate now", (d, which) -> {
                    prefs.edit().putBoolean(KEY_DONE, true).apply();
                    openStore(activity);
                })
                .setNeutralButton("Feedback", (d, which) -> {
                    prefs.edit().putBoolean(KEY_DONE, true).apply();
                    sendFeedback(activity, feedbackEmail, appName);
                })
                .setNegativeButton("No, thanks", (d, which) -> prefs.edit().putBoolean(KEY_DONE, true).apply())
                .create();
        dialog.setOnDismissListener(d -> rateDialogClosed = true);
        dialog.show();
        return true;
    }

    public static boolean isRateDialogClosed() {
        return rateDialogClosed;
    }

    public static void setRateDialogClosed(boolean closed) {
        rateDialogClosed = closed;
    }

    private static void openStore(Activity activity) {
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            start(activity, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    private static void sendFeedback(Activity activity, String email, String appName) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + appName);
        start(activity, intent);
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            android.util.Log.e("FeedbackHelper", "no app for " + intent, e);
        }
    }
}
