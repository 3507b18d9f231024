package com.apple.qrcode.reader.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.apple.qrcode.reader.FeatureFlags;
import com.apple.qrcode.reader.R;
import com.apple.qrcode.reader.data.model.content.QRWifi;
import com.apple.qrcode.reader.model2.QrContact;
import com.apple.qrcode.reader.model2.QrEvent;
import com.apple.qrcode.reader.model2.ScanRecord;
import com.apple.qrcode.reader.ui.encode.DetailsEnCodeActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import io.realm.RealmObject;
import io.realm.RealmResults;

public class AppUtils {

    // Shortest time between two open-app ads
    private static final long AD_SHOW_INTERVAL_MS = 60 * 60 * 1000;

    private static ProgressDialog progressDialog;

    // A fresh primary key for a stored record
    public static String generateRandomId() {
        return UUID.randomUUID().toString();
    }

    // The results copied into a plain list: later writes change its objects, not its rows
    public static <E extends RealmObject> List<E> toArrayList(RealmResults<E> results) {
        return new ArrayList<>(results);
    }

    /**
     * Formats millis with the pattern in the given time zone. Digits are always Latin, so the
     * text can go into code content.
     */
    public static String formatDateInZone(long millis, String timeZoneId, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        return format.format(new Date(millis));
    }

    // Reads a JSON object into a new classOfT (Gson): empty text gives null
    public static <T> T fromJson(String json, Class<T> classOfT) {
        return new Gson().fromJson(json, classOfT);
    }

    /**
     * A new, not yet stored code: its id stays empty until it is saved.
     */
    public static ScanRecord createQrRecord(String content, String type, String title) {
        ScanRecord record = new ScanRecord();
        record.rawData = content;
        record.type = type;
        record.title = title;
        record.created = System.currentTimeMillis();
        return record;
    }

    // The generated-code screen for the record, which it reads from the "QR_ENCODE" extra
    public static void openEncodeDetails(Context context, ScanRecord record) {
        Intent intent = new Intent(context, DetailsEnCodeActivity.class);
        intent.putExtra("QR_ENCODE", record);
        startIntent(context, intent);
    }

    public static ScanRecord createQrRecordWithType(String content, String type, String title, int formatType) {
        ScanRecord record = createQrRecord(content, type, title);
        record.formatType = formatType;
        return record;
    }

    // A phone number: digits with the usual +, -, ., () and spaces
    public static boolean isValidPhone(String phone) {
        return phone != null && !phone.trim().isEmpty() && Patterns.PHONE.matcher(phone.trim()).matches();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * One progress dialog at a time: a new one replaces the one still showing.
     */
    public static void showProgressDialog(Context context, String message) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
        progressDialog = null;
    }

