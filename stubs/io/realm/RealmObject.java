// Stand-in for io.realm.RealmObject of Realm Java. Model classes stay plain objects; a managed one
// is held by a Store (the stand-in's table set), an unmanaged one (built with new) is not.
package io.realm;

import java.util.Collections;

public abstract class RealmObject {

    /** The store holding this object, or null while unmanaged or after deletion. */
    transient Store store;

    /**
     * Removes the object from its store, from every RealmList holding it, and nulls every link to
     * it; there is no cascade.
     */
    public final void deleteFromRealm() {
        // This stub has no write-transaction check; Realm Java throws IllegalStateException
        // outside one.
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.delete(Collections.singletonList(this));
    }
}
