/*
 * Stand-in for com.utility.UtilsLib from the app maker's own utility library, which was never
 * published and so cannot be had. Plain Android helpers doing what the app's callers expect:
 * toasts, the soft keyboard, SMS and e-mail intents, e-mail and URL validation, date formatting,
 * the network check and a crash handler that brings the app back after an uncaught error.
 */
package com.utility;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class UtilsLib {

    private UtilsLib() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showKeyboard(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showOrHideKeyboard(Activity activity, boolean show) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focused = activity.getCurrentFocus();
        View target = focused != null ? focused : activity.getWindow().getDecorView();
        if (show) {
            imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /**
     * Opens the SMS app with the body filled in for the given numbers (may be empty); when no app
     * can take it, failMessage is shown as a toast if there is one.
     */
    public static void sendSMS(Context context, String body, String numbers, String failMessage) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (numbers == null ? "" : numbers)));
        intent.putExtra("sms_body", body);
        if (!startActivity(context, intent) && !TextUtils.isEmpty(failMessage)) {
            showToast(context, failMessage);
        }
    }

    /**
     * Opens the mail app with recipients (comma separated, may be empty), subject and body.
     */
    public static void callEmailApplication(Context context, String to, String subject, String body) {
        String recipients = to == null ? "" : to;
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", recipients, null));
        if (!recipients.isEmpty()) {
            intent.putExtra(Intent.EXTRA_EMAIL, recipients.split("\\s*,\\s*"));
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(context, intent);
    }

    private static boolean startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            DebugLog.loge(e);
            return false;
        }
    }

    public static boolean isUrlFormat(String url) {
        return url != null && Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    public static boolean validateEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static String getDateTime(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Installs (once) a default handler for uncaught errors: it logs the error, schedules the app's
     * launch activity to start again a moment later, then hands the error to the handler that was
     * in place before (which ends the process on a device).
     */
    public static void preventCrashError(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof RestartHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new RestartHandler(context.getApplicationContext(), current));
    }

    private static final class RestartHandler implements Thread.UncaughtExceptionHandler {
        private final Context appContext;
        private final Thread.UncaughtExceptionHandler previous;

        RestartHandler(Context appContext, Thread.UncaughtExceptionHandler previous) {
            this.appContext = appContext;
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable error) {
            DebugLog.loge(error);
            try {
                Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
                AlarmManager alarms = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
                if (launch != null && alarms != null) {
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    PendingIntent pending = PendingIntent.getActivity(appContext, 0, launch,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    alarms.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, pending);
                }
            } catch (RuntimeException e) {
                DebugLog.loge(e);
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        }
    }
}
