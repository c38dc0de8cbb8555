// Stand-in for io.realm.Case of Realm Java: string comparisons in RealmQuery.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
