/*
 * Callbacks a history item uses to report selection or removal.
 */
package com.apple.qrcode.reader.ui.history.create;

import com.apple.qrcode.reader.model.ScanRecord;

public interface HistoryItemCallback {
    void onItemSelected(ScanRecord barcode);

    void onItemRemoved(ScanRecord barcode);
}
