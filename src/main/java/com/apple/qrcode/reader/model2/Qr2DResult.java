/*
 * Holds one decoded barcode result as a Realm object: the raw payload, its decoded content and an
 * integer format type. The constructors and the public bean methods all go through the
 * realmGet$/realmSet$ pairs. A managed proxy overrides those pairs to read and write the database,
 * so it serves callers the same way a plain in-memory instance does.
 */
package com.apple.qrcode.reader.model2;

import io.realm.QR2DRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Qr2DResult extends RealmObject implements QR2DRealmProxyInterface {
    public String content;
    public int format_type;
    public String raw_data;

    /**
     * This no-argument constructor sets no defaults, unlike the sibling model classes. On an
     * unmanaged instance the strings therefore start null and format_type starts at 0.
     */
    public Qr2DResult() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The context is injected first so that, on a proxy, the three setters that follow already
     * write where the proxy directs them.
     */
    public Qr2DResult(String raw_data, String content, int format_type) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$raw_data(raw_data);
        realmSet$content(content);
        realmSet$format_type(format_type);
    }

    @Override
    public String realmGet$raw_data() {
        return this.raw_data;
    }

    @Override
    public String realmGet$content() {
        return this.content;
    }

    @Override
    public int realmGet$format_type() {
        return this.format_type;
    }

    @Override
    public void realmSet$raw_data(String raw_data) {
        this.raw_data = raw_data;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$format_type(int format_type) {
        this.format_type = format_type;
    }

    // Bean accessors for the callers, delegating to the realm accessors so that a managed proxy serves them too.
    public void setRaw_data(String raw_data) {
        realmSet$raw_data(raw_data);
    }

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public void setFormat_type(int format_type) {
        realmSet$format_type(format_type);
    }
}
