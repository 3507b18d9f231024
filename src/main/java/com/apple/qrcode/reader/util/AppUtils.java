package com.apple.qrcode.reader.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import io.realm.RealmObject;
import io.realm.RealmResults;

public class AppUtils {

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
}
