/*
 * Part of the io.realm stand-in (see Realm.java): the case option of string conditions.
 */
package io.realm;

public enum Case {
    INSENSITIVE
}
