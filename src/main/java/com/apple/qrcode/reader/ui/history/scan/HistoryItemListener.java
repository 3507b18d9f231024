/*
 * Callbacks that history list rows use to report delete, open and favorite actions to their host.
 */
package com.apple.qrcode.reader.ui.history.scan;

import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.ui.details.DetailsListener;

public interface HistoryItemListener extends DetailsListener {
    void onItemDeleted(QrCodeEntity entity);
    void onItemClicked(QrCodeEntity entity);
    void onFavoriteChanged(String entityId, boolean isFavorite);
}
