/*
 * Stores a text-message barcode as a Realm object: recipient numbers, subject, body and the
 * undecoded payload. All four are strings, set to empty by the constructor through the realm
 * setters. The bean accessors forward to the realmGet$/realmSet$ pairs, so they work on a managed
 * proxy too.
 */
package com.apple.qrcode.reader.model2;

import io.realm.QRMessageRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class QrMessage extends RealmObject implements QRMessageRealmProxyInterface {
    public String body;
    /**
     * All recipient numbers are held in a single string rather than a list, and this class neither
     * splits nor validates them.
     */
    public String numbers;
    public String raw_data;
    public String subject;

    public QrMessage() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$raw_data("");
        realmSet$numbers("");
        realmSet$subject("");
        realmSet$body("");
    }

    @Override
    public String realmGet$raw_data() {
        return this.raw_data;
    }

    @Override
    public String realmGet$numbers() {
        return this.numbers;
    }

    @Override
    public String realmGet$subject() {
        return this.subject;
    }

    @Override
    public String realmGet$body() {
        return this.body;
    }

    @Override
    public void realmSet$raw_data(String raw_data) {
        this.raw_data = raw_data;
    }

    @Override
    public void realmSet$numbers(String numbers) {
        this.numbers = numbers;
    }

    @Override
    public void realmSet$subject(String subject) {
        this.subject = subject;
    }

    @Override
    public void realmSet$body(String body) {
        this.body = body;
    }

    // Bean accessors for the callers, delegating to the realm accessors so that a managed proxy serves them too.
    public void setRaw_data(String raw_data) {
        realmSet$raw_data(raw_data);
    }

    public String getNumbers() {
        return realmGet$numbers();
    }

    public void setNumbers(String numbers) {
        realmSet$numbers(numbers);
    }

    /**
     * subject has a bean setter but no bean getter; reads go through realmGet$subject.
     */
    public void setSubject(String subject) {
        realmSet$subject(subject);
    }

    public String getBody() {
        return realmGet$body();
    }

    public void setBody(String body) {
        realmSet$body(body);
    }
}
