/*
 * Part of the io.realm stand-in (see Realm.java): the accessor interface Realm's annotation processor
 * generates for the model com.apple.qrcode.reader.model2.QrTelephone, whose table keeps its original name
 * QRTelephone. It declares exactly the realmGet$/realmSet$ pairs the model overrides.
 */
package io.realm;

public interface QRTelephoneRealmProxyInterface {
    String realmGet$raw_data();

    void realmSet$raw_data(String raw_data);

    String realmGet$number();

    void realmSet$number(String number);

    String realmGet$telURI();

    void realmSet$telURI(String telURI);

    String realmGet$title();

    void realmSet$title(String title);
}
