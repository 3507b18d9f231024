package com.apple.qrcode.reader.ui.favorites;

import com.apple.qrcode.reader.data.model.entity.QRCodeEntity;

public interface FavoritesListener {

    void onItemSelected(QRCodeEntity qrCodeEntity);

    void onItemLongPressed(QRCodeEntity qrCodeEntity);

    /**
     * makeFavorite is the new favorite state for that entity id.
     */
    void onQRCodeUpdated(String qrCodeEntityId, boolean makeFavorite);
}
