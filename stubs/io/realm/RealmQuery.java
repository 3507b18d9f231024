/*
 * Part of the io.realm stand-in (see Realm.java): a query over one table. Field names are the models' field
 * names, with link paths such as "qrEmail.tos"; a null link makes its condition false. Conditions are joined by
 * AND unless or() stands between them, AND binding tighter than OR; beginGroup/endGroup bracket as in Realm.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Conditions are tested in memory against the stored model objects through reflection. For
 * case-insensitive contains, this stub lower-cases both sides with Locale.ROOT, which folds case
 * across all of Unicode. Realm's Case.INSENSITIVE folds only Latin characters, so a needle in
 * another script can match here where Realm would not match it.
 */
public class RealmQuery<E extends RealmObject> {

    interface Condition {
        boolean test(RealmObject row);
    }

    /** Alternatives joined by OR, each a list of conditions joined by AND. */
    static final class Group implements Condition {
        final List<List<Condition>> alternatives = new ArrayList<>();

        Group() {
            alternatives.add(new ArrayList<Condition>());
        }

        List<Condition> current() {
            return alternatives.get(alternatives.size() - 1);
        }

        @Override
        public boolean test(RealmObject row) {
            for (List<Condition> all : alternatives) {
                boolean match = true;
                for (Condition condition : all) {
                    if (!condition.test(row)) {
                        match = false;
                        break;
                    }
                }
                if (match) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Marks a value behind a null link. */
    private static final Object NO_VALUE = new Object();

    private final Realm realm;
    private final Class<E> clazz;
    private final Deque<Group> groups = new ArrayDeque<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(new Group());
    }

    public RealmQuery<E> equalTo(String fieldName, final String value) {
        return equalToValue(fieldName, String.class, value);
    }

    public RealmQuery<E> equalTo(String fieldName, final Long value) {
        final Field[] path = resolve(fieldName, Long.class);
        return add(new Condition() {
            @Override
            public boolean test(RealmObject row) {
                Object actual = valueAt(path, row);
                return actual != NO_VALUE && (value == null ? actual == null
                        : actual != null && ((Number) actual).longValue() == value);
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, final Boolean value) {
        return equalToValue(fieldName, Boolean.class, value);
    }

    private RealmQuery<E> equalToValue(String fieldName, Class<?> type, final Object value) {
        final Field[] path = resolve(fieldName, type);
        return add(new Condition() {
            @Override
            public boolean test(RealmObject row) {
                Object actual = valueAt(path, row);
                return actual != NO_VALUE && (value == null ? actual == null : value.equals(actual));
            }
        });
    }

    /**
     * Substring match; an empty value matches every non-null field.
     */
    public RealmQuery<E> contains(String fieldName, final String value, final Case casing) {
        final Field[] path = resolve(fieldName, String.class);
        if (value == null) {
            throw new IllegalArgumentException("Non-null value required for contains on '" + fieldName + "'.");
        }
        final boolean insensitive = casing == Case.INSENSITIVE;
        final String needle = insensitive ? value.toLowerCase(Locale.ROOT) : value;
        return add(new Condition() {
            @Override
            public boolean test(RealmObject row) {
                Object actual = valueAt(path, row);
                if (actual == NO_VALUE || actual == null) {
                    return false;
                }
                String text = insensitive ? ((String) actual).toLowerCase(Locale.ROOT) : (String) actual;
                return text.contains(needle);
            }
        });
    }

    public RealmQuery<E> or() {
        if (groups.peek().current().isEmpty()) {
            throw new UnsupportedOperationException("Missing left-hand side of OR");
        }
        groups.peek().alternatives.add(new ArrayList<Condition>());
        return this;
    }

    public RealmQuery<E> beginGroup() {
        Group group = new Group();
        groups.peek().current().add(group);
        groups.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() == 1) {
            throw new UnsupportedOperationException("No matching beginGroup() for endGroup()");
        }
        groups.pop();
        return this;
    }

    public E findFirst() {
        Group where = where();
        for (RealmObject row : realm.store.table(clazz)) {
            if (where.test(row)) {
                return clazz.cast(row);
            }
        }
        return null;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, where(), null);
    }

    /**
     * Sorted by one field of the model itself; rows with equal values keep their insertion order and nulls
     * come first in ascending order. Strings compare without regard to case first, close to Realm's collation.
     */
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        if (fieldName.contains(".")) {
            throw new IllegalArgumentException("Sorting by a linked field is not supported: " + fieldName);
        }
        final Field field = resolve(fieldName, null)[0];
        Comparator<RealmObject> order = new Comparator<RealmObject>() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(RealmObject a, RealmObject b) {
                Object x = Realm.read(field, a);
                Object y = Realm.read(field, b);
                if (x == null || y == null) {
                    return x == null ? (y == null ? 0 : -1) : 1;
                }
                if (x instanceof String) {
                    int c = ((String) x).compareToIgnoreCase((String) y);
                    return c != 0 ? c : ((String) x).compareTo((String) y);
                }
                return ((Comparable) x).compareTo(y);
            }
        };
        return new RealmResults<>(realm, clazz, where(), sortOrder == Sort.DESCENDING ? order.reversed() : order);
    }

    private RealmQuery<E> add(Condition condition) {
        groups.peek().current().add(condition);
        return this;
    }

    private Group where() {
        realm.checkOpen();
        if (groups.size() != 1) {
            throw new UnsupportedOperationException("Missing one or more endGroup() calls");
        }
        return groups.peekLast();
    }

    /**
     * The fields along a path such as "qrEmail.tos". Unknown names, links through a non-object field and a last
     * field of another kind than the condition's are refused, as Realm does.
     */
    private Field[] resolve(String fieldName, Class<?> kind) {
        String[] names = fieldName.split("\\.");
        Field[] path = new Field[names.length];
        Class<?> owner = clazz;
        for (int i = 0; i < names.length; i++) {
            Map<String, Field> fields = Realm.persistedFieldMap(owner);
            Field field = fields.get(names[i]);
            if (field == null || (i < names.length - 1 && !RealmObject.class.isAssignableFrom(field.getType()))) {
                throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                        + clazz.getSimpleName() + "'.");
            }
            path[i] = field;
            owner = field.getType();
        }
        Class<?> type = path[path.length - 1].getType();
        boolean fits = kind == null
                || (kind == String.class && type == String.class)
                || (kind == Boolean.class && (type == boolean.class || type == Boolean.class))
                || (kind == Long.class && (type == long.class || type == int.class || type == short.class
                || type == byte.class || type == Long.class || type == Integer.class));
        if (!fits) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was " + type.getSimpleName()
                    + ", expected " + kind.getSimpleName() + ".");
        }
        return path;
    }

    private static Object valueAt(Field[] path, RealmObject row) {
        Object value = row;
        for (Field field : path) {
            if (value == null) {
                return NO_VALUE;
            }
            value = Realm.read(field, value);
        }
        return value;
    }
}
