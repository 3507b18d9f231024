/*
 * Part of the io.realm stand-in (see Realm.java): attributes of a field added through RealmObjectSchema.
 */
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
