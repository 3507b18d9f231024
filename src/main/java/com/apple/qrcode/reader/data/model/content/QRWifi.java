/*
 * Realm-persisted model of a scanned Wi-Fi QR code, holding the network name, encryption type,
 * password, hidden flag and the raw scanned text. Each field has a realmGet$/realmSet$ pair that a
 * managed Realm proxy overrides to read and write the database. The public bean accessors call
 * through that pair, so callers use the same methods whether or not the instance is managed. The
 * constructor gives every field a non-null default.
 */
package com.apple.qrcode.reader.data.model.content;

import io.realm.QRWifiRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Fields are public, but on a managed proxy only the realm accessors reach stored data, so callers
 * should go through the accessors.
 */
public class QRWifi extends RealmObject implements QRWifiRealmProxyInterface {
    public boolean isHidden;
    public String networkEncryption;
    public String password;
    public String raw_data;
    public String ssid;

    @Override
    public boolean realmGet$isHidden() {
        return this.isHidden;
    }

    @Override
    public String realmGet$networkEncryption() {
        return this.networkEncryption;
    }

    @Override
    public String realmGet$password() {
        return this.password;
    }

    @Override
    public String realmGet$raw_data() {
        return this.raw_data;
    }

    @Override
    public String realmGet$ssid() {
        return this.ssid;
    }

    @Override
    public void realmSet$isHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    @Override
    public void realmSet$networkEncryption(String networkEncryption) {
        this.networkEncryption = networkEncryption;
    }

    @Override
    public void realmSet$password(String password) {
        this.password = password;
    }

    @Override
    public void realmSet$raw_data(String raw_data) {
        this.raw_data = raw_data;
    }

    @Override
    public void realmSet$ssid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * On a Realm proxy the object context is injected first, so the default-value setters that
     * follow write through the proxy. Every string field then starts as an empty string rather
     * than null, and isHidden starts as false.
     */
    public QRWifi() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$raw_data("");
        realmSet$networkEncryption("");
        realmSet$ssid("");
        realmSet$password("");
        realmSet$isHidden(false);
    }

    // Bean accessors for the callers, delegating to the realm accessors so that a managed proxy serves them too.
    public boolean isHidden() {
        return realmGet$isHidden();
    }

    public void setHidden(boolean isHidden) {
        realmSet$isHidden(isHidden);
    }

    public String getNetworkEncryption() {
        return realmGet$networkEncryption();
    }

    public void setNetworkEncryption(String networkEncryption) {
        realmSet$networkEncryption(networkEncryption);
    }

    public String getPassword() {
        return realmGet$password();
    }

    public void setPassword(String password) {
        realmSet$password(password);
    }

    public void setRaw_data(String raw_data) {
        realmSet$raw_data(raw_data);
    }

    public String getSsid() {
        return realmGet$ssid();
    }

    public void setSsid(String ssid) {
        realmSet$ssid(ssid);
    }
}
