/*
 * Part of the io.realm stand-in (see Realm.java): the accessor interface Realm's annotation processor
 * generates for the model com.apple.qrcode.reader.model2.QrEvent, whose table keeps its original name
 * QREvent. It declares exactly the realmGet$/realmSet$ pairs the model overrides.
 */
package io.realm;

public interface QREventRealmProxyInterface {
    String realmGet$raw_data();

    void realmSet$raw_data(String raw_data);

    String realmGet$title();

    void realmSet$title(String title);

    long realmGet$start();

    void realmSet$start(long start);

    boolean realmGet$startAllDay();

    void realmSet$startAllDay(boolean startAllDay);

    long realmGet$end();

    void realmSet$end(long end);

    boolean realmGet$endAllDay();

    void realmSet$endAllDay(boolean endAllDay);

    String realmGet$location();

    void realmSet$location(String location);

    String realmGet$organizer();

    void realmSet$organizer(String organizer);

    String realmGet$description();

    void realmSet$description(String description);

    String realmGet$url();

    void realmSet$url(String url);

    double realmGet$latitude();

    void realmSet$latitude(double latitude);

    double realmGet$longitude();

    void realmSet$longitude(double longitude);
}
