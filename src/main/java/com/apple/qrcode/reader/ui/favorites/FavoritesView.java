/*
 * Contract the presenter drives: the view receives the filtered favorites list and is told when
 * the sort order changes.
 */
package com.apple.qrcode.reader.ui.favorites;

import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.ui.base.ContextHost;

import java.util.List;

public interface FavoritesView extends ContextHost {

    void onSortChanged(int sortOrder);

    void showFavorites(List<QrCodeEntity> qrCodeEntities);
}
