/*
 * Part of the io.realm stand-in (see Realm.java): the accessor interface Realm's annotation processor
 * generates for the model com.apple.qrcode.reader.model2.Qr2DResult, whose table keeps its original name
 * QR2D. It declares exactly the realmGet$/realmSet$ pairs the model overrides.
 */
package io.realm;

public interface QR2DRealmProxyInterface {
    String realmGet$raw_data();

    void realmSet$raw_data(String raw_data);

    String realmGet$content();

    void realmSet$content(String content);

    int realmGet$format_type();

    void realmSet$format_type(int format_type);
}
