// Stand-in for io.realm.RealmSchema of Realm Java: class schemas by name, as a migration edits them.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    /** Returns null for a class that was never created, as Realm does. */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public RealmObjectSchema create(String className) {
        RealmObjectSchema schema = new RealmObjectSchema();
        // An existing class name is replaced here; Realm Java throws.
        classes.put(className, schema);
        return schema;
    }
}
