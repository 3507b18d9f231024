/*
 * Builds the product-lookup GET URL, with the trimmed and URI-encoded code as the barcode query
 * parameter.
 */
package com.apple.qrcode.reader.data.remote;

import android.net.Uri;

public class BarcodeApi {
    public static String buildUrl(String code) {
        String BARCODE_API_URL = "http://barcode.example/barcode_api.php?";
        return (BARCODE_API_URL + "barcode=" + Uri.encode(code == null ? null : code.trim())).trim();
    }
}
