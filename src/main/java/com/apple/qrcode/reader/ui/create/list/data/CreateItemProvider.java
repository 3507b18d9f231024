/*
 * Builds the fixed, ordered list of rows for the create screen. First come nine entries whose
 * titles come from string resources, then twelve barcode-format entries with literal titles. The
 * adapter relies on this order: it treats position 0 and position 9 as group starts and position 8
 * as the end of the first group. If entries are added or moved, those positions stop matching.
 */
package com.apple.qrcode.reader.ui.create.list.data;

import android.content.Context;

import com.apple.qrcode.reader.R;

import java.util.Arrays;
import java.util.List;

public class CreateItemProvider {
    /**
     * Used only while buildItems runs, to resolve the localized titles.
     */
    private Context context;

    public CreateItemProvider(Context context) {
        this.context = context;
    }

    /**
     * Each call resolves the strings again and returns new items. The listener gets these titles
     * back, so the localized ones change with the device language, while the barcode ones stay as
     * written.
     */
    public List<CreateItem> buildItems() {
        // Arrays.asList gives a fixed-size list backed by the array, so callers can replace
        // elements but add or remove throws UnsupportedOperationException.
        return Arrays.asList(
                new CreateItem(context.getString(R.string.lbl_email), R.drawable.ic_email),
                new CreateItem(context.getString(R.string.lbl_message), R.drawable.ic_message),
                new CreateItem(context.getString(R.string.lbl_location), R.drawable.ic_location),
                new CreateItem(context.getString(R.string.lbl_event), R.drawable.ic_event),
                new CreateItem(context.getString(R.string.lbl_contact), R.drawable.ic_contact),
                new CreateItem(context.getString(R.string.lbl_telephone), R.drawable.ic_telephone),
                new CreateItem(context.getString(R.string.lbl_text), R.drawable.ic_text),
                new CreateItem(context.getString(R.string.lbl_wifi), R.drawable.ic_wifi),
                new CreateItem(context.getString(R.string.lbl_url), R.drawable.ic_url),

                new CreateItem("Aztec", R.drawable.ic_aztech),
                new CreateItem("CODABAR", R.drawable.ic_ean),
                new CreateItem("CODE 39", R.drawable.ic_ean),
                new CreateItem("CODE_93", R.drawable.ic_ean),
                new CreateItem("CODE_128", R.drawable.ic_ean),
                new CreateItem("DATA_MATRIX", R.drawable.ic_data_matric),
                new CreateItem("EAN_8", R.drawable.ic_ean),
                new CreateItem("EAN_13", R.drawable.ic_ean),
                new CreateItem("ITF", R.drawable.ic_ean),
                new CreateItem("PDF_417", R.drawable.ic_pdf_code),
                new CreateItem("UPC_A", R.drawable.ic_ean),
                new CreateItem("UPC_E", R.drawable.ic_ean)
        );
    }
}
