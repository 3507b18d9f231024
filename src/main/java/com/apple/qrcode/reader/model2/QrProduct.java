/*
 * Stores a product barcode as a Realm object: the product id and a normalized form, the decoded
 * content, and an expanded-product flag. It also holds lot and SSCC codes, four kinds of date, and
 * weight and price values with their increments, type and currency. Every value besides the flag
 * is a string, kept exactly as set. After context injection the constructor starts all strings
 * empty and the flag false through the realm setters. Only some fields have bean accessors, which
 * forward to the realmGet$/realmSet$ pairs that a managed proxy overrides to reach the database.
 */
package com.apple.qrcode.reader.model2;

import io.realm.QRProductRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class QrProduct extends RealmObject implements QRProductRealmProxyInterface {
    /**
     * The four date fields are text, not parsed dates, and an empty string means the date was not
     * set. Comparing or sorting them as dates needs parsing by the caller.
     */
    public String bestBeforeDate;
    public String content;
    public String expirationDate;
    /**
     * Expanded-product flag, false after construction; it is the only non-string field in this
     * class.
     */
    public boolean isExpandedProduct;
    public String lotNumber;
    /**
     * Second product-id string kept beside product_id. It is not derived from product_id here, so
     * a caller has to set both. It has a bean setter but no bean getter.
     */
    public String normalized_product_id;
    public String packagingDate;
    /**
     * Price, weight and their increments are strings, so a value such as "1.50" keeps its digits
     * exactly and no arithmetic happens here. weightType and priceCurrency qualify them as plain
     * text.
     */
    public String price;
    public String priceCurrency;
    public String priceIncrement;
    public String product_id;
    public String productionDate;
    public String raw_data;
    public String sscc;
    public String weight;
    public String weightIncrement;
    public String weightType;

    /**
     * All seventeen fields are written through the realm setters, so a new unmanaged product has
     * no null strings. A field added later needs its own line here to keep that true.
     */
    public QrProduct() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$raw_data("");
        realmSet$product_id("");
        realmSet$normalized_product_id("");
        realmSet$content("");
        realmSet$isExpandedProduct(false);
        realmSet$sscc("");
        realmSet$lotNumber("");
        realmSet$productionDate("");
        realmSet$packagingDate("");
        realmSet$bestBeforeDate("");
        realmSet$expirationDate("");
        realmSet$weight("");
        realmSet$weightType("");
        realmSet$weightIncrement("");
        realmSet$price("");
        realmSet$priceIncrement("");
        realmSet$priceCurrency("");
    }

    @Override
    public String realmGet$raw_data() {
        return this.raw_data;
    }

    @Override
    public String realmGet$product_id() {
        return this.product_id;
    }

    @Override
    public String realmGet$normalized_product_id() {
        return this.normalized_product_id;
    }

    @Override
    public String realmGet$content() {
        return this.content;
    }

    @Override
    public boolean realmGet$isExpandedProduct() {
        return this.isExpandedProduct;
    }

    @Override
    public String realmGet$sscc() {
        return this.sscc;
    }

    @Override
    public String realmGet$lotNumber() {
        return this.lotNumber;
    }

    @Override
    public String realmGet$productionDate() {
        return this.productionDate;
    }

    @Override
    public String realmGet$packagingDate() {
        return this.packagingDate;
    }

    @Override
    public String realmGet$bestBeforeDate() {
        return this.bestBeforeDate;
    }

    @Override
    public String realmGet$expirationDate() {
        return this.expirationDate;
    }

    @Override
    public String realmGet$weight() {
        return this.weight;
    }

    @Override
    public String realmGet$weightType() {
        return this.weightType;
    }

    @Override
    public String realmGet$weightIncrement() {
        return this.weightIncrement;
    }

    @Override
    public String realmGet$price() {
        return this.price;
    }

    @Override
    public String realmGet$priceIncrement() {
        return this.priceIncrement;
    }

    @Override
    public String realmGet$priceCurrency() {
        return this.priceCurrency;
    }

    @Override
    public void realmSet$raw_data(String raw_data) {
        this.raw_data = raw_data;
    }

    @Override
    public void realmSet$product_id(String product_id) {
        this.product_id = product_id;
    }

    @Override
    public void realmSet$normalized_product_id(String normalized_product_id) {
        this.normalized_product_id = normalized_product_id;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$isExpandedProduct(boolean isExpandedProduct) {
        this.isExpandedProduct = isExpandedProduct;
    }

    @Override
    public void realmSet$sscc(String sscc) {
        this.sscc = sscc;
    }

    @Override
    public void realmSet$lotNumber(String lotNumber) {
        this.lotNumber = lotNumber;
    }

    @Override
    public void realmSet$productionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    @Override
    public void realmSet$packagingDate(String packagingDate) {
        this.packagingDate = packagingDate;
    }

    @Override
    public void realmSet$bestBeforeDate(String bestBeforeDate) {
        this.bestBeforeDate = bestBeforeDate;
    }

    @Override
    public void realmSet$expirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    @Override
    public void realmSet$weight(String weight) {
        this.weight = weight;
    }

    @Override
    public void realmSet$weightType(String weightType) {
        this.weightType = weightType;
    }

    @Override
    public void realmSet$weightIncrement(String weightIncrement) {
        this.weightIncrement = weightIncrement;
    }

    @Override
    public void realmSet$price(String price) {
        this.price = price;
    }

    @Override
    public void realmSet$priceIncrement(String priceIncrement) {
        this.priceIncrement = priceIncrement;
    }

    @Override
    public void realmSet$priceCurrency(String priceCurrency) {
        this.priceCurrency = priceCurrency;
    }

    // Bean accessors for the callers, delegating to the realm accessors so that a managed proxy serves them too.
    public void setRaw_data(String raw_data) {
        realmSet$raw_data(raw_data);
    }

    public String getProduct_id() {
        return realmGet$product_id();
    }

    public void setProduct_id(String product_id) {
        realmSet$product_id(product_id);
    }

    public void setNormalized_product_id(String normalized_product_id) {
        realmSet$normalized_product_id(normalized_product_id);
    }

    public String getContent() {
        return realmGet$content();
    }

    /**
     * The bean pair for the flag is isExpandedProduct/setExpandedProduct. By JavaBeans naming,
     * bean-based tooling therefore sees a boolean property named expandedProduct.
     */
    public boolean isExpandedProduct() {
        return realmGet$isExpandedProduct();
    }

    public void setExpandedProduct(boolean isExpandedProduct) {
        realmSet$isExpandedProduct(isExpandedProduct);
    }

    /**
     * sscc and lotNumber have bean setters only; reads go through realmGet$sscc and
     * realmGet$lotNumber.
     */
    public void setSscc(String sscc) {
        realmSet$sscc(sscc);
    }

    public void setLotNumber(String lotNumber) {
        realmSet$lotNumber(lotNumber);
    }

    public String getProductionDate() {
        return realmGet$productionDate();
    }

    public void setProductionDate(String productionDate) {
        realmSet$productionDate(productionDate);
    }

    public String getPackagingDate() {
        return realmGet$packagingDate();
    }

    public void setPackagingDate(String packagingDate) {
        realmSet$packagingDate(packagingDate);
    }

    public String getBestBeforeDate() {
        return realmGet$bestBeforeDate();
    }

    public void setBestBeforeDate(String bestBeforeDate) {
        realmSet$bestBeforeDate(bestBeforeDate);
    }

    public String getExpirationDate() {
        return realmGet$expirationDate();
    }

    public void setExpirationDate(String expirationDate) {
        realmSet$expirationDate(expirationDate);
    }

    public String getWeight() {
        return realmGet$weight();
    }

    public void setWeight(String weight) {
        realmSet$weight(weight);
    }

    public String getWeightType() {
        return realmGet$weightType();
    }

    public void setWeightType(String weightType) {
        realmSet$weightType(weightType);
    }

    /**
     * weightIncrement and priceIncrement have bean setters only; they are read through their
     * realmGet$ methods.
     */
    public void setWeightIncrement(String weightIncrement) {
        realmSet$weightIncrement(weightIncrement);
    }

    public String getPrice() {
        return realmGet$price();
    }

    public void setPrice(String price) {
        realmSet$price(price);
    }

    public void setPriceIncrement(String priceIncrement) {
        realmSet$priceIncrement(priceIncrement);
    }

    public String getPriceCurrency() {
        return realmGet$priceCurrency();
    }

    public void setPriceCurrency(String priceCurrency) {
        realmSet$priceCurrency(priceCurrency);
    }
}
