/*
 * Part of the io.realm stand-in (see Realm.java): one class of a DynamicRealm with its fields and rows. A field
 * added to a class that has rows starts at Realm's default in each row (0 for numbers, null for strings and links).
 */
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike Realm's RealmObjectSchema, whose addField also takes types such as boolean, double,
 * float, byte arrays and Date, this stub accepts only String, long and int and throws
 * IllegalArgumentException for any other field type.
 */
public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final String className;
    /** Field name to its type: a Class for values, the linked RealmObjectSchema for object links. */
    private final Map<String, Object> fields = new LinkedHashMap<>();
    private final List<DynamicRealmObject> rows = new ArrayList<>();
    private String primaryKey;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        checkNewField(fieldName);
        if (fieldType != String.class && fieldType != long.class && fieldType != int.class) {
            throw new IllegalArgumentException("Realm doesn't support this field type: " + fieldName + "(" + fieldType + ")");
        }
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) {
                if (primaryKey != null) {
                    throw new IllegalStateException(className + " already has a primary key: " + primaryKey);
                }
                primaryKey = fieldName;
            }
        }
        fields.put(fieldName, fieldType);
        for (DynamicRealmObject row : rows) {
            row.values.put(fieldName, defaultValue(fieldType));
        }
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        checkNewField(fieldName);
        if (objectSchema == null) {
            throw new IllegalArgumentException("A non-null RealmObjectSchema must be provided");
        }
        fields.put(fieldName, objectSchema);
        for (DynamicRealmObject row : rows) {
            row.values.put(fieldName, null);
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject row : new ArrayList<>(rows)) {
            function.apply(row);
        }
        return this;
    }

    private void checkNewField(String fieldName) {
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Field name can not be null or empty");
        }
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
    }

    boolean isIntegerField(String fieldName) {
        return fields.get(fieldName) == long.class || fields.get(fieldName) == int.class;
    }

    private static Object defaultValue(Object fieldType) {
        return fieldType == long.class || fieldType == int.class ? Long.valueOf(0L) : null;
    }

    String getClassName() {
        return className;
    }

    DynamicRealmObject createRow() {
        DynamicRealmObject row = new DynamicRealmObject(this);
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            row.values.put(field.getKey(), defaultValue(field.getValue()));
        }
        rows.add(row);
        return row;
    }
}
