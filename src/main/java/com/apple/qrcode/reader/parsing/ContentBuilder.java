/*
 * Builds the plain-text payloads that barcode readers recognise for contacts (MECARD), e-mail
 * (MATMSG), calendar events (VEVENT), locations (geo:), SMS, phone calls, web addresses and Wi-Fi
 * networks. Every method is static and keeps no state, and each returns a string meant to be used
 * as barcode content. Most of them trim the result, which removes only leading and trailing
 * whitespace.
 */
package com.apple.qrcode.reader.parsing;

import com.apple.qrcode.reader.util.AppUtils;

import java.util.List;
import java.util.TimeZone;

public class ContentBuilder {

    public static String trimText(String content) {
        return content.trim();
    }

    /**
     * Name and telephone are always written, while EMAIL and ADR appear only when non-empty. Each
     * field ends with ';'. Example: ("A", "123", "", null) gives MECARD:N:A;TEL:123;
     */
    public static String buildMeCard(String name, String phoneNumber, String email, String address) {
        StringBuilder tmpBuilder = new StringBuilder();

        tmpBuilder.append("MECARD:");
        tmpBuilder.append("N:").append(name).append(";");
        tmpBuilder.append("TEL:").append(phoneNumber).append(";");
        if (email != null && !email.isEmpty()) {
            tmpBuilder.append("EMAIL:").append(email).append(";");
        }
        if (address != null && !address.isEmpty()) {
            tmpBuilder.append("ADR:").append(address).append(";");
        }


        return tmpBuilder.toString().trim();
    }

    public static String buildEmail(List<String> mailAddress, String subject, String body) {
        StringBuilder tmpBuilder = new StringBuilder();
        tmpBuilder.append("MATMSG:");
        StringBuilder addressBuilder = new StringBuilder();
        // Addresses are joined with ';', but a separator is added only once the joined text is
        // non-blank. Example: [a, b] gives TO:a;b; and an empty list gives TO:;
        for (int i = 0; i < mailAddress.size(); i++) {
            if (!addressBuilder.toString().trim().isEmpty()) {
                addressBuilder.append(";");
            }
            addressBuilder.append(mailAddress.get(i));
        }
        tmpBuilder.append("TO:");
        tmpBuilder.append(addressBuilder.toString().trim());
        tmpBuilder.append(";");
        tmpBuilder.append("SUB:").append(subject).append(";");

        if (body != null && !body.isEmpty()) {
            tmpBuilder.append("BODY:").append(body).append(";");
        }
        return tmpBuilder.toString().trim();
    }

    /**
     * Start and end times are written in the device's default time zone as yyyyMMdd'T'HHmmss, with
     * no zone marker. A non-empty link is appended to the description after " - ". LOCATION and
     * DESCRIPTION lines appear only when non-empty, and all lines are separated by \n.
     */
    public static String buildVEvent(String title, String location, long startDate, long endDate, String link, String descriptiion) {
        String format = "yyyyMMdd'T'HHmmss";

        String tmpStartDate = AppUtils.formatDateInZone(startDate, TimeZone.getDefault().getID(), format);
        String tmpEndDate = AppUtils.formatDateInZone(endDate, TimeZone.getDefault().getID(), format);
        if (link != null && !link.isEmpty()) {
            descriptiion = descriptiion + " - " + link;
        }

        StringBuilder tmpBuilder = new StringBuilder("BEGIN:VEVENT").append("\n");

        tmpBuilder.append("SUMMARY:").append(title).append("\n");
        tmpBuilder.append("DTSTART:").append(tmpStartDate).append("\n");
        tmpBuilder.append("DTEND:").append(tmpEndDate);

        if (location != null && !location.isEmpty()) {
            tmpBuilder.append("\n")
                    .append("LOCATION:")
                    .append(location);
        }
        if (descriptiion != null && !descriptiion.isEmpty()) {
            tmpBuilder.append("\n")
                    .append("DESCRIPTION:")
                    .append(descriptiion);
        }
        return tmpBuilder.append("\n").append("END:VEVENT").toString().trim();
    }

    public static String buildGeo(double latitude, double longitude, double altitude, String address) {
        // Latitude and longitude use Java's default double formatting, and a non-empty address
        // becomes the ?q= query.
        StringBuilder tmpBuilder = new StringBuilder("geo:");
        tmpBuilder.append(latitude)
                .append(",")
                .append(longitude);
        if (address != null && !address.isEmpty()) {
            tmpBuilder.append("?q=").append(address);
        }
        return tmpBuilder.toString().trim();
    }

    public static String buildSms(String phone, String subject, String message) {
        return ("smsto:" + phone + ":" + message).trim();
    }

    public static String buildTel(String name, String phone) {
        return ("tel:" + phone).trim();
    }

    public static String buildUrl(String url, String title) {
        String rs = "";
        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            rs = "https://" + url;
        } else {
            rs = url;
        }
        return rs;
    }

    /**
     * The SSID, type and password are written unquoted. ";;" closes the record.
     */
    public static String buildWifi(String authentication, String ssid, String password) {
        return ("WIFI:S:" + ssid + ";T:" + authentication + ";P:" + password + ";;").trim();
    }
}
