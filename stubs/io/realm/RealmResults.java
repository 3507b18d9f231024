/*
 * Part of the io.realm stand-in (see Realm.java): the live result of a query. Each read shows the table as it is
 * now (the query runs again after any write), and the change listeners run after each write transaction.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    final Realm realm;
    private final Class<E> clazz;
    private final RealmQuery.Condition where;
    private final Comparator<RealmObject> order;
    private List<E> rows;
    private long seenVersion;

    RealmResults(Realm realm, Class<E> clazz, RealmQuery.Condition where, Comparator<RealmObject> order) {
        this.realm = realm;
        this.clazz = clazz;
        this.where = where;
        this.order = order;
    }

    private List<E> rows() {
        realm.checkOpen();
        if (rows == null || seenVersion != realm.store.version) {
            List<E> found = new ArrayList<>();
            for (RealmObject row : realm.store.table(clazz)) {
                if (where.test(row)) {
                    found.add(clazz.cast(row));
                }
            }
            if (order != null) {
                found.sort(order);
            }
            rows = found;
            seenVersion = realm.store.version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** As in Realm 3, a loop runs over a snapshot, so deleting rows inside it skips none. */
    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public boolean deleteAllFromRealm() {
        realm.checkOpen();
        realm.store.checkInTransaction();
        List<E> doomed = new ArrayList<>(rows());
        for (E row : doomed) {
            realm.store.remove(row);
        }
        return !doomed.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.checkOpen();
        realm.store.addListener(this, listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.store.removeListener(this, listener);
    }
}
