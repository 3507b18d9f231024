/*
 * Loads the stored scan records, hands a copy to the attached view and keeps the view updated
 * through a Realm change listener. The listener stays on the current results until loadHistory
 * replaces them or clearHost detaches it. Deletions go straight to the data store.
 */
package com.apple.qrcode.reader.ui.history.create;

import com.apple.qrcode.reader.data.DatabaseManager;
import com.apple.qrcode.reader.model.ScanRecord;
import com.apple.qrcode.reader.ui.base.HostHolder;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class CreatedQRHistoryPresenter extends HostHolder<CreatedQRHistoryView> {

    private RealmResults<ScanRecord> results;
    // Pushes the current records to the host whenever the Realm results change
    private RealmChangeListener changeListener = new RealmChangeListener<RealmResults<ScanRecord>>() {
        @Override
        public void onChange(RealmResults<ScanRecord> barcodes) {
            // The copy below is taken from the results field, not from the barcodes argument.
            if (barcodes == null || getHost() == null) {
                return;
            }
            // Copying into an ArrayList gives the host a list separate from the live Realm
            // results.
            List<ScanRecord> list = new ArrayList<>();
            list.addAll(results);
            getHost().showHistory(list);
        }
    };

    private void registerListener() {
        // Removing first keeps the listener from being registered twice on the same results.
        unregisterListener();
        if (this.results != null) {
            this.results.addChangeListener(this.changeListener);
        }
    }

    private void unregisterListener() {
        if (this.results != null) {
            this.results.removeChangeListener(this.changeListener);
        }
    }

    @Override
    public void clearHost() {
        // Detaching before the host is cleared stops further change callbacks for this presenter.
        unregisterListener();
        super.clearHost();
    }

    public void deleteAll() {
        DatabaseManager.getInstance().getDataStore().clearScanRecords();
    }

    public void deleteItem(ScanRecord record) {
        DatabaseManager.getInstance().getDataStore().deleteScanRecord(record);
    }

    public void loadHistory() {
        if (getHost() == null) {
            return;
        }
        List<ScanRecord> list = new ArrayList<>();
        // The old results are unhooked before the field is overwritten; otherwise they would keep
        // notifying after being replaced.
        unregisterListener();
        this.results = DatabaseManager.getInstance().getDataStore().findAllScanRecords();
        // When the store returns null, nothing is shown and no listener is attached.
        if (results != null) {
            list.addAll(results);
            getHost().showHistory(list);
            registerListener();
        }
    }
}
