/*
 * Part of the io.realm stand-in (see Realm.java): base class of the models. An object is managed once a Realm
 * file stores it; it stays valid until it is deleted. Unmanaged objects are always valid.
 */
package io.realm;

public abstract class RealmObject {

    /** The file that stores this object, or null while it is unmanaged. */
    transient Realm.Store store;
    transient boolean removed;

    public final boolean isManaged() {
        return store != null;
    }

    public final boolean isValid() {
        return store == null || !removed;
    }

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (removed) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
        }
        store.checkInTransaction();
        store.remove(this);
    }

    /**
     * Realm refuses this on unmanaged objects. The stand-in offers no listeners on single objects, so a managed
     * object has none to remove.
     */
    public final void removeAllChangeListeners() {
        if (store == null) {
            throw new IllegalArgumentException("Cannot remove listener from this unmanaged RealmObject (created outside of Realm)");
        }
    }
}
