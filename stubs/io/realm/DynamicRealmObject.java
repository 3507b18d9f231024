/*
 * Part of the io.realm stand-in (see Realm.java): one row of a DynamicRealm class, read and written by field
 * name. Integer fields (int or long) hold one kind of value, as in Realm.
 */
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class DynamicRealmObject {

    private final RealmObjectSchema schema;
    final Map<String, Object> values = new HashMap<>();

    DynamicRealmObject(RealmObjectSchema schema) {
        this.schema = schema;
    }

    public void setLong(String fieldName, long value) {
        checkIntegerField(fieldName);
        values.put(fieldName, value);
    }

    public void setInt(String fieldName, int value) {
        checkIntegerField(fieldName);
        values.put(fieldName, (long) value);
    }

    public long getLong(String fieldName) {
        checkIntegerField(fieldName);
        return (Long) values.get(fieldName);
    }

    private void checkIntegerField(String fieldName) {
        if (!schema.isIntegerField(fieldName)) {
            throw new IllegalArgumentException("'" + schema.getClassName() + "' has no integer field '" + fieldName + "'.");
        }
    }
}
