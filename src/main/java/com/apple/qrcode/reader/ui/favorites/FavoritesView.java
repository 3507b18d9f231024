package com.apple.qrcode.reader.ui.favorites;

import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.ui.base.ContextHost;

import java.util.List;

public interface FavoritesView extends ContextHost {

    /**
     * sortOrder is one of the PermissionType sort codes stored under "key_sort_by".
     */
    void showSortOrder(int sortOrder);

    void showFavorites(List<QrCodeEntity> qrCodeEntities);
}
