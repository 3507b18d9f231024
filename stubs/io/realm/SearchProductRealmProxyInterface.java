/*
 * Part of the io.realm stand-in (see Realm.java): the accessor interface Realm's annotation processor
 * generates for the model com.apple.qrcode.reader.model.ProductRecord, whose table keeps its original name
 * SearchProduct. It declares exactly the realmGet$/realmSet$ pairs the model overrides.
 */
package io.realm;

public interface SearchProductRealmProxyInterface {
    String realmGet$avg_price();

    void realmSet$avg_price(String avg_price);

    String realmGet$barcode();

    void realmSet$barcode(String barcode);

    String realmGet$description();

    void realmSet$description(String description);

    String realmGet$feature();

    void realmSet$feature(String feature);

    String realmGet$image();

    void realmSet$image(String image);

    String realmGet$manufacturer();

    void realmSet$manufacturer(String manufacturer);

    String realmGet$model();

    void realmSet$model(String model);

    String realmGet$name();

    void realmSet$name(String name);

    String realmGet$product_id();

    void realmSet$product_id(String product_id);

    String realmGet$spec();

    void realmSet$spec(String spec);
}
