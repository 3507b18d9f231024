/*
 * Stores a telephone barcode as a Realm object: the number, a tel URI form, a title and the
 * undecoded payload. All four are strings, set empty by the constructor through the realm setters.
 * The bean accessors forward to the realmGet$/realmSet$ pairs, so a managed proxy serves them too.
 */
package com.apple.qrcode.reader.model2;

import io.realm.QRTelephoneRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class QrTelephone extends RealmObject implements QRTelephoneRealmProxyInterface {
    public String number;
    public String raw_data;
    /**
     * telURI is stored separately from number and is not derived from it here, so the two can
     * disagree if only one of them is set.
     */
    public String telURI;
    public String title;

    public QrTelephone() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$raw_data("");
        realmSet$number("");
        realmSet$telURI("");
        realmSet$title("");
    }

    @Override
    public String realmGet$raw_data() {
        return this.raw_data;
    }

    @Override
    public String realmGet$number() {
        return this.number;
    }

    @Override
    public String realmGet$telURI() {
        return this.telURI;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    @Override
    public void realmSet$raw_data(String raw_data) {
        this.raw_data = raw_data;
    }

    @Override
    public void realmSet$number(String number) {
        this.number = number;
    }

    @Override
    public void realmSet$telURI(String telURI) {
        this.telURI = telURI;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    // Bean accessors for the callers, delegating to the realm accessors so that a managed proxy serves them too.
    public void setRaw_data(String raw_data) {
        realmSet$raw_data(raw_data);
    }

    public String getNumber() {
        return realmGet$number();
    }

    public void setNumber(String number) {
        realmSet$number(number);
    }

    /**
     * telURI and title have bean setters but no bean getters; reads go through realmGet$telURI and
     * realmGet$title.
     */
    public void setTelURI(String telURI) {
        realmSet$telURI(telURI);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }
}
