/*
 * Plain serializable scan record with an id, type, title, creation time, raw data and a long
 * format type that defaults to QR_CODE; only rawData starts null.
 */
package com.apple.qrcode.reader.model2;

import com.apple.qrcode.reader.util.BarcodeFormat2;

import java.io.Serializable;

public class ScanRecord implements Serializable {
    public long created = 0;
    public long formatType = BarcodeFormat2.QR_CODE;
    public String id = "";
    public String rawData;
    public String title = "";
    public String type = "";
}
