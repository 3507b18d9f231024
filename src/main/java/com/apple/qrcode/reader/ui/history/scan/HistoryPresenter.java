/*
 * Presents the saved scan history to a HistoryView host. reloadEntries reads the stored sort order
 * and runs one of three loaders, which query the store with that mode and hand the host the
 * results as a list. The presenter keeps the current RealmResults in a field and moves its change
 * listener to each new result set, detaching it from the old one first. Clearing, deleting and
 * favouriting write to the store; clearing and deleting then reload the list.
 */
package com.apple.qrcode.reader.ui.history.scan;

import static com.apple.qrcode.reader.util.SortType.BY_TYPE;
import static com.apple.qrcode.reader.util.SortType.BY_TIME;
import static com.apple.qrcode.reader.util.SortType.BY_NAME;

import android.content.Context;
import android.content.Intent;

import com.apple.qrcode.reader.data.DatabaseManager;
import com.apple.qrcode.reader.database.storage.migration.QrRealmStore;
import com.apple.qrcode.reader.database.storage.preferences.PreferenceHelper;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.ui.base.HostHolder;
import com.apple.qrcode.reader.util.AppUtils;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.List;

public class HistoryPresenter extends HostHolder<HistoryView>{
    private RealmChangeListener changeListener = new RealmChangeListener<RealmResults<QrCodeEntity>>() {
        @Override
        public void onChange(RealmResults<QrCodeEntity> element) {

        }
    };
    private RealmResults<QrCodeEntity> results;
    private Context context;
    private QrRealmStore repository;

    /**
     * The context serves the sort preference and the favourite broadcast. The store is taken from
     * the DatabaseManager singleton once and reused for every query and write.
     */
    public HistoryPresenter(Context context){
        this.context=context;
        repository = DatabaseManager.getInstance().getDataStore();
    }


    @Override
    public void clearHost() {
        // Detaching the listener here stops the last result set from calling back once the host is
        // gone.
        super.clearHost();
        unregisterListener();
    }

    public void registerListener(){
        // results stays null until the first load, so before then this does nothing.
        if(results!=null){
            results.addChangeListener(changeListener);
        }
    }

    public void setSortOrder(int sortOrder){
        // reloadEntries reads back this value under the same key, so a later reload keeps this
        // order.
        PreferenceHelper.writeInt("key_sort_by", sortOrder,context);
        // getHost() is not null-checked here, so this must only be called while a host is
        // attached.
        getHost().onSortChanged(sortOrder);
    }


    public void clearHistory() {
        repository.clearScanHistory();
        // Reloading with the stored sort order hands the host the now-empty history.
        reloadEntries();
    }

    public void deleteEntries(List<String> entryIds) {
        // Items are deleted one id at a time, with one reload after the loop. An empty list only
        // triggers the reload.
        for (int i=0; i<entryIds.size();i++){
            repository.deleteScanHistoryItemById(entryIds.get(i));
        }
        reloadEntries();
    }

    public void deleteEntry(QrCodeEntity qrCodeEntity) {
        // The reload afterwards refreshes the host with the remaining items in the stored order.
        repository.deleteScanHistoryItem(qrCodeEntity);
        reloadEntries();
    }

    public void setFavorite(String entityId,  boolean isFavorite){

        // The flag is written before the broadcast goes out, so a receiver that reads the entry by
        // the id in "key_qrcode_entity_id" sees the new value. This list is not reloaded here.
        repository.setFavorite(entityId,isFavorite);
        Intent intentFav =  new Intent("QR_FAVORITES");
        intentFav.putExtra("key_qrcode_entity_id",entityId);
        context.sendBroadcast(intentFav);

    }

    /**
     * With nothing saved, the default BY_TIME sorts by date. BY_TYPE sorts by
     * type. Any other saved value sorts by name.
     */
    public void reloadEntries(){
        // For example, a stored BY_TYPE goes to loadSortedByType. Every branch passes an empty
        // keyword.
        int sortBy = PreferenceHelper.readIntOrDefault("key_sort_by",context,BY_TIME);
        if(sortBy==BY_TIME){
            loadSortedByDate("");
        }else{
            if(sortBy==BY_TYPE){
                loadSortedByType("");
            }else{
                loadSortedByName("");
            }
        }
    }

    public void unregisterListener(){

        if(results!=null ){
            results.removeChangeListener(changeListener);
        }
    }

    public void loadSortedByName(String keyword) {
        // The listener comes off the old results before the field is replaced; once replaced, the
        // old set could no longer be reached to remove it.
        unregisterListener();
        this.results = repository.searchScanHistory(BY_NAME,keyword);
        // The query runs and the listener is re-attached even when no host is set; only the
        // showHistory call is skipped.
        if(getHost()!=null)
            getHost().showHistory(AppUtils.toArrayList(results));
        registerListener();
    }

    /**
     * Same unregister, swap, register order as loadSortedByName, using BY_TIME as the
     * search mode.
     */
    public void loadSortedByDate(String keyword) {
        unregisterListener();
        this.results = repository.searchScanHistory(BY_TIME,keyword);
        if(getHost()!=null)
            getHost().showHistory(AppUtils.toArrayList(results));
        registerListener();
    }

    /**
     * Same order again, using BY_TYPE as the search mode.
     */
    public void loadSortedByType(String keyword) {
        unregisterListener();
        this.results = repository.searchScanHistory(BY_TYPE,keyword);
        if(getHost()!=null)
            getHost().showHistory(AppUtils.toArrayList(results));
        registerListener();
    }
}
