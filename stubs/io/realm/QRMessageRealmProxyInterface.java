/*
 * Part of the io.realm stand-in (see Realm.java): the accessor interface Realm's annotation processor
 * generates for the model com.apple.qrcode.reader.model2.QrMessage, whose table keeps its original name
 * QRMessage. It declares exactly the realmGet$/realmSet$ pairs the model overrides.
 */
package io.realm;

public interface QRMessageRealmProxyInterface {
    String realmGet$raw_data();

    void realmSet$raw_data(String raw_data);

    String realmGet$numbers();

    void realmSet$numbers(String numbers);

    String realmGet$subject();

    void realmSet$subject(String subject);

    String realmGet$body();

    void realmSet$body(String body);
}
