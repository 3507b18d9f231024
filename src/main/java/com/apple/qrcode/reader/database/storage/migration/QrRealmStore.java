/*
 * Wraps one Realm instance with the reads and writes for three tables: created codes (ScanRecord),
 * scan history entries (QrCodeEntity) and product lookups (ProductRecord). Every write runs inside
 * realm.executeTransaction, and several transaction bodies call this class's own find methods, so
 * those lookups run on the same instance inside the open write. The save methods give an empty id
 * a random value, stamp created with the current time and upsert by primary key. The finders
 * return live RealmResults, or null for an unknown id. The two search methods share a sort-code
 * mapping and a case-insensitive OR chain over the fields of an entry's linked payload objects.
 */
package com.apple.qrcode.reader.database.storage.migration;

import android.content.Context;

import com.apple.qrcode.reader.model.ProductRecord;
import com.apple.qrcode.reader.model.ScanRecord;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.util.AppUtils;
import com.apple.qrcode.reader.util.SortType;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * Objects and results returned here belong to the given Realm, so callers must use them on that
 * Realm's thread and only while it stays open.
 */
public class QrRealmStore {

    /**
     * Never opened or closed in this class; whoever supplies it owns its lifecycle.
     */
    private final Realm realm;

    /**
     * Constructor.
     */
    public QrRealmStore(final Context context, final Realm realm) {
        this.realm = realm;
    }

