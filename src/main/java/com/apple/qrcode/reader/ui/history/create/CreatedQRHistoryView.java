/*
 * View contract for the created-codes history screen: receives record lists and item events.
 */
package com.apple.qrcode.reader.ui.history.create;

import com.apple.qrcode.reader.model.ScanRecord;
import com.apple.qrcode.reader.ui.base.ContextHost;

import java.util.List;

public interface CreatedQRHistoryView extends ContextHost, HistoryItemCallback {
    void showHistory(List<ScanRecord> barcodeList);
}