    // An OK-only dialog, built but not shown
    public static MaterialDialog buildAlertDialog(Activity activity) {
        return new MaterialDialog.Builder(activity)
                .positiveText(android.R.string.ok)
                .build();
    }

    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            UtilsLib.showOrHideKeyboard((Activity) context, false);
        }
    }

    /**
     * Fades the view in or out over durationMs; 0 sets the end state at once. A hidden view ends
     * up GONE.
     */
    public static void animateViewVisibility(Context context, final View view, int durationMs, boolean visible) {
        view.animate().cancel();
        if (durationMs <= 0) {
            view.setAlpha(visible ? 1f : 0f);
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }
        if (visible) {
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(durationMs);
        } else {
            view.animate().alpha(0f).setDuration(durationMs).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            });
        }
    }

    // Width the layout takes when measured without limits
    public static int measureViewWidth(Context context, int layoutRes) {
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    public static int measureViewHeight(Context context, int layoutRes) {
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    /**
     * Sizes the view to a percentage of the screen. A height percentage of 0 or less keeps the
     * view's height.
     */
    public static void resizeView(Activity activity, View view, int widthPercent, int heightPercent) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = metrics.widthPixels * widthPercent / 100;
        if (heightPercent > 0) {
            params.height = metrics.heightPixels * heightPercent / 100;
        }
        view.setLayoutParams(params);
    }

    // The date alone, in the device's medium style
    public static String formatDate(Context context, long millis) {
        return DateFormat.getMediumDateFormat(context).format(new Date(millis));
    }

    // The time of day, following the device's 12/24-hour setting
    public static String formatTime(Context context, long millis) {
        return DateFormat.getTimeFormat(context).format(new Date(millis));
    }

    public static String formatDateTime(Context context, long millis) {
        return formatDate(context, millis) + ", " + formatTime(context, millis);
    }

    /**
     * "Today" or "Yesterday" for the last two calendar days, otherwise the date. Times of one day
     * always give the same label.
     */
    public static String getRelativeDayLabel(Context context, long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(day, today) || isSameDay(day, yesterday)) {
            return DateUtils.getRelativeTimeSpanString(millis, today.getTimeInMillis(), DateUtils.DAY_IN_MILLIS).toString();
        }
        return formatDate(context, millis);
    }

    private static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.loge(e);
            return "";
        }
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * An anchored adaptive banner as wide as the screen, loading at once. It starts hidden; the
     * listener decides when it shows. In test mode the test unit id replaces unitId.
     */
    public static AdView createBannerAd(Context context, String unitId, AdListener adListener) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (metrics.widthPixels / metrics.density));
        return createAdView(context, unitId, adSize, adListener);
    }

    // A 300x250 banner, otherwise as createBannerAd
    public static AdView createRectangleAd(Context context, String unitId, AdListener adListener) {
        return createAdView(context, unitId, AdSize.MEDIUM_RECTANGLE, adListener);
    }

    private static AdView createAdView(Context context, String unitId, AdSize adSize, AdListener adListener) {
        AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(FeatureFlags.testMode ? context.getString(R.string.banner_test_id) : unitId);
        adView.setVisibility(View.GONE);
        adView.setAdListener(adListener);
        adView.loadAd(AdUtils.buildAdRequest(context));
        return adView;
    }

    // An interstitial that starts loading at once; show it once the listener reports it loaded
    public static InterstitialAd loadInterstitialAd(Context context, String unitId, AdListener adListener) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(unitId);
        interstitialAd.setAdListener(adListener);
        interstitialAd.loadAd(AdUtils.buildAdRequest(context));
        return interstitialAd;
    }

    // True when no open-app ad was shown within the last AD_SHOW_INTERVAL_MS
    public static boolean shouldShowAd(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        long lastShown = preferences.getLong("KEY_AD_SHOWN_TIME", 0);
        return System.currentTimeMillis() - lastShown >= AD_SHOW_INTERVAL_MS;
    }

    public static void saveAdShownTime(Context context, long millis) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("KEY_AD_SHOWN_TIME", millis).apply();
    }

    public static void shareText(Context context, String text, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startIntent(context, Intent.createChooser(intent, null));
    }

    // A text without scheme is opened as http
    public static void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url.trim());
        if (uri.getScheme() == null) {
            uri = Uri.parse("http://" + url.trim());
        }
        startIntent(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    public static void searchWeb(Context context, String query) {
        startIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com.vn/search?q=" + Uri.encode(query))));
    }

    public static void openMap(Context context, double latitude, double longitude) {
        String point = latitude + "," + longitude;
        startIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point)));
    }

    /**
     * Calls the number; without the call permission the dialer opens with it instead.
     */
    public static void callPhone(Context context, String number) {
        Uri uri = Uri.parse("tel:" + Uri.encode(number));
        try {
            startIntent(context, new Intent(Intent.ACTION_CALL, uri));
        } catch (SecurityException e) {
            DebugLog.loge(e);
            startIntent(context, new Intent(Intent.ACTION_DIAL, uri));
        }
    }

    // The contacts app's new-contact form, filled from the code
    public static void addContact(Context context, QrContact contact) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        String name = ((contact.realmGet$first_name() == null ? "" : contact.realmGet$first_name()) + " "
                + (contact.realmGet$last_name() == null ? "" : contact.realmGet$last_name())).trim();
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, contact.realmGet$phone());
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, contact.realmGet$email());
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, contact.realmGet$address());
        intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, contact.realmGet$job());
        startIntent(context, intent);
    }

    /**
     * The calendar app's new-event form, filled from the code. A start or end of 0 (missing in
     * the code) is left for the user to pick.
     */
    public static void addCalendarEvent(Context context, QrEvent event) {
        Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
        intent.putExtra(CalendarContract.Events.TITLE, event.realmGet$title());
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, event.realmGet$location());
        intent.putExtra(CalendarContract.Events.DESCRIPTION, event.realmGet$description());
        intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, event.realmGet$startAllDay());
        if (event.realmGet$start() > 0) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.realmGet$start());
        }
        if (event.realmGet$end() > 0) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.realmGet$end());
        }
        startIntent(context, intent);
    }

    /**
     * Joins the network. From Android 10 on apps may only suggest a network: Android 11 and
     * later ask the user to save it, Android 10 offers it when in range, and a WEP network, which
     * cannot be suggested, opens the Wi-Fi settings. Earlier versions add and connect it
     * directly.
     */
    public static void connectWifi(Context context, QRWifi wifi) {
        String encryption = wifi.realmGet$networkEncryption() == null ? "" : wifi.realmGet$networkEncryption().toUpperCase();
        String password = wifi.realmGet$password() == null ? "" : wifi.realmGet$password();
        boolean open = encryption.isEmpty() || encryption.equals("NOPASS") || password.isEmpty();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !open && encryption.startsWith("WEP")) {
            startIntent(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WifiNetworkSuggestion.Builder builder = new WifiNetworkSuggestion.Builder().setSsid(wifi.realmGet$ssid());
            if (wifi.realmGet$isHidden()) {
                builder.setIsHiddenSsid(true);
            }
            if (!open) {
                builder.setWpa2Passphrase(password);
            }
            ArrayList<WifiNetworkSuggestion> suggestions = new ArrayList<>();
            suggestions.add(builder.build());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Intent intent = new Intent(Settings.ACTION_WIFI_ADD_NETWORKS);
                intent.putParcelableArrayListExtra(Settings.EXTRA_WIFI_NETWORK_LIST, suggestions);
                startIntent(context, intent);
            } else if (wifiManager != null) {
                wifiManager.addNetworkSuggestions(suggestions);
            }
            return;
        }
        if (wifiManager == null) {
            return;
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + wifi.realmGet$ssid() + "\"";
        config.hiddenSSID = wifi.realmGet$isHidden();
        if (open) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (encryption.startsWith("WEP")) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            config.preSharedKey = "\"" + password + "\"";
        }
        wifiManager.setWifiEnabled(true);
        int networkId = wifiManager.addNetwork(config);
        if (networkId != -1) {
            wifiManager.disconnect();
            wifiManager.enableNetwork(networkId, true);
            wifiManager.reconnect();
        }
    }

    // A context that is no Activity needs NEW_TASK; a missing app is only logged
    private static void startIntent(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLog.loge(e);
        }
    }
}
