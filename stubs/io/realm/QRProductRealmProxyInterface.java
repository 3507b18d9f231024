/*
 * Part of the io.realm stand-in (see Realm.java): the accessor interface Realm's annotation processor
 * generates for the model com.apple.qrcode.reader.model2.QrProduct, whose table keeps its original name
 * QRProduct. It declares exactly the realmGet$/realmSet$ pairs the model overrides.
 */
package io.realm;

public interface QRProductRealmProxyInterface {
    String realmGet$raw_data();

    void realmSet$raw_data(String raw_data);

    String realmGet$product_id();

    void realmSet$product_id(String product_id);

    String realmGet$normalized_product_id();

    void realmSet$normalized_product_id(String normalized_product_id);

    String realmGet$content();

    void realmSet$content(String content);

    boolean realmGet$isExpandedProduct();

    void realmSet$isExpandedProduct(boolean isExpandedProduct);

    String realmGet$sscc();

    void realmSet$sscc(String sscc);

    String realmGet$lotNumber();

    void realmSet$lotNumber(String lotNumber);

    String realmGet$productionDate();

    void realmSet$productionDate(String productionDate);

    String realmGet$packagingDate();

    void realmSet$packagingDate(String packagingDate);

    String realmGet$bestBeforeDate();

    void realmSet$bestBeforeDate(String bestBeforeDate);

    String realmGet$expirationDate();

    void realmSet$expirationDate(String expirationDate);

    String realmGet$weight();

    void realmSet$weight(String weight);

    String realmGet$weightType();

    void realmSet$weightType(String weightType);

    String realmGet$weightIncrement();

    void realmSet$weightIncrement(String weightIncrement);

    String realmGet$price();

    void realmSet$price(String price);

    String realmGet$priceIncrement();

    void realmSet$priceIncrement(String priceIncrement);

    String realmGet$priceCurrency();

    void realmSet$priceCurrency(String priceCurrency);
}
