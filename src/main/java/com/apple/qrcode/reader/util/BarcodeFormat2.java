package com.apple.qrcode.reader.util;

/**
 * The app's barcode format codes, stored as format_type/formatType. Each equals the ordinal of
 * zxing's BarcodeFormat (see BarcodeEncoder.toBarcodeFormat); QR_CODE is the default everywhere.
 */
public class BarcodeFormat2 {
    public static final int AZTEC = 0;
    public static final int CODABAR = 1;
    public static final int CODE_39 = 2;
    public static final int CODE_93 = 3;
    public static final int CODE_128 = 4;
    public static final int DATA_MATRIX = 5;
    public static final int EAN_8 = 6;
    public static final int EAN_13 = 7;
    public static final int ITF = 8;
    public static final int MAXICODE = 9;
    public static final int PDF_417 = 10;
    public static final int QR_CODE = 11;
    public static final int RSS_14 = 12;
    public static final int RSS_EXPANDED = 13;
    public static final int UPC_A = 14;
    public static final int UPC_E = 15;
    public static final int UPC_EAN_EXTENSION = 16;
}
