// Stand-in for io.realm.RealmResults of Realm Java. Live: the query (source, conditions, distinct,
// sort) is evaluated again on access whenever the store changed since the last evaluation, and on
// every access inside the thread's own write transaction (setters there change rows unseen), as Realm's are.
// Iteration walks the rows as they were when the iterator was made, as Realm's snapshots do.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final Store store;
    private final Class<E> type;
    private final Supplier<List<E>> source;
    private final Predicate<Object> condition;
    private final Field[] distinct;
    private final Field[][] sortPaths;
    private final Sort[] sortOrders;
    private List<E> rows;
    private long evaluatedVersion;

    RealmResults(Store store, Class<E> type, Supplier<List<E>> source, Predicate<Object> condition,
                 Field[] distinct, Field[][] sortPaths, Sort[] sortOrders) {
        this.store = store;
        this.type = type;
        this.source = source;
        this.condition = condition;
        this.distinct = distinct;
        this.sortPaths = sortPaths;
        this.sortOrders = sortOrders;
    }

    private List<E> rows() {
        // Any thread may read these results in this stub, whereas Realm Java throws
        // IllegalStateException when results are used on a thread other than the one that made
        // them.
        synchronized (store) {
            if (rows == null || evaluatedVersion != store.version || store.writeLock.isHeldByCurrentThread()) {
                evaluatedVersion = store.version;
                List<E> list = new ArrayList<>();
                for (E object : source.get()) {
                    if (condition.test(object)) {
                        list.add(object);
                    }
                }
                if (distinct != null) {
                    Set<Object> seen = new HashSet<>();
                    list.removeIf(object -> !seen.add(Store.value(object, distinct)));
                }
                list.sort(comparator());
                rows = list;
            }
            return rows;
        }
    }

    /** Field by field; ascending puts null first, descending last. */
    private Comparator<E> comparator() {
        return (a, b) -> {
            for (int i = 0; i < sortPaths.length; i++) {
                Object x = Store.value(a, sortPaths[i]);
                Object y = Store.value(b, sortPaths[i]);
                int result = x == null ? (y == null ? 0 : -1) : y == null ? 1 : RealmQuery.compare(x, y);
                if (result != 0) {
                    return sortOrders[i] == Sort.DESCENDING ? -result : result;
                }
            }
            return 0;
        };
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(rows()).iterator();
    }

    @Override
    public E first() {
        List<E> rows = rows();
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(0);
    }

    /** The first object, or defaultValue when there is none. */
    public E first(E defaultValue) {
        List<E> rows = rows();
        return rows.isEmpty() ? defaultValue : rows.get(0);
    }

    /** A query over the current rows of these results, itself live. */
    @Override
    public RealmQuery<E> where() {
        return new RealmQuery<>(store, type, () -> new ArrayList<>(rows()));
    }

    @Override
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    /** Sorted by the given fields first; an earlier sort of these results breaks ties. */
    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        // Arrays of unequal length are not rejected: a shorter sortOrders fails with
        // ArrayIndexOutOfBoundsException and extra orders are ignored, whereas Realm Java throws
        // IllegalArgumentException.
        Field[][] paths = new Field[fieldNames.length + sortPaths.length][];
        Sort[] orders = new Sort[paths.length];
        for (int i = 0; i < fieldNames.length; i++) {
            paths[i] = Store.path(type, fieldNames[i]);
            orders[i] = sortOrders[i];
        }
        System.arraycopy(sortPaths, 0, paths, fieldNames.length, sortPaths.length);
        System.arraycopy(this.sortOrders, 0, orders, fieldNames.length, sortPaths.length);
        return new RealmResults<>(store, type, source, condition, distinct, paths, orders);
    }

    /** Deletes every object in the results; true if there was any. */
    @SuppressWarnings("unchecked")
    public boolean deleteAllFromRealm() {
        // No write-transaction check here; Realm Java throws IllegalStateException outside one.
        List<E> rows = rows();
        store.delete((List<? extends RealmObject>) rows);
        return !rows.isEmpty();
    }

    /** Sum of a numeric field: a Double for floating point fields, a Long otherwise. */
    public Number sum(String fieldName) {
        Field[] path = Store.path(type, fieldName);
        Class<?> fieldType = path[path.length - 1].getType();
        boolean floating = fieldType == Double.class || fieldType == double.class
                || fieldType == Float.class || fieldType == float.class;
        double doubleSum = 0;
        long longSum = 0;
        for (E object : rows()) {
            Object value = Store.value(object, path);
            if (value != null) {
                // A non-numeric field fails with ClassCastException here, or yields 0 when nothing
                // matches, whereas Realm Java rejects it with IllegalArgumentException.
                doubleSum += ((Number) value).doubleValue();
                longSum += ((Number) value).longValue();
            }
        }
        return floating ? (Number) doubleSum : (Number) longSum;
    }
}
