/*
 * Stand-in for io.realm.Realm (Realm Java 3.x API, as the app calls it). The real library needs a native core
 * that runs only on Android devices, and its current releases no longer have findAllSorted. This stand-in keeps
 * each Realm file in memory, keyed by its path (the app's files directory plus the file name), as one table of
 * model objects per class. A managed object is the one stored instance, so a write through it is seen through
 * every reference handed out earlier; unmanaged objects are copied in by copyToRealmOrUpdate. RealmResults are
 * live, and their change listeners run after each write transaction. Only the members the app calls are here.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {

    private static java.io.File filesDir;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> FILES = new HashMap<>();

    final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        filesDir = context.getFilesDir();
    }

    static synchronized java.io.File getFilesDir() {
        if (filesDir == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return filesDir;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /**
     * Opens the default file. A file not yet opened in this process is new and takes the configured schema
     * version; as with Realm on a new file, no migration runs (DatabaseMigration is followed through DynamicRealm).
     */
    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` and set a default configuration first.");
        }
        Store store = FILES.get(defaultConfiguration.getPath());
        if (store == null) {
            store = new Store(defaultConfiguration.getSchemaVersion());
            FILES.put(defaultConfiguration.getPath(), store);
        } else if (defaultConfiguration.getSchemaVersion() < store.schemaVersion) {
            throw new IllegalArgumentException("Provided schema version " + defaultConfiguration.getSchemaVersion()
                    + " is less than last set version " + store.schemaVersion + ".");
        }
        return new Realm(store);
    }

    /**
     * Closing drops the change listeners registered through this instance; the file's data stays.
     */
    public void close() {
        closed = true;
        store.removeListenersOf(this);
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /**
     * Runs the transaction and then the change listeners. On an exception the transaction ends and the exception
     * goes on; unlike Realm, the stand-in cannot undo the writes made before it.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkOpen();
        if (store.inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.inTransaction = true;
        try {
            transaction.execute(this);
        } finally {
            store.inTransaction = false;
            store.version++;
        }
        store.notifyListeners();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores an unmanaged object (with its linked objects) as a new row, or over the row with the same primary
     * key, and returns the managed object. An object already managed by this file is returned as it is.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        store.checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (object.store == store) {
            if (!object.isValid()) {
                throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
            }
            return object;
        }
        Field key = primaryKey(object.getClass());
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: "
                    + object.getClass());
        }
        Object keyValue = read(key, object);
        for (RealmObject row : store.table(object.getClass())) {
            if (Objects.equals(read(key, row), keyValue)) {
                store.copyFields(object, row);
                store.version++;
                @SuppressWarnings("unchecked") E managed = (E) row;
                return managed;
            }
        }
        @SuppressWarnings("unchecked") E managed = (E) store.insertCopy(object);
        return managed;
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : persistedFields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /**
     * The model's fields by name, from its own class up to RealmObject (which holds only the stand-in's state).
     */
    static Map<String, Field> persistedFieldMap(Class<?> clazz) {
        Map<String, Field> fields = new LinkedHashMap<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !fields.containsKey(field.getName())) {
                    field.setAccessible(true);
                    fields.put(field.getName(), field);
                }
            }
        }
        return fields;
    }

    static Iterable<Field> persistedFields(Class<?> clazz) {
        return persistedFieldMap(clazz).values();
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One Realm file: a table per model class, in insertion order, and the change listeners of its results.
     */
    static final class Store {
        final long schemaVersion;
        /** Raised by every write, so live results know when to run their query again. */
        long version;
        boolean inTransaction;
        private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        private final List<Registration> listeners = new ArrayList<>();

        Store(long schemaVersion) {
            this.schemaVersion = schemaVersion;
        }

        void checkInTransaction() {
            if (!inTransaction) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }

        List<RealmObject> table(Class<?> clazz) {
            List<RealmObject> table = tables.get(clazz);
            if (table == null) {
                table = new ArrayList<>();
                tables.put(clazz, table);
            }
            return table;
        }

        RealmObject insertCopy(RealmObject object) {
            RealmObject row;
            try {
                java.lang.reflect.Constructor<? extends RealmObject> constructor =
                        object.getClass().getDeclaredConstructor();
                constructor.setAccessible(true);
                row = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Realm model needs a no-argument constructor: " + object.getClass(), e);
            }
            copyFields(object, row);
            row.store = this;
            table(object.getClass()).add(row);
            version++;
            return row;
        }

        /** Linked objects not yet managed here are stored with the row, as new rows of their own tables. */
        void copyFields(RealmObject from, RealmObject to) {
            try {
                for (Field field : persistedFields(from.getClass())) {
                    Object value = field.get(from);
                    if (value instanceof RealmObject && ((RealmObject) value).store != this) {
                        value = insertCopy((RealmObject) value);
                    }
                    field.set(to, value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void remove(RealmObject row) {
            List<RealmObject> table = table(row.getClass());
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == row) {
                    table.remove(i);
                    break;
                }
            }
            row.removed = true;
            version++;
        }

        <E extends RealmObject> void addListener(RealmResults<E> results, RealmChangeListener<RealmResults<E>> listener) {
            for (Registration registration : listeners) {
                if (registration.results == results && registration.listener == listener) {
                    return;
                }
            }
            listeners.add(new Registration(results, listener));
        }

        void removeListener(RealmResults<?> results, RealmChangeListener<?> listener) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                if (listeners.get(i).results == results && listeners.get(i).listener == listener) {
                    listeners.remove(i);
                }
            }
        }

        void removeListenersOf(Realm realm) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                if (listeners.get(i).results.realm == realm) {
                    listeners.remove(i);
                }
            }
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        void notifyListeners() {
            for (Registration registration : new ArrayList<>(listeners)) {
                if (listeners.contains(registration)) {
                    ((RealmChangeListener) registration.listener).onChange(registration.results);
                }
            }
        }
    }

    private static final class Registration {
        final RealmResults<?> results;
        final RealmChangeListener<?> listener;

        Registration(RealmResults<?> results, RealmChangeListener<?> listener) {
            this.results = results;
            this.listener = listener;
        }
    }
}
