/*
 * Part of the io.realm stand-in (see Realm.java): the accessor interface Realm's annotation processor
 * generates for the model com.apple.qrcode.reader.model2.QrEmail, whose table keeps its original name
 * QREmail. It declares exactly the realmGet$/realmSet$ pairs the model overrides.
 */
package io.realm;

public interface QREmailRealmProxyInterface {
    String realmGet$raw_data();

    void realmSet$raw_data(String raw_data);

    String realmGet$tos();

    void realmSet$tos(String tos);

    String realmGet$ccs();

    void realmSet$ccs(String ccs);

    String realmGet$bccs();

    void realmSet$bccs(String bccs);

    String realmGet$subject();

    void realmSet$subject(String subject);

    String realmGet$body();

    void realmSet$body(String body);
}
