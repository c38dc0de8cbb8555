// Stand-in for io.realm.OrderedRealmCollection of Realm Java: what RealmResults and RealmList share.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {

    /** Throws IndexOutOfBoundsException when empty. */
    E first();

    RealmQuery<E> where();

    RealmResults<E> sort(String fieldName, Sort sortOrder);
}
