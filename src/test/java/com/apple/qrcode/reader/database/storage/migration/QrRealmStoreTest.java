/*
 * Exercises QrRealmStore, the store DatabaseManager hands out, against a real database under
 * Robolectric: scan history, favourites, deletion, created codes and products. setUp makes sure
 * DatabaseManager is bound to the current application before it takes the store, and tearDown
 * closes the database after every test. Scans are saved a few milliseconds apart, so the
 * newest-first orders the assertions expect rest on distinct created times.
 */
package com.apple.qrcode.reader.database.storage.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.apple.qrcode.reader.data.DatabaseManager;
import com.apple.qrcode.reader.model.ProductRecord;
import com.apple.qrcode.reader.model.ScanRecord;
import com.apple.qrcode.reader.model2.QrCodeEntity;
import com.apple.qrcode.reader.model2.QrEmail;
import com.apple.qrcode.reader.model2.QrText;
import com.apple.qrcode.reader.model2.QrUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmResults;

@RunWith(RobolectricTestRunner.class)
public class QrRealmStoreTest {

    private QrRealmStore store;

    @Before
    public void setUp() {
        // Set up by BaseApplication.onCreate, which Robolectric ran before this; a test class run earlier
        // in this JVM that left its database open made onCreate skip the set-up, so it is done here.
        if (DatabaseManager.getInstance().getContext() != RuntimeEnvironment.getApplication()) {
            DatabaseManager.getInstance().setup(RuntimeEnvironment.getApplication());
        }
        // Taken only after any set-up, so the store belongs to the database bound to this test's
        // application.
        store = DatabaseManager.getInstance().getDataStore();
    }

    @After
    public void tearDown() {
        // Closing after each test matters because, as the set-up comment says, a database left
        // open makes a later application start skip its set-up.
        DatabaseManager.getInstance().close();
    }

    /**
     * Sets one payload link, chosen by the payload's runtime type; a payload of any other type
     * leaves every link null. The returned entity is unmanaged, but its id is read afterwards, so
     * saveScanHistoryItem must write the generated id into the object passed to it.
     */
    private QrCodeEntity saveScan(String type, String title, Object payload) throws InterruptedException {
        QrCodeEntity entity = new QrCodeEntity();
        entity.setType(type);
        entity.setTitle(title);
        if (payload instanceof QrEmail) entity.setQrEmail((QrEmail) payload);
        if (payload instanceof QrUrl) entity.setQrUrl((QrUrl) payload);
        if (payload instanceof QrText) entity.setQrText((QrText) payload);
        store.saveScanHistoryItem(entity);
        Thread.sleep(2); // the next save gets a later `created`
        return entity;
    }

    private static List<String> titles(List<QrCodeEntity> list) {
        List<String> titles = new ArrayList<>();
        // Keeps the results' order, so assertions check the sort order as well as which rows
        // matched.
        for (QrCodeEntity e : list) titles.add(e.realmGet$title());
        return titles;
    }

    private static QrEmail email(String to) {
        QrEmail email = new QrEmail();
        email.setTos(to);
        return email;
    }

    private static QrText text(String s) {
        QrText text = new QrText();
        text.setText(s);
        return text;
    }

    @Test
    public void scansAreSavedSearchedAndSorted() throws Exception {
        QrCodeEntity mail = saveScan("QR_EMAIL", "b-mail", email("alice@example.org"));
        QrUrl url = new QrUrl();
        url.setUri("https://example.org/x");
        saveScan("QR_URL", "c-url", url);
        saveScan("QR_TEXT", "a-text", text("hello"));

        // An empty id got a random one; the row is found by it with its linked payload.
        assertFalse(mail.realmGet$id().isEmpty());
        // Looks the row up again by the generated id, so the e-mail link and the created time come
        // from the stored row and not from the local object.
        QrCodeEntity found = store.findScanHistoryItemById(mail.realmGet$id());
        assertEquals("alice@example.org", found.realmGet$qrEmail().realmGet$tos());
        assertTrue(found.realmGet$created() > 0);

        // The keyword is matched in a linked field, case-insensitively; other rows' null links don't match.
        assertEquals(List.of("b-mail"), titles(store.searchScanHistory(0, "ALICE")));
        // Matches the uri of c-url and the address of b-mail; c-url comes first because it was
        // saved later and sort code 0 is newest first.
        assertEquals(List.of("c-url", "b-mail"), titles(store.searchScanHistory(0, "example.org")));
        // Sort codes: 0 newest first, 1 type descending, 2 title ascending.
        assertEquals(List.of("a-text", "c-url", "b-mail"), titles(store.searchScanHistory(0, "")));
        assertEquals(List.of("c-url", "a-text", "b-mail"), titles(store.searchScanHistory(1, "")));
        assertEquals(List.of("a-text", "b-mail", "c-url"), titles(store.searchScanHistory(2, "")));
    }

