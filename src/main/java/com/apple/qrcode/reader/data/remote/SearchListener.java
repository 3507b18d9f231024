/*
 * Receives a barcode search outcome: either an error message or a product whose barcode and name
 * are non-empty.
 */
package com.apple.qrcode.reader.data.remote;

import com.apple.qrcode.reader.model.ProductRecord;

public interface SearchListener {
    void onError(String errorMessage);

    void onProductFound(ProductRecord record);
}
