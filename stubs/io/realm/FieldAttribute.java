// Stand-in for io.realm.FieldAttribute of Realm Java (schema migration API).
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
