/*
 * Part of the io.realm stand-in (see Realm.java): called with the live results after each write transaction.
 */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
