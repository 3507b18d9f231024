/*
 * Stores a plain-text barcode as a Realm object: the text, a language string and the undecoded
 * payload, all empty after construction through the realm setters. The bean accessors forward to
 * the realmGet$/realmSet$ pairs, which a managed proxy overrides to reach the database.
 */
package com.apple.qrcode.reader.model2;

import io.realm.QRTextRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class QrText extends RealmObject implements QRTextRealmProxyInterface {
    /**
     * language starts empty and has only a bean setter; it is read through realmGet$language.
     */
    public String language;
    public String raw_data;
    public String text;

    public QrText() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$raw_data("");
        realmSet$text("");
        realmSet$language("");
    }

    @Override
    public String realmGet$raw_data() {
        return this.raw_data;
    }

    @Override
    public String realmGet$text() {
        return this.text;
    }

    @Override
    public String realmGet$language() {
        return this.language;
    }

    @Override
    public void realmSet$raw_data(String raw_data) {
        this.raw_data = raw_data;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

    @Override
    public void realmSet$language(String language) {
        this.language = language;
    }

    // Bean accessors for the callers, delegating to the realm accessors so that a managed proxy serves them too.
    public void setRaw_data(String raw_data) {
        realmSet$raw_data(raw_data);
    }

    public String getText() {
        return realmGet$text();
    }

    public void setText(String text) {
        realmSet$text(text);
    }

    public void setLanguage(String language) {
        realmSet$language(language);
    }
}
