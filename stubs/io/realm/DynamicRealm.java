/*
 * Part of the io.realm stand-in (see Realm.java): a Realm file seen through class names instead of model
 * classes, as a RealmMigration gets it. The stand-in keeps no files between runs, so an old file is built in
 * memory: its schema through getSchema(), its rows through createObject.
 */
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }

    public DynamicRealmObject createObject(String className) {
        RealmObjectSchema objectSchema = schema.get(className);
        if (objectSchema == null) {
            throw new IllegalArgumentException("Class '" + className + "' does not exist.");
        }
        return objectSchema.createRow();
    }
}
