/*
 * Builds an in-memory schema in an older shape, runs DatabaseMigration.migrate from that version
 * up to 2, and checks the tables and fields that result. Each test first creates the oldest scans
 * table with one row through oldScan. That row is read after migrating, so the tests show what the
 * migration writes into existing data as well as what it adds to the schema.
 */
package com.apple.qrcode.reader.database.storage.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmSchema;

@RunWith(RobolectricTestRunner.class)
public class DatabaseMigrationTest {

    /** The scans table as the oldest files have it. */
    private static DynamicRealmObject oldScan(RealmSchema schema, DynamicRealm realm) {
        // The class must exist in the schema before createObject can make a row of it; the row it
        // returns is read after migrate to see the values filled into existing rows.
        schema.create("QRCodeEntity")
                .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                .addField("title", String.class)
                .addField("created", long.class);
        return realm.createObject("QRCodeEntity");
    }

    @Test
    public void version0GetsEveryTableAndField() {
        DynamicRealm realm = new DynamicRealm();
        RealmSchema schema = realm.getSchema();
        DynamicRealmObject scan = oldScan(schema, realm);

        new DatabaseMigration().migrate(realm, 0, 2);

        assertTrue(schema.get("SearchProduct").hasField("product_id"));
        assertTrue(schema.get("CreatedQRCode").hasField("format_type"));
        assertTrue(schema.get("QR2D").hasField("content"));
        assertTrue(schema.get("QRCodeEntity").hasField("qr2D"));
        // A row that existed before migrating holds format code 11 in the field added to it.
        assertEquals(11, scan.getLong("formatType"));
    }

    @Test
    public void version1CreatedCodesGetFormat11() {
        DynamicRealm realm = new DynamicRealm();
        RealmSchema schema = realm.getSchema();
        DynamicRealmObject scan = oldScan(schema, realm);
        // At version 1 CreatedQRCode already exists but has no format_type, so migrating from 1
        // must still add that field and fill it in for the row made here.
        schema.create("CreatedQRCode")
                .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                .addField("raw_text", String.class)
                .addField("created", long.class);
        DynamicRealmObject created = realm.createObject("CreatedQRCode");

        new DatabaseMigration().migrate(realm, 1, 2);

        assertEquals(11, created.getLong("format_type"));
        assertEquals(11, scan.getLong("formatType"));
        assertTrue(schema.get("QRCodeEntity").hasField("qr2D"));
    }
}
