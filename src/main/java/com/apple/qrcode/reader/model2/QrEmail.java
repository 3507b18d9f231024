/*
 * Stores an e-mail barcode's decoded parts as a Realm object: recipient lists for to, cc and bcc,
 * a subject, a body and the undecoded payload. The constructor sets all six fields to empty
 * strings through the realm setters. The bean accessors route through those same setters and
 * getters, so a managed proxy behaves like an in-memory instance.
 */
package com.apple.qrcode.reader.model2;

import io.realm.QREmailRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class QrEmail extends RealmObject implements QREmailRealmProxyInterface {
    /**
     * Each recipient list is a single string, not a collection. This class does not split or join
     * addresses; it stores whatever string it is given.
     */
    public String bccs;
    public String body;
    public String ccs;
    public String raw_data;
    public String subject;
    public String tos;

    public QrEmail() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$raw_data("");
        realmSet$tos("");
        realmSet$ccs("");
        realmSet$bccs("");
        realmSet$subject("");
        realmSet$body("");
    }

    @Override
    public String realmGet$raw_data() {
        return this.raw_data;
    }

    @Override
    public String realmGet$tos() {
        return this.tos;
    }

    @Override
    public String realmGet$ccs() {
        return this.ccs;
    }

    @Override
    public String realmGet$bccs() {
        return this.bccs;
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
    public void realmSet$tos(String tos) {
        this.tos = tos;
    }

    @Override
    public void realmSet$ccs(String ccs) {
        this.ccs = ccs;
    }

    @Override
    public void realmSet$bccs(String bccs) {
        this.bccs = bccs;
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

    public String getTos() {
        return realmGet$tos();
    }

    public void setTos(String tos) {
        realmSet$tos(tos);
    }

    /**
     * cc and bcc have bean setters only; reading them goes through realmGet$ccs and realmGet$bccs.
     */
    public void setCcs(String ccs) {
        realmSet$ccs(ccs);
    }

    public void setBccs(String bccs) {
        realmSet$bccs(bccs);
    }

    public String getSubject() {
        return realmGet$subject();
    }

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
