/*
 * Stores a calendar-event barcode as a Realm object: title, start and end times with separate
 * all-day flags, location text, organizer, description, URL, coordinates and the undecoded
 * payload. After context injection the constructor gives each field a neutral value through the
 * realm setters: an empty string, 0, false or 0.0. Only some fields have bean accessors, which
 * delegate to the realmGet$/realmSet$ pairs. The remaining fields are reached through those pairs
 * directly, which a managed proxy overrides to use the database.
 */
package com.apple.qrcode.reader.model2;

import io.realm.QREventRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class QrEvent extends RealmObject implements QREventRealmProxyInterface {
    public String description;
    /**
     * Start and end are longs with 0 as the unset value. They are stored as given, and this class
     * enforces no order between them.
     */
    public long end;
    /**
     * The all-day flags are separate for start and end, so one end of the event can be all-day
     * while the other is not. Both flags default to false.
     */
    public boolean endAllDay;
    /**
     * Latitude and longitude default to 0.0, which is also a real coordinate. A value of 0.0 alone
     * therefore cannot tell an event without coordinates from one placed at that point.
     */
    public double latitude;
    public String location;
    public double longitude;
    public String organizer;
    public String raw_data;
    public long start;
    public boolean startAllDay;
    public String title;
    public String url;

    /**
     * Every field, including the doubles and flags, is written through its realm setter instead of
     * being left to Java defaults. This way the starting values also pass through a proxy's
     * overrides.
     */
    public QrEvent() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$raw_data("");
        realmSet$title("");
        realmSet$start(0);
        realmSet$startAllDay(false);
        realmSet$end(0);
        realmSet$endAllDay(false);
        realmSet$location("");
        realmSet$organizer("");
        realmSet$description("");
        realmSet$url("");
        realmSet$latitude(0.0d);
        realmSet$longitude(0.0d);
    }

    @Override
    public String realmGet$raw_data() {
        return this.raw_data;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    @Override
    public long realmGet$start() {
        return this.start;
    }

    @Override
    public boolean realmGet$startAllDay() {
        return this.startAllDay;
    }

    @Override
    public long realmGet$end() {
        return this.end;
    }

    @Override
    public boolean realmGet$endAllDay() {
        return this.endAllDay;
    }

    @Override
    public String realmGet$location() {
        return this.location;
    }

    @Override
    public String realmGet$organizer() {
        return this.organizer;
    }

    @Override
    public String realmGet$description() {
        return this.description;
    }

    @Override
    public String realmGet$url() {
        return this.url;
    }

    @Override
    public double realmGet$latitude() {
        return this.latitude;
    }

    @Override
    public double realmGet$longitude() {
        return this.longitude;
    }

    @Override
    public void realmSet$raw_data(String raw_data) {
        this.raw_data = raw_data;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$start(long start) {
        this.start = start;
    }

    @Override
    public void realmSet$startAllDay(boolean startAllDay) {
        this.startAllDay = startAllDay;
    }

    @Override
    public void realmSet$end(long end) {
        this.end = end;
    }

    @Override
    public void realmSet$endAllDay(boolean endAllDay) {
        this.endAllDay = endAllDay;
    }

    @Override
    public void realmSet$location(String location) {
        this.location = location;
    }

    @Override
    public void realmSet$organizer(String organizer) {
        this.organizer = organizer;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$latitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;
    }

    // Bean accessors for the callers, delegating to the realm accessors so that a managed proxy serves them too.
    public void setRaw_data(String raw_data) {
        realmSet$raw_data(raw_data);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    /**
     * start and end pass through the bean accessors unconverted, so their unit is whatever the
     * caller passed to setStart or setEnd.
     */
    public long getStart() {
        return realmGet$start();
    }

    public void setStart(long start) {
        realmSet$start(start);
    }

    public long getEnd() {
        return realmGet$end();
    }

    public void setEnd(long end) {
        realmSet$end(end);
    }

    public String getLocation() {
        return realmGet$location();
    }

    public void setLocation(String location) {
        realmSet$location(location);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    /**
     * The all-day flags, organizer, latitude and longitude have no bean accessors in this class;
     * they are reached only through their realmGet$ and realmSet$ methods.
     */
    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }
}
