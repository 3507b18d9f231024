/*
 * Loads favorite QR code entities from the Realm-backed store, filtered by a query and sorted by
 * time, name or type, and passes them to the attached FavoritesView as a list. Each load detaches
 * the change listener from the previous results, replaces them, and then reattaches it, so at most
 * one results set holds the listener. clearHost detaches it before the host is released. The sort
 * order is stored in preferences and read back after a deletion, so the list reloads in the same
 * order with an empty query. Toggling a favorite writes the flag and broadcasts the entity id.
 */
package com.apple.qrcode.reader.ui.favorites;

import android.content.Context;
import android.content.Intent;

import com.apple.qrcode.reader.data.DatabaseManager;
import com.apple.qrcode.reader.database.storage.preferences.PreferenceHelper;
import com.apple.qrcode.reader.database.storage.migration.QrRealmStore;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.util.SortType;
import com.apple.qrcode.reader.util.AppUtils;
import com.apple.qrcode.reader.ui.base.HostHolder;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

public class FavoritesPresenter extends HostHolder<FavoritesView> {

    private QrRealmStore repository;
    private RealmResults<QrCodeEntity> results;
    private Context context;

    /**
     * One instance is kept so that removeChangeListener detaches exactly the listener that
     * addChangeListener attached.
     */
    private RealmChangeListener changeListener = new RealmChangeListener<RealmResults<QrCodeEntity>>() {
        @Override
        public void onChange(RealmResults<QrCodeEntity> results) {
            // Changes are not handled here; lists are reloaded explicitly
        }
    };

    public FavoritesPresenter(Context context) {
        this.context = context;
        this.repository = DatabaseManager.getInstance().getDataStore();
    }

    @Override
    public void clearHost() {
        unregisterChangeListener();
        super.clearHost();
    }

    public void loadFavoritesByTime(String q) {
        // Detach from the old results before the field is overwritten; otherwise those results
        // would keep the listener with no reference left to remove it.
        unregisterChangeListener();

        results = repository.searchFavorites(SortType.BY_TIME, q);

        // A null result from the store is shown as an empty list, so the view always receives a
        // list.
        if (results != null)
            getHost().showFavorites(AppUtils.toArrayList(results));
        else getHost().showFavorites(new ArrayList<QrCodeEntity>());

        registerChangeListener();
    }

    public void loadFavoritesByName(String q) {
        unregisterChangeListener();

        results = repository.searchFavorites(SortType.BY_NAME, q);

        if (results != null)
            getHost().showFavorites(AppUtils.toArrayList(results));
        else getHost().showFavorites(new ArrayList<QrCodeEntity>());

        registerChangeListener();
    }

    public void loadFavoritesByType(String q) {
        unregisterChangeListener();

        results = repository.searchFavorites(SortType.BY_TYPE, q);

        if (results != null)
            getHost().showFavorites(AppUtils.toArrayList(results));
        else getHost().showFavorites(new ArrayList<QrCodeEntity>());

        registerChangeListener();
    }

    public void registerChangeListener() {
        if (results != null)
            results.addChangeListener(changeListener);
    }

    public void unregisterChangeListener() {
        if (results != null)
            results.removeChangeListener(changeListener);
    }

    public void saveSortOrder(int sortOrder) {
        // This key must match the one read in deleteFavorite.
        PreferenceHelper.writeInt("key_sort_by", sortOrder, context);
        // The host may already be cleared; in that case the preference is still written and only
        // the view update is skipped.
        if (getHost() != null) {
            getHost().onSortChanged(sortOrder);
        }
    }

    public void deleteFavorite(QrCodeEntity item) {
        // Falls back to BY_TIME when no order is saved. Any value other than BY_TIME or BY_NAME
        // reloads by type.
        int sortOrder = PreferenceHelper.readIntOrDefault("key_sort_by", context, SortType.BY_TIME);
        repository.deleteScanHistoryItem(item);
        if (sortOrder == SortType.BY_TIME) {
            loadFavoritesByTime("");
        } else if (sortOrder == SortType.BY_NAME) {
            loadFavoritesByName("");
        } else {
            loadFavoritesByType("");
        }

    }

    /**
     * Writes the flag first, then broadcasts a QR_FAVORITES intent that carries only the entity id
     * under key_qrcode_entity_id and not the flag itself.
     */
    public void notifyFavoriteChanged(String qrCodeEntityId, boolean isFavorite) {
        repository.setFavorite(qrCodeEntityId, isFavorite);
        Intent intent = new Intent("QR_FAVORITES");
        intent.putExtra("key_qrcode_entity_id", qrCodeEntityId);
        context.sendBroadcast(intent);
    }
}
