// Stand-in for io.realm.Sort of Realm Java.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
