/*
 * Realm migration that brings older database files up to the current schema. Coming from version
 * 0, it first creates the SearchProduct and CreatedQRCode classes if they are absent. Then,
 * whatever the old version, it makes sure CreatedQRCode has format_type, creates QR2D if it is
 * absent, and gives an existing QRCodeEntity a qr2D link and a formatType field. Fields added to
 * existing rows are filled with 11. Each step checks for the class or field first, so a schema
 * that already has it is left unchanged.
 */
package com.apple.qrcode.reader.database.storage.migration;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class DatabaseMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        RealmSchema schema = realm.getSchema();

        // This block runs only when migrating from version 0.
        if (oldVersion == 0) {

            if (schema.get("SearchProduct") == null) {
                // The empty transform on a class that has just been created visits no rows;
                // product_id is the primary key.
                schema.create("SearchProduct")
                        .addField("product_id", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("barcode", String.class)
                        .addField("name", String.class)
                        .addField("model", String.class)
                        .addField("manufacturer", String.class)
                        .addField("image", String.class)
                        .addField("avg_price", String.class)
                        .addField("spec", String.class)
                        .addField("feature", String.class)
                        .addField("description", String.class)
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {}
                        });
            }

            if (schema.get("CreatedQRCode") == null) {
                schema.create("CreatedQRCode")
                        .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("type", String.class)
                        .addField("title", String.class)
                        .addField("raw_text", String.class)
                        .addField("created", long.class)
                        .addField("updated", long.class)
                        .addField("format_type", long.class)
                        .transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {}
                        });
            }
        }

        // This check does not depend on oldVersion, so a file that has CreatedQRCode without
        // format_type gets the field. A class just created above already has it and is skipped.
        if (schema.get("CreatedQRCode") != null) {
            if (!schema.get("CreatedQRCode").hasField("format_type")) {
                schema.get("CreatedQRCode").addField("format_type", long.class);
                schema.get("CreatedQRCode").transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        // Existing rows get 11 instead of the default 0 that a new long field
                        // would hold.
                        obj.setLong("format_type", 11L);
                    }
                });
            }
        }

        // QR2D must exist before the qr2D link below is added, because addRealmObjectField needs
        // the target class schema.
        if (schema.get("QR2D") == null) {
            schema.create("QR2D")
                    .addField("raw_data", String.class)
                    .addField("content", String.class)
                    .addField("format_type", long.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {}
                    });
        }

        // QRCodeEntity is never created here; it is only changed if it is already present.
        if (schema.get("QRCodeEntity") != null) {
            RealmObjectSchema realmObjectSchema = schema.get("QRCodeEntity");
            if (!realmObjectSchema.hasField("qr2D")) {
                realmObjectSchema.addRealmObjectField("qr2D", schema.get("QR2D"));
            }
            if (!realmObjectSchema.hasField("formatType")) {
                realmObjectSchema.addField("formatType", int.class);
                realmObjectSchema.transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        // Existing rows get the int 11, the same value used for CreatedQRCode's
                        // long format_type.
                        obj.setInt("formatType", 11);
                    }
                });
            }
        }
    }

}
