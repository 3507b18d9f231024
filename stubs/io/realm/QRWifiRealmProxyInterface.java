/*
 * Part of the io.realm stand-in (see Realm.java): the accessor interface Realm's annotation processor
 * generates for the model com.apple.qrcode.reader.data.model.content.QRWifi, whose table keeps its original name
 * QRWifi. It declares exactly the realmGet$/realmSet$ pairs the model overrides.
 */
package io.realm;

public interface QRWifiRealmProxyInterface {
    boolean realmGet$isHidden();

    void realmSet$isHidden(boolean isHidden);

    String realmGet$networkEncryption();

    void realmSet$networkEncryption(String networkEncryption);

    String realmGet$password();

    void realmSet$password(String password);

    String realmGet$raw_data();

    void realmSet$raw_data(String raw_data);

    String realmGet$ssid();

    void realmSet$ssid(String ssid);
}
