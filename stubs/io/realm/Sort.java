/*
 * Part of the io.realm stand-in (see Realm.java): the order of findAllSorted.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
