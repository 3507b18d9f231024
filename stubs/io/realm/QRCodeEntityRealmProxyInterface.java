/*
 * Part of the io.realm stand-in (see Realm.java): the accessor interface Realm's annotation processor
 * generates for the model com.apple.qrcode.reader.model2.QrCodeEntity, whose table keeps its original name
 * QRCodeEntity. It declares exactly the realmGet$/realmSet$ pairs the model overrides.
 */
package io.realm;

import com.apple.qrcode.reader.data.model.content.QRWifi;
import com.apple.qrcode.reader.model2.Qr2DResult;
import com.apple.qrcode.reader.model2.QrContact;
import com.apple.qrcode.reader.model2.QrEmail;
import com.apple.qrcode.reader.model2.QrEvent;
import com.apple.qrcode.reader.model2.QrLocation;
import com.apple.qrcode.reader.model2.QrMessage;
import com.apple.qrcode.reader.model2.QrProduct;
import com.apple.qrcode.reader.model2.QrTelephone;
import com.apple.qrcode.reader.model2.QrText;
import com.apple.qrcode.reader.model2.QrUrl;

public interface QRCodeEntityRealmProxyInterface {
    String realmGet$id();

    void realmSet$id(String id);

    String realmGet$type();

    void realmSet$type(String type);

    String realmGet$title();

    void realmSet$title(String title);

    long realmGet$created();

    void realmSet$created(long created);

    boolean realmGet$favorite();

    void realmSet$favorite(boolean favorite);

    int realmGet$formatType();

    void realmSet$formatType(int formatType);

    Qr2DResult realmGet$qr2D();

    void realmSet$qr2D(Qr2DResult qr2D);

    QrText realmGet$qrText();

    void realmSet$qrText(QrText qrText);

    QrUrl realmGet$qrUrl();

    void realmSet$qrUrl(QrUrl qrUrl);

    QRWifi realmGet$qrWifi();

    void realmSet$qrWifi(QRWifi qrWifi);

    QrEmail realmGet$qrEmail();

    void realmSet$qrEmail(QrEmail qrEmail);

    QrTelephone realmGet$qrTelephone();

    void realmSet$qrTelephone(QrTelephone qrTelephone);

    QrLocation realmGet$qrLocation();

    void realmSet$qrLocation(QrLocation qrLocation);

    QrContact realmGet$qrContact();

    void realmSet$qrContact(QrContact qrContact);

    QrEvent realmGet$qrEvent();

    void realmSet$qrEvent(QrEvent qrEvent);

    QrMessage realmGet$qrMessage();

    void realmSet$qrMessage(QrMessage qrMessage);

    QrProduct realmGet$qrProduct();

    void realmSet$qrProduct(QrProduct qrProduct);
}
