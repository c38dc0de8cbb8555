// Stand-in for io.realm.DynamicRealm of Realm Java: only the schema handed to a RealmMigration.
package io.realm;

public class DynamicRealm {
    /**
     * A new schema per instance, tied to no stored data, unlike Realm Java, where it describes the
     * file being migrated.
     */
    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
