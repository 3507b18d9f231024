/*
 * Holds one product's details as text fields stored in Realm and keyed by product_id. The store
 * looks rows up by product_id, fills a missing barcode from that id and upserts records through
 * copyToRealmOrUpdate. Each field is read and written through its realmGet$/realmSet$ pair, and
 * public getters for callers sit on top of those accessors.
 */
package com.apple.qrcode.reader.model;

import io.realm.RealmObject;
import io.realm.SearchProductRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class ProductRecord extends RealmObject implements SearchProductRealmProxyInterface {

    /**
     * Primary key, so copyToRealmOrUpdate replaces any stored row with the same value; it starts
     * empty, and saveProduct substitutes the barcode while it is still blank.
     */
    @PrimaryKey
    public String product_id;

    /**
     * findOrCreateProduct sets this to the product id when it creates a record, or when a stored
     * record has a null or empty barcode.
     */
    public String barcode;

    public String name;

    public String model;

    public String manufacturer;

    public String image;

    public String avg_price;

    public String spec;

    public String feature;

    public String description;

    /**
     * When the instance is a RealmObjectProxy, its object context is injected before any setter
     * runs. Each of the ten String fields then starts as an empty string rather than null, so a
     * fresh record returns no null from its getters until a caller sets one.
     */
    public ProductRecord() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$product_id("");
        realmSet$barcode("");
        realmSet$name("");
        realmSet$model("");
        realmSet$manufacturer("");
        realmSet$image("");
        realmSet$avg_price("");
        realmSet$spec("");
        realmSet$feature("");
        realmSet$description("");
    }

    @Override
    public String realmGet$avg_price() {
        return avg_price;
    }

    @Override
    public String realmGet$barcode() {
        return barcode;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$feature() {
        return feature;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public String realmGet$manufacturer() {
        return manufacturer;
    }

    @Override
    public String realmGet$model() {
        return model;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$product_id() {
        return product_id;
    }

    @Override
    public String realmGet$spec() {
        return spec;
    }

    @Override
    public void realmSet$avg_price(String avg_price) {
        this.avg_price = avg_price;
    }

    @Override
    public void realmSet$barcode(String barcode) {
        this.barcode = barcode;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$feature(String feature) {
        this.feature = feature;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public void realmSet$manufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    @Override
    public void realmSet$model(String model) {
        this.model = model;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$product_id(String product_id) {
        this.product_id = product_id;
    }

    @Override
    public void realmSet$spec(String spec) {
        this.spec = spec;
    }

    // Bean accessors for the callers, delegating to the realm accessors so that a managed proxy serves them too.
    public String getAvg_price() {
        return realmGet$avg_price();
    }

    public String getBarcode() {
        return realmGet$barcode();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getFeature() {
        return realmGet$feature();
    }

    public String getImage() {
        return realmGet$image();
    }

    public String getManufacturer() {
        return realmGet$manufacturer();
    }

    public String getModel() {
        return realmGet$model();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getSpec() {
        return realmGet$spec();
    }
}
