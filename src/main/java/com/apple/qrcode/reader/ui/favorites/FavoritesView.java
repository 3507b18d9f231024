package com.apple.qrcode.reader.ui.favorites;

import com.apple.qrcode.reader.data.model.entity.QRCodeEntity;
import com.apple.qrcode.reader.ui.base.BaseView;

import java.util.List;

public interface FavoritesView extends BaseView {

    /**
     * sortOrder is one of the SortType constants stored under "key_sort_by".
     */
    void onSortChanged(int sortOrder);

    void showFavorites(List<QRCodeEntity> qrCodeEntities);
}