    /**
     * Clear ScanRecord table
     */
    public void clearScanRecords() {
        // deleteAllFromRealm is only allowed inside a write transaction, so the query and the
        // delete both run in this block; findAllScanRecords queries the same instance that
        // executeTransaction hands in.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<ScanRecord> results = findAllScanRecords();
                // An empty table gives an empty result, so the delete removes nothing.
                if (results != null)
                    results.deleteAllFromRealm();

            }
        });

    }

    /**
     * Clear QrCodeEntity table
     */
    public void clearScanHistory() {
        // Same pattern as clearScanRecords, applied to every QrCodeEntity row; an empty table is
        // left unchanged.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<QrCodeEntity> results = findAllScanHistory();
                if (results != null)
                    results.deleteAllFromRealm();
            }
        });
    }

    /**
     * Delete specified record.
     */
    public void deleteScanRecord(final ScanRecord record) {
        realm.executeTransaction(new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {
                // Listeners are removed while the object is still valid, because after
                // deleteFromRealm it can no longer be used; the record must be managed by this
                // Realm, since deleteFromRealm rejects an unmanaged object.
                record.removeAllChangeListeners();
                record.deleteFromRealm();
            }
        });
    }

    /**
     * Delete specified record from QrCodeEntity table
     */
    public void deleteScanHistoryItem(final QrCodeEntity item) {
        realm.executeTransaction(new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {
                // Same rules as deleteScanRecord: item must be a managed QrCodeEntity from this
                // Realm.
                item.removeAllChangeListeners();
                item.deleteFromRealm();
            }
        });
    }

    /**
     * Delete specified record from QrCodeEntity table by id
     */
    public void deleteScanHistoryItemById(final String id) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The lookup runs inside the write so the found object can be deleted at once; an
                // unknown id leaves the table unchanged.
                QrCodeEntity item = findScanHistoryItemById(id);
                if (item != null)
                    item.deleteFromRealm();
            }
        });
    }

    /**
     * Check if a record exists in ScanRecord table
     */
    public boolean hasScanRecord(String text, long format) {
        // A match needs both the same raw_text and the same format_type, so identical text saved
        // under another format counts as absent; this is a read, so no transaction is needed.
        return realm.where(ScanRecord.class).equalTo("raw_text", text).equalTo("format_type", format).findFirst() != null;
    }

    /**
     * Set favorite row in QrCodeEntity table
     */
    public void setFavorite(final String id, final boolean isFavorite) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The found object is managed, so the setter writes within this transaction; an
                // unknown id changes nothing.
                QrCodeEntity record = findScanHistoryItemById(id);
                if (record != null) {
                    record.realmSet$favorite(isFavorite);
                    realm.copyToRealmOrUpdate(record);
                }
            }
        });

    }

    /**
     * Get all ScanRecord table, newest first
     */
    public RealmResults<ScanRecord> findAllScanRecords() {
        // Sorted on the created stamp that saveScanRecord sets, so the most recent save comes
        // first; clearScanRecords deletes through this result.
        return realm.where(ScanRecord.class)
                .findAllSorted("created", Sort.DESCENDING);
    }

    /**
     * Get all QrCodeEntity table
     */

    public RealmResults<QrCodeEntity> findAllScanHistory() {
        // Unsorted, unlike findAllScanRecords; clearScanHistory deletes through this result.
        return realm.where(QrCodeEntity.class).findAll();
    }

    /**
     * Search QrCodeEntity table by keyword
     */
    public RealmResults<QrCodeEntity> searchScanHistory(int sortType, String searchText) {

        String field;
        Sort sort = Sort.DESCENDING;

        // The SortType codes: BY_TIME gives newest first,
        // BY_TYPE gives type descending, and any other value gives title ascending. Keep
        // this mapping the same as in searchFavorites.
        if (sortType == SortType.BY_TIME) {
            field = "created";
        } else {
            if (sortType == SortType.BY_TYPE) {
                field = "type";
            } else {
                field = "title";
                sort = Sort.ASCENDING;
            }
        }

        // The chain has no leading condition, so an entry is returned when searchText occurs,
        // ignoring case, in any listed field; the dotted names follow the entry's links to its
        // payload objects, and the last term checks the entry's own title. For example, a search
        // for "home" finds an entry whose qrWifi.ssid is "MyHOME".
        return realm.where(QrCodeEntity.class)

                        .contains("qrEmail.tos", searchText, Case.INSENSITIVE)
                        .or().contains("qrEmail.ccs", searchText, Case.INSENSITIVE)
                        .or().contains("qrEmail.tos", searchText, Case.INSENSITIVE)
                        .or().contains("qrEmail.bccs", searchText, Case.INSENSITIVE)
                        .or().contains("qrEmail.subject", searchText, Case.INSENSITIVE)
                        .or().contains("qrEmail.body", searchText, Case.INSENSITIVE)
                        .or().contains("qrEmail.tos", searchText, Case.INSENSITIVE)

                        .or().contains("qrEvent.title", searchText, Case.INSENSITIVE)
                        .or().contains("qrEvent.location", searchText, Case.INSENSITIVE)
                        .or().contains("qrEvent.description", searchText, Case.INSENSITIVE)
                        .or().contains("qrEvent.url", searchText, Case.INSENSITIVE)

                        .or().contains("qrMessage.numbers", searchText, Case.INSENSITIVE)
                        .or().contains("qrMessage.subject", searchText, Case.INSENSITIVE)
                        .or().contains("qrMessage.body", searchText, Case.INSENSITIVE)

                        .or().contains("qrProduct.product_id", searchText, Case.INSENSITIVE)
                        .or().contains("qrProduct.normalized_product_id", searchText, Case.INSENSITIVE)
                        .or().contains("qrProduct.content", searchText, Case.INSENSITIVE)
                        .or().contains("qrProduct.sscc", searchText, Case.INSENSITIVE)
                        .or().contains("qrProduct.lotNumber", searchText, Case.INSENSITIVE)
                        .or().contains("qrProduct.productionDate", searchText, Case.INSENSITIVE)
                        .or().contains("qrProduct.expirationDate", searchText, Case.INSENSITIVE)
                        .or().contains("qrProduct.price", searchText, Case.INSENSITIVE)
                        .or().contains("qrProduct.priceCurrency", searchText, Case.INSENSITIVE)

                        .or().contains("qrTelephone.number", searchText, Case.INSENSITIVE)
                        .or().contains("qrTelephone.telURI", searchText, Case.INSENSITIVE)
                        .or().contains("qrTelephone.title", searchText, Case.INSENSITIVE)

                        .or().contains("qrText.text", searchText, Case.INSENSITIVE)
                        .or().contains("qrText.language", searchText, Case.INSENSITIVE)

                        .or().contains("qrUrl.uri", searchText, Case.INSENSITIVE)
                        .or().contains("qrUrl.title", searchText, Case.INSENSITIVE)

                        .or().contains("qrWifi.networkEncryption", searchText, Case.INSENSITIVE)
                        .or().contains("qrWifi.ssid", searchText, Case.INSENSITIVE)
                        .or().contains("qrWifi.password", searchText, Case.INSENSITIVE)

                        .or().contains("qr2D.content", searchText, Case.INSENSITIVE)
                        .or().contains("title", searchText, Case.INSENSITIVE)
                        .findAllSorted(field, sort);
    }


    /**
     * Find ScanRecord by id
     */
    public ScanRecord findScanRecordById(String id) {
        // Returns null when no row has this id.
        return realm.where(ScanRecord.class).equalTo("id", id).findFirst();
    }

    /**
     * Search favorite rows in QrCodeEntity table by keyword
     */
    public RealmResults<QrCodeEntity> searchFavorites(int sortType, String searchText) {

        String field;
        // Descending is the default, and only the title fallback below switches it to ascending.
        Sort sort = Sort.DESCENDING;

        if (sortType == SortType.BY_TIME) {
            field = "created";
        } else {
            if (sortType == SortType.BY_TYPE) {
                field = "type";
            } else {
                field = "title";
                sort = Sort.ASCENDING;
            }
        }

        // The group applies the favorite test to the whole OR chain. Without it, the favorite test
        // would combine with only part of the chain, and the search could return entries that are
        // not favorites.
        return realm.where(QrCodeEntity.class).equalTo("favorite", Boolean.TRUE)
                .beginGroup()
                .contains("qrEmail.tos", searchText, Case.INSENSITIVE)
                .or().contains("qrEmail.ccs", searchText, Case.INSENSITIVE)
                .or().contains("qrEmail.tos", searchText, Case.INSENSITIVE)
                .or().contains("qrEmail.bccs", searchText, Case.INSENSITIVE)
                .or().contains("qrEmail.subject", searchText, Case.INSENSITIVE)
                .or().contains("qrEmail.body", searchText, Case.INSENSITIVE)
                .or().contains("qrEmail.tos", searchText, Case.INSENSITIVE)

                .or().contains("qrEvent.title", searchText, Case.INSENSITIVE)
                .or().contains("qrEvent.location", searchText, Case.INSENSITIVE)
                .or().contains("qrEvent.description", searchText, Case.INSENSITIVE)
                .or().contains("qrEvent.url", searchText, Case.INSENSITIVE)

                .or().contains("qrMessage.numbers", searchText, Case.INSENSITIVE)
                .or().contains("qrMessage.subject", searchText, Case.INSENSITIVE)
                .or().contains("qrMessage.body", searchText, Case.INSENSITIVE)

                .or().contains("qrProduct.product_id", searchText, Case.INSENSITIVE)
                .or().contains("qrProduct.normalized_product_id", searchText, Case.INSENSITIVE)
                .or().contains("qrProduct.content", searchText, Case.INSENSITIVE)
                .or().contains("qrProduct.sscc", searchText, Case.INSENSITIVE)
                .or().contains("qrProduct.lotNumber", searchText, Case.INSENSITIVE)
                .or().contains("qrProduct.productionDate", searchText, Case.INSENSITIVE)
                .or().contains("qrProduct.expirationDate", searchText, Case.INSENSITIVE)
                .or().contains("qrProduct.price", searchText, Case.INSENSITIVE)
                .or().contains("qrProduct.priceCurrency", searchText, Case.INSENSITIVE)

                .or().contains("qrTelephone.number", searchText, Case.INSENSITIVE)
                .or().contains("qrTelephone.telURI", searchText, Case.INSENSITIVE)
                .or().contains("qrTelephone.title", searchText, Case.INSENSITIVE)

                .or().contains("qrText.text", searchText, Case.INSENSITIVE)
                .or().contains("qrText.language", searchText, Case.INSENSITIVE)

                .or().contains("qrUrl.uri", searchText, Case.INSENSITIVE)
                .or().contains("qrUrl.title", searchText, Case.INSENSITIVE)

                .or().contains("qrWifi.networkEncryption", searchText, Case.INSENSITIVE)
                .or().contains("qrWifi.ssid", searchText, Case.INSENSITIVE)
                .or().contains("qrWifi.password", searchText, Case.INSENSITIVE)

                .or().contains("qr2D.content", searchText, Case.INSENSITIVE)
                .or().contains("title", searchText, Case.INSENSITIVE)
                .endGroup()
                .findAllSorted(field, sort);
    }

    /**
     * Find QrCodeEntity by id
     */
    public QrCodeEntity findScanHistoryItemById(String id) {
        // Returns null for an unknown id; setFavorite and deleteScanHistoryItemById call it inside
        // their transactions and skip the write when it returns null.
        return realm.where(QrCodeEntity.class).equalTo("id", id).findFirst();
    }

    /**
     * Find ProductRecord by product id, or create an unsaved one if none exists
     */
    public ProductRecord findOrCreateProduct(final String productId) {
        // A row found here is managed, so any change to it must happen inside a transaction.
        ProductRecord product = realm.where(ProductRecord.class).equalTo("product_id", productId).findFirst();
        if (product != null) {
            final ProductRecord finalProduct = product;
            // A stored row with a null or empty barcode takes productId as its barcode, written at
            // once, before the managed object is returned.
            if (product.realmGet$barcode() == null || product.realmGet$barcode().isEmpty()) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        finalProduct.realmSet$barcode(productId);
                    }
                });
            }
            return finalProduct;
        }


        // No stored row exists, so the returned object is unmanaged and stays unsaved until it is
        // passed to saveProduct. For example, productId "123" gives a record whose product_id and
        // barcode are both "123".
        product = new ProductRecord();
        product.realmSet$product_id(productId);
        product.realmSet$barcode(productId);
        return product;
    }

    /**
     * save ScanRecord
     */
    public void saveScanRecord(final ScanRecord record) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // id must not be null. The constructor's empty default gets a new random id here,
                // while a non-empty id is kept, so the upsert replaces the stored row with that
                // id.
                if (record.realmGet$id().isEmpty()) {
                    record.realmSet$id(AppUtils.generateRandomId());
                }
                // created is reset on every save, including a re-save of an existing id, so
                // findAllScanRecords then lists the record first.
                record.realmSet$created(System.currentTimeMillis());
                realm.copyToRealmOrUpdate(record);
            }
        });
    }

    /**
     * Save QrCodeEntity
     */
    public void saveScanHistoryItem(final QrCodeEntity item) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Same id and time-stamp rules as saveScanRecord, applied to a history entry.
                if (item.realmGet$id().isEmpty()) {
                    item.realmSet$id(AppUtils.generateRandomId());
                }
                item.realmSet$created(System.currentTimeMillis());
                realm.copyToRealmOrUpdate(item);
            }
        });
    }

    /**
     * Save ProductRecord
     */
    public void saveProduct(final ProductRecord product) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    // product_id is the primary key, so a blank one takes the barcode before the
                    // upsert. For example, barcode "123" with an empty product_id is stored under
                    // "123" and replaces any row with that key.
                    if (product.realmGet$product_id() == null || product.realmGet$product_id().isEmpty()){
                        product.realmSet$product_id(product.realmGet$barcode());
                    }
                    realm.copyToRealmOrUpdate(product);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    throw ex;
                }
            }
        });
    }
}
