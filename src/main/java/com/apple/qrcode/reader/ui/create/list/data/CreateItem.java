/*
 * Holds a row's display title and drawable resource id in public mutable fields.
 */
package com.apple.qrcode.reader.ui.create.list.data;

public class CreateItem {
    public String title;
    public int iconRes;

    public CreateItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
