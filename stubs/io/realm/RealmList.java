// Stand-in for io.realm.RealmList of Realm Java. A list field of a stored object holds a managed
// RealmList: its changes count as store changes (live results see them) and are undone by
// cancelTransaction.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    final List<E> items = new ArrayList<>();
    /** Set while the list belongs to a stored object. */
    Store store;
    Class<?> type;

    public RealmList() {
    }

    private Object lock() {
        return store != null ? store : this;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int location, E element) {
        // This stub neither requires a write transaction nor copies an unmanaged element in,
        // whereas Realm Java throws IllegalStateException outside a transaction and copies
        // unmanaged objects into the Realm.
        synchronized (lock()) {
            items.add(location, element);
            changed();
        }
    }

    @Override
    public E set(int location, E element) {
        synchronized (lock()) {
            E old = items.set(location, element);
            changed();
            return old;
        }
    }

    @Override
    public E remove(int location) {
        synchronized (lock()) {
            E old = items.remove(location);
            changed();
            return old;
        }
    }

    private void changed() {
        modCount++;
        if (store != null) {
            store.version++;
        }
    }

    @Override
    public E first() {
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return items.get(0);
    }

    /** A query over the list's current elements; only a managed list knows its element class. */
    @Override
    @SuppressWarnings("unchecked")
    public RealmQuery<E> where() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        return new RealmQuery<>(store, (Class<E>) type, () -> {
            synchronized (store) {
                return new ArrayList<>(items);
            }
        });
    }

    @Override
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return where().findAll().sort(fieldName, sortOrder);
    }
}
