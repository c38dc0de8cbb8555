// Stand-in for io.realm.RealmQuery of Realm Java. Conditions are checked by reflection on field
// names and dotted paths (through links, lists and @LinkingObjects backlinks, where any reached
// value may match). Conditions are ANDed; or() starts an alternative, beginGroup/endGroup nest,
// not() negates the next condition or group.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class RealmQuery<E> {

    private final Store store;
    private final Class<E> type;
    private final Supplier<List<E>> source;
    private final Deque<Group> groups = new ArrayDeque<>();
    private boolean negateNext;
    private Field[] distinct;

    /** Alternatives (OR) of condition lists (AND). */
    private static final class Group implements Predicate<Object> {
        final List<List<Predicate<Object>>> alternatives = new ArrayList<>();
        final boolean negate;

        Group(boolean negate) {
            this.negate = negate;
            alternatives.add(new ArrayList<>());
        }

        @Override
        public boolean test(Object object) {
            for (List<Predicate<Object>> conditions : alternatives) {
                boolean all = true;
                for (Predicate<Object> condition : conditions) {
                    if (!condition.test(object)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return !negate;
                }
            }
            return negate;
        }
    }

    RealmQuery(Store store, Class<E> type, Supplier<List<E>> source) {
        this.store = store;
        this.type = type;
        this.source = source;
        groups.push(new Group(false));
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        if (negateNext) {
            condition = condition.negate();
            negateNext = false;
        }
        List<List<Predicate<Object>>> alternatives = groups.peek().alternatives;
        alternatives.get(alternatives.size() - 1).add(condition);
        return this;
    }

    /** A condition that holds when any value the path reaches passes the test. */
    private RealmQuery<E> add(String fieldName, Predicate<Object> test) {
        // Field types are not checked against the value, so a condition of another kind (a String
        // on a numeric field, say) never matches here, whereas Realm Java throws
        // IllegalArgumentException while the query is built.
        Field[] path = Store.path(type, fieldName);
        return add(object -> {
            for (Object value : Store.values(object, path)) {
                if (test.test(value)) {
                    return true;
                }
            }
            return false;
        });
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        return a.equals(b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    private static boolean sameText(Object value, String text, Case casing) {
        if (value == null || text == null) {
            return value == text;
        }
        return value instanceof String && (casing == Case.INSENSITIVE ? ((String) value).equalsIgnoreCase(text) : value.equals(text));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return add(fieldName, v -> sameText(v, value, casing));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return add(fieldName, v -> !sameText(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return add(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return in(fieldName, (Object[]) values);
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return in(fieldName, (Object[]) values);
    }

    private RealmQuery<E> in(String fieldName, Object[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        return add(fieldName, v -> {
            for (Object value : values) {
                if (same(v, value)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        return add(fieldName, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return add(fieldName, v -> v != null && compare(v, value) > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, double value) {
        return add(fieldName, v -> v != null && compare(v, value) > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return add(fieldName, v -> v != null && compare(v, value) >= 0);
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return add(fieldName, v -> v != null && compare(v, value) < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return add(fieldName, v -> v != null && compare(v, value) <= 0);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return beginsWith(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value, Case casing) {
        return add(fieldName, v -> v instanceof String
                && ((String) v).regionMatches(casing == Case.INSENSITIVE, 0, value, 0, value.length()));
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return add(fieldName, v -> v instanceof String && (casing == Case.INSENSITIVE
                ? ((String) v).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                : ((String) v).contains(value)));
    }

    public RealmQuery<E> isNull(String fieldName) {
        return add(fieldName, v -> v == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(fieldName, v -> v != null);
    }

    /** An empty list or an empty string. */
    public RealmQuery<E> isEmpty(String fieldName) {
        return add(fieldName, v -> v instanceof RealmList ? ((RealmList<?>) v).isEmpty() : "".equals(v));
    }

    public RealmQuery<E> isNotEmpty(String fieldName) {
        return add(fieldName, v -> v instanceof RealmList ? !((RealmList<?>) v).isEmpty()
                : v instanceof String && !((String) v).isEmpty());
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group(negateNext));
        negateNext = false;
        return this;
    }

    public RealmQuery<E> endGroup() {
        Group group = groups.pop();
        List<List<Predicate<Object>>> alternatives = groups.peek().alternatives;
        alternatives.get(alternatives.size() - 1).add(group);
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    /** Keeps the first object (in source order) for each value of the field. */
    public RealmQuery<E> distinct(String fieldName) {
        distinct = Store.path(type, fieldName);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(store, type, source, groups.getLast(), distinct, new Field[0][], new Sort[0]);
    }

    /** The first match in source order, or null. */
    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public long count() {
        return findAll().size();
    }

    public Number sum(String fieldName) {
        return findAll().sum(fieldName);
    }
}
