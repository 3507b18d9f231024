/*
 * Part of the io.realm stand-in (see Realm.java): upgrades an older file, given as a DynamicRealm.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