    @Test
    public void favouritesAreOnlyTheMarkedRows() throws Exception {
        QrCodeEntity mail = saveScan("QR_EMAIL", "mail", email("bob@example.org"));
        saveScan("QR_TEXT", "note", text("bob's note"));

        // Marks the row by id; the note stays unmarked even though its text also contains the
        // keyword.
        store.setFavorite(mail.realmGet$id(), true);

        // Only favourites, even when a later field of a non-favourite matches.
        assertEquals(List.of("mail"), titles(store.searchFavorites(0, "bob")));
        assertEquals(List.of("mail"), titles(store.searchFavorites(0, "")));
        // The keyword is the non-favourite's own title, so an empty result shows the favourite
        // filter applies before any field is matched.
        assertTrue(store.searchFavorites(0, "note").isEmpty());
    }

    @Test
    public void scansAreDeleted() throws Exception {
        QrCodeEntity one = saveScan("QR_TEXT", "one", text("1"));
        QrCodeEntity two = saveScan("QR_TEXT", "two", text("2"));
        saveScan("QR_TEXT", "three", text("3"));
        // Fetched before the deletions and checked afterwards, relying on Realm results updating
        // live.
        RealmResults<QrCodeEntity> all = store.searchScanHistory(2, "");
        QrCodeEntity managedOne = store.findScanHistoryItemById(one.realmGet$id());

        // Removes one row through its managed object and another by id, covering both removal
        // paths.
        store.deleteScanHistoryItem(managedOne);
        store.deleteScanHistoryItemById(two.realmGet$id());
        assertNull(store.findScanHistoryItemById(two.realmGet$id()));
        assertEquals(List.of("three"), titles(all));

        store.clearScanHistory();
        assertTrue(all.isEmpty());
    }

    @Test
    public void createdCodesAreKept() throws Exception {
        // Fetched before anything is saved; its first element later is the record saved last, so
        // it is a live result sorted newest first.
        RealmResults<ScanRecord> list = store.findAllScanRecords();
        ScanRecord first = new ScanRecord();
        first.realmSet$raw_text("https://example.org");
        store.saveScanRecord(first);
        Thread.sleep(2);
        ScanRecord second = new ScanRecord();
        second.realmSet$raw_text("hello");
        store.saveScanRecord(second);

        // Both records were saved without an id, and each got its own.
        assertNotEquals(first.realmGet$id(), second.realmGet$id());
        // No format was set on either record, yet the lookup succeeds with 11 and fails with 5, so
        // a saved record defaults to format code 11.
        assertTrue(store.hasScanRecord("hello", 11));
        assertFalse(store.hasScanRecord("hello", 5));
        assertEquals("hello", list.get(0).realmGet$raw_text());

        // findScanRecordById gives the managed copy that deleteScanRecord needs; clearScanRecords
        // then removes the rest, which leaves the live list empty.
        store.deleteScanRecord(store.findScanRecordById(first.realmGet$id()));
        store.clearScanRecords();
        assertTrue(list.isEmpty());
    }

    @Test
    public void productsAreFoundOrCreated() {
        // An unknown barcode yields a product that already carries that barcode.
        ProductRecord fresh = store.findOrCreateProduct("4006381333931");
        assertEquals("4006381333931", fresh.realmGet$barcode());

        // Saved with no product id, it is keyed by its barcode.
        ProductRecord named = new ProductRecord();
        named.realmSet$barcode("123");
        named.realmSet$name("Tea");
        store.saveProduct(named);
        // The lookup by barcode returns the stored row with its name, not a new empty product.
        assertEquals("Tea", store.findOrCreateProduct("123").realmGet$name());

        // A stored product with an empty barcode gets the product id as barcode.
        ProductRecord bare = new ProductRecord();
        bare.realmSet$product_id("777");
        store.saveProduct(bare);
        ProductRecord found = store.findOrCreateProduct("777");
        assertEquals("777", found.realmGet$barcode());
    }
}
