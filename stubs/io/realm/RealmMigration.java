// Stand-in for io.realm.RealmMigration of Realm Java. The stand-in store keeps rows by field name
// and reads files written with other fields, so it never needs to call migrate.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
