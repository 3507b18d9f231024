/*
 * Callbacks for showing an entity's details, deleting a favorite, and reporting a favorite toggle
 * by entity id and its new flag.
 */
package com.apple.qrcode.reader.ui.favorites;

import com.apple.qrcode.reader.model2.QrCodeEntity;

public interface FavoritesListener {

    void showItemDetails(QrCodeEntity qrCodeEntity);

    void deleteFavorite(QrCodeEntity qrCodeEntity);

    void onQRCodeUpdated(String qrCodeEntityId, boolean makeFavorite);
}
