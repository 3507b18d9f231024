/*
 * Part of the io.realm stand-in (see Realm.java): the accessor interface Realm's annotation processor
 * generates for the model com.apple.qrcode.reader.model2.QrLocation, whose table keeps its original name
 * QRLocation. It declares exactly the realmGet$/realmSet$ pairs the model overrides.
 */
package io.realm;

public interface QRLocationRealmProxyInterface {
    String realmGet$raw_data();

    void realmSet$raw_data(String raw_data);

    double realmGet$latitude();

    void realmSet$latitude(double latitude);

    double realmGet$longitude();

    void realmSet$longitude(double longitude);

    double realmGet$altitude();

    void realmSet$altitude(double altitude);

    String realmGet$query();

    void realmSet$query(String query);
}
