/*
 * Holds one key and one value string; the constructor overwrites both empty defaults.
 */
package com.apple.qrcode.reader.ui.details.pair;

public class DetailPair {
    public String key = "";
    public String value = "";

    public DetailPair(String key, String value){
        this.key = key;
        this.value = value;
    }
}
