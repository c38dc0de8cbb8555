// Stand-in for io.realm.RealmObjectSchema of Realm Java: keeps the field names a migration adds,
// renames and removes.
package io.realm;

import java.util.LinkedHashSet;
import java.util.Set;

public class RealmObjectSchema {
    private final Set<String> fieldNames = new LinkedHashSet<>();

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        // An existing name is accepted silently; Realm Java throws IllegalArgumentException.
        fieldNames.add(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        fieldNames.add(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        fieldNames.add(fieldName);
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        // A missing name is ignored; Realm Java throws.
        fieldNames.remove(currentFieldName);
        fieldNames.add(newFieldName);
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        fieldNames.remove(fieldName);
        return this;
    }

    public Set<String> getFieldNames() {
        return new LinkedHashSet<>(fieldNames);
    }
}
