/*
 * Stores a URL barcode as a Realm object: the URI, a title and the undecoded payload. The
 * constructor sets each to an empty string through the realm setters. The bean accessors forward
 * to the realmGet$/realmSet$ pairs, so managed proxies serve them too.
 */
package com.apple.qrcode.reader.model2;

import io.realm.QRUrlRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class QrUrl extends RealmObject implements QRUrlRealmProxyInterface {
    public String raw_data;
    public String title;
    /**
     * The URI is kept as an unchecked string, and an empty value means none was set.
     */
    public String uri;

    public QrUrl() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$raw_data("");
        realmSet$uri("");
        realmSet$title("");
    }

    @Override
    public String realmGet$raw_data() {
        return this.raw_data;
    }

    @Override
    public String realmGet$uri() {
        return this.uri;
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
    public void realmSet$uri(String uri) {
        this.uri = uri;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    // Bean accessors for the callers, delegating to the realm accessors so that a managed proxy serves them too.
    public void setRaw_data(String raw_data) {
        realmSet$raw_data(raw_data);
    }

    public String getUri() {
        return realmGet$uri();
    }

    public void setUri(String uri) {
        realmSet$uri(uri);
    }

    /**
     * title has a bean setter only; reads go through realmGet$title.
     */
    public void setTitle(String title) {
        realmSet$title(title);
    }
}
