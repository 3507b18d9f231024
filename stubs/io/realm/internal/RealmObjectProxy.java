/*
 * Part of the io.realm stand-in (see io/realm/Realm.java): the interface of the proxy classes Realm generates.
 * The stand-in makes no proxies (managed objects are instances of the models themselves), so no object
 * implements it and the models' `instanceof RealmObjectProxy` tests are false, as for unmanaged objects.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
