/*
 * Stores one created code as a Realm row: its raw text, a type and title, a numeric barcode format
 * and two time stamps. The store stamps created on each save and sorts on it, and it checks for an
 * existing record by raw_text together with format_type.
 */
package com.apple.qrcode.reader.model;

import com.apple.qrcode.reader.util.BarcodeFormat2;

import io.realm.CreatedQRCodeRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * One created code. id is the primary key, so saving a record whose id is already stored replaces
 * that row instead of adding one.
 */
public class ScanRecord extends RealmObject implements CreatedQRCodeRealmProxyInterface {

    @PrimaryKey
    public String id;

    public String type;

    public String title;

    public String raw_text;

    /**
     * Milliseconds since the epoch, set by saveScanRecord on each save; 0 until then.
     */
    public long created;

    public long updated;

    /**
     * Defaults to BarcodeFormat2.QR_CODE; hasScanRecord matches only when this and raw_text are
     * both equal.
     */
    public long format_type;

    /**
     * When the instance is a RealmObjectProxy, its object context is injected first. Every field
     * then gets a default: empty strings, zero times and the QR code format. The empty id means an
     * unsaved record receives a random id in saveScanRecord.
     */
    public ScanRecord() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id("");
        realmSet$type("");
        realmSet$title("");
        realmSet$raw_text("");
        realmSet$created(0L);
        realmSet$updated(0L);
        realmSet$format_type(BarcodeFormat2.QR_CODE);
    }

    @Override
    public long realmGet$created() {
        return created;
    }

    @Override
    public long realmGet$format_type() {
        return format_type;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$raw_text() {
        return raw_text;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public long realmGet$updated() {
        return updated;
    }

    @Override
    public void realmSet$created(long created) {
        this.created = created;
    }

    @Override
    public void realmSet$format_type(long format_type) {
        this.format_type = format_type;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$raw_text(String raw_text) {
        this.raw_text = raw_text;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$updated(long updated) {
        this.updated = updated;
    }
}
