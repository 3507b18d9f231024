/*
 * Part of the io.realm stand-in (see Realm.java): the accessor interface Realm's annotation processor
 * generates for the model com.apple.qrcode.reader.model.ScanRecord, whose table keeps its original name
 * CreatedQRCode. It declares exactly the realmGet$/realmSet$ pairs the model overrides.
 */
package io.realm;

public interface CreatedQRCodeRealmProxyInterface {
    long realmGet$created();

    void realmSet$created(long created);

    long realmGet$format_type();

    void realmSet$format_type(long format_type);

    String realmGet$id();

    void realmSet$id(String id);

    String realmGet$raw_text();

    void realmSet$raw_text(String raw_text);

    String realmGet$title();

    void realmSet$title(String title);

    String realmGet$type();

    void realmSet$type(String type);

    long realmGet$updated();

    void realmSet$updated(long updated);
}
