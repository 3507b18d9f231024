/*
 * Part of the io.realm stand-in (see Realm.java): the accessor interface Realm's annotation processor
 * generates for the model com.apple.qrcode.reader.model2.QrContact, whose table keeps its original name
 * QRContact. It declares exactly the realmGet$/realmSet$ pairs the model overrides.
 */
package io.realm;

public interface QRContactRealmProxyInterface {
    String realmGet$raw_data();

    void realmSet$raw_data(String raw_data);

    String realmGet$first_name();

    void realmSet$first_name(String first_name);

    String realmGet$last_name();

    void realmSet$last_name(String last_name);

    String realmGet$address();

    void realmSet$address(String address);

    String realmGet$phone();

    void realmSet$phone(String phone);

    String realmGet$email();

    void realmSet$email(String email);

    String realmGet$job();

    void realmSet$job(String job);

    String realmGet$birthday();

    void realmSet$birthday(String birthday);
}
