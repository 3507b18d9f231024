/*
 * Presenter-facing view contract: receives loaded history lists and sort-order changes.
 */
package com.apple.qrcode.reader.ui.history.scan;

import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.ui.base.ContextHost;

import java.util.List;

public interface HistoryView extends ContextHost {
    void showHistory(List<QrCodeEntity> list);

    void onSortChanged(int sortBy);
}
