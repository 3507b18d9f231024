/*
 * Top-level Realm record for one saved scan, keyed by a string id and carrying a type, a title, a
 * creation time, a favorite flag and a format type. The decoded payload is stored as links to
 * separate Realm objects, one field for each kind: plain 2D result, text, URL, Wi-Fi, e-mail,
 * telephone, location, contact, event, message and product. All of these links are null after
 * construction. Every field is read and written through its realmGet$/realmSet$ pair, which a
 * managed proxy overrides to reach the database. The bean accessors delegate to those pairs, so
 * callers work the same on managed and unmanaged instances.
 */
package com.apple.qrcode.reader.model2;

import com.apple.qrcode.reader.data.model.content.QRWifi;
import com.apple.qrcode.reader.util.BarcodeFormat2;

import io.realm.QRCodeEntityRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class QrCodeEntity extends RealmObject implements QRCodeEntityRealmProxyInterface {
    /**
     * Creation time as a long, which the constructor starts at 0. This class applies no unit or
     * conversion, so the value is exactly what was passed to setCreated.
     */
    public long created;
    /**
     * Favorite flag, false after construction. It has no bean accessor here, so callers use
     * realmGet$favorite and realmSet$favorite.
     */
    public boolean favorite;
    /**
     * Integer barcode format code, defaulting to BarcodeFormat2.QR_CODE. ScanRecord keeps the same
     * kind of value in a long field, so copying it from a ScanRecord into this field needs a
     * narrowing cast.
     */
    public int formatType;
    /**
     * Primary key, so each stored entity needs a distinct id. The constructor starts it at the
     * empty string, so an id must be assigned before a second fresh entity is saved; otherwise
     * both would carry the same key "".
     */
    @PrimaryKey
    public String id;
    /**
     * Payload links, one per kind. Nothing in this class keeps only one of them set, so a reader
     * has to check each link for null.
     */
    public Qr2DResult qr2D;
    public QrContact qrContact;
    public QrEmail qrEmail;
    public QrEvent qrEvent;
    public QrLocation qrLocation;
    public QrMessage qrMessage;
    public QrProduct qrProduct;
    public QrTelephone qrTelephone;
    public QrText qrText;
    public QrUrl qrUrl;
    /**
     * The Wi-Fi payload type comes from the data.model.content package, unlike the other links,
     * whose types live in this package.
     */
    public QRWifi qrWifi;
    public String title;
    public String type;

    /**
     * Defaults are written through the realm setters rather than straight to the fields, and only
     * after context injection, so the writes go where a proxy directs them. All payload links are
     * left null.
     */
    public QrCodeEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id("");
        realmSet$type("");
        realmSet$title("");
        realmSet$created(0);
        realmSet$favorite(false);
        // The default format type is QR_CODE, the same value ScanRecord.formatType starts with.
        realmSet$formatType(BarcodeFormat2.QR_CODE);
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$type() {
        return this.type;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    @Override
    public long realmGet$created() {
        return this.created;
    }

    @Override
    public boolean realmGet$favorite() {
        return this.favorite;
    }

    @Override
    public int realmGet$formatType() {
        return this.formatType;
    }

    /**
     * Each link getter returns the linked payload object, or null when none is set. On a managed
     * proxy the object comes from the database rather than from this field.
     */
    @Override
    public Qr2DResult realmGet$qr2D() {
        return this.qr2D;
    }

    @Override
    public QrText realmGet$qrText() {
        return this.qrText;
    }

    @Override
    public QrUrl realmGet$qrUrl() {
        return this.qrUrl;
    }

    @Override
    public QRWifi realmGet$qrWifi() {
        return this.qrWifi;
    }

    @Override
    public QrEmail realmGet$qrEmail() {
        return this.qrEmail;
    }

    @Override
    public QrTelephone realmGet$qrTelephone() {
        return this.qrTelephone;
    }

    @Override
    public QrLocation realmGet$qrLocation() {
        return this.qrLocation;
    }

    @Override
    public QrContact realmGet$qrContact() {
        return this.qrContact;
    }

    @Override
    public QrEvent realmGet$qrEvent() {
        return this.qrEvent;
    }

    @Override
    public QrMessage realmGet$qrMessage() {
        return this.qrMessage;
    }

    @Override
    public QrProduct realmGet$qrProduct() {
        return this.qrProduct;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$created(long created) {
        this.created = created;
    }

    @Override
    public void realmSet$favorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public void realmSet$formatType(int formatType) {
        this.formatType = formatType;
    }

    /**
     * Each link setter replaces the whole payload object. On an unmanaged instance, passing null
     * clears the link by nulling the field.
     */
    @Override
    public void realmSet$qr2D(Qr2DResult qr2D) {
        this.qr2D = qr2D;
    }

    @Override
    public void realmSet$qrText(QrText qrText) {
        this.qrText = qrText;
    }

    @Override
    public void realmSet$qrUrl(QrUrl qrUrl) {
        this.qrUrl = qrUrl;
    }

    @Override
    public void realmSet$qrWifi(QRWifi qrWifi) {
        this.qrWifi = qrWifi;
    }

    @Override
    public void realmSet$qrEmail(QrEmail qrEmail) {
        this.qrEmail = qrEmail;
    }

    @Override
    public void realmSet$qrTelephone(QrTelephone qrTelephone) {
        this.qrTelephone = qrTelephone;
    }

    @Override
    public void realmSet$qrLocation(QrLocation qrLocation) {
        this.qrLocation = qrLocation;
    }

    @Override
    public void realmSet$qrContact(QrContact qrContact) {
        this.qrContact = qrContact;
    }

    @Override
    public void realmSet$qrEvent(QrEvent qrEvent) {
        this.qrEvent = qrEvent;
    }

    @Override
    public void realmSet$qrMessage(QrMessage qrMessage) {
        this.qrMessage = qrMessage;
    }

    @Override
    public void realmSet$qrProduct(QrProduct qrProduct) {
        this.qrProduct = qrProduct;
    }

    // Bean accessors for the callers, delegating to the realm accessors so that a managed proxy serves them too.
    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    /**
     * id, created, favorite and formatType have no bean getter in this class; they are read
     * through their realmGet$ methods.
     */
    public void setCreated(long created) {
        realmSet$created(created);
    }

    public void setFormatType(int formatType) {
        realmSet$formatType(formatType);
    }

    public Qr2DResult getQr2D() {
        return realmGet$qr2D();
    }

    public void setQr2D(Qr2DResult qr2D) {
        realmSet$qr2D(qr2D);
    }

    public QrText getQrText() {
        return realmGet$qrText();
    }

    public void setQrText(QrText qrText) {
        realmSet$qrText(qrText);
    }

    public QrUrl getQrUrl() {
        return realmGet$qrUrl();
    }

    public void setQrUrl(QrUrl qrUrl) {
        realmSet$qrUrl(qrUrl);
    }

    public QRWifi getQrWifi() {
        return realmGet$qrWifi();
    }

    public void setQrWifi(QRWifi qrWifi) {
        realmSet$qrWifi(qrWifi);
    }

    public QrEmail getQrEmail() {
        return realmGet$qrEmail();
    }

    public void setQrEmail(QrEmail qrEmail) {
        realmSet$qrEmail(qrEmail);
    }

    public QrTelephone getQrTelephone() {
        return realmGet$qrTelephone();
    }

    public void setQrTelephone(QrTelephone qrTelephone) {
        realmSet$qrTelephone(qrTelephone);
    }

    public QrLocation getQrLocation() {
        return realmGet$qrLocation();
    }

    public void setQrLocation(QrLocation qrLocation) {
        realmSet$qrLocation(qrLocation);
    }

    public QrContact getQrContact() {
        return realmGet$qrContact();
    }

    public void setQrContact(QrContact qrContact) {
        realmSet$qrContact(qrContact);
    }

    public QrEvent getQrEvent() {
        return realmGet$qrEvent();
    }

    public void setQrEvent(QrEvent qrEvent) {
        realmSet$qrEvent(qrEvent);
    }

    public QrMessage getQrMessage() {
        return realmGet$qrMessage();
    }

    public void setQrMessage(QrMessage qrMessage) {
        realmSet$qrMessage(qrMessage);
    }

    public QrProduct getQrProduct() {
        return realmGet$qrProduct();
    }

    public void setQrProduct(QrProduct qrProduct) {
        realmSet$qrProduct(qrProduct);
    }
}
