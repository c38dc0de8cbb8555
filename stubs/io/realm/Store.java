// Stand-in for the storage engine under Realm Java (not a Realm API class). One Store per file path
// is shared by every thread and Realm instance. It holds the app's own model objects in one table
// per class (insertion order, primary key index), serialises writers with one lock, snapshots all
// field values at beginTransaction so cancelTransaction can undo, writes the whole store to its
// file on commit and reloads when that file was replaced from outside (backup restore).
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class Store {

    private static final Map<String, Store> STORES = new HashMap<>();
    /** Auto-updating adapters; run on the main Looper after every commit or reload. */
    private static final List<Runnable> LISTENERS = new CopyOnWriteArrayList<>();
    private static final Map<Class<?>, Model> MODELS = new ConcurrentHashMap<>();

    final ReentrantLock writeLock = new ReentrantLock();
    /** Open Realm instances per thread; closing the last one rolls back its open transaction. */
    final ThreadLocal<int[]> opened = ThreadLocal.withInitial(() -> new int[1]);
    /** Bumped on every change, so RealmResults know when to evaluate again. */
    volatile long version;

    private final File file;
    private final Map<Class<?>, Table> tables = new LinkedHashMap<>();
    private Snapshot snapshot;
    private String stamp;

    private Store(String path) {
        file = new File(path);
        if (file.length() > 0) {
            load();
        }
    }

    /** The store of the file, reloaded first if the file was replaced since this store wrote it. */
    static synchronized Store open(String path) {
        Store store = STORES.computeIfAbsent(path, Store::new);
        store.reloadIfChanged();
        return store;
    }

    /** Forgets the stores and listeners of an earlier application (Realm.init). */
    static synchronized void reset() {
        STORES.clear();
        LISTENERS.clear();
    }

    static void addListener(Runnable listener) {
        LISTENERS.add(listener);
    }

    static void removeListener(Runnable listener) {
        LISTENERS.remove(listener);
    }

    // ---- tables -------------------------------------------------------------------------------

    private static final class Table {
        final List<RealmObject> rows;
        final Map<Object, RealmObject> byKey;

        Table() {
            rows = new ArrayList<>();
            byKey = new HashMap<>();
        }

        Table(Table other) {
            rows = new ArrayList<>(other.rows);
            byKey = new HashMap<>(other.byKey);
        }
    }

    private Table table(Class<?> type) {
        return tables.computeIfAbsent(type, t -> new Table());
    }

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> rows(Class<E> type) {
        Table table = tables.get(type);
        return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) table.rows);
    }

    synchronized <E extends RealmObject> E create(Class<E> type, Object primaryKeyValue) {
        Model model = model(type);
        Object key = primaryKeyValue instanceof Number && model.primaryKey.getType() == Long.class
                ? (Object) ((Number) primaryKeyValue).longValue() : primaryKeyValue;
        Table table = table(type);
        if (table.byKey.containsKey(key)) {
            throw new IllegalArgumentException("Primary key value already exists: " + key);
        }
        E object = newInstance(type);
        set(model.primaryKey, object, key);
        manage(object, model);
        table.rows.add(object);
        table.byKey.put(key, object);
        version++;
        return object;
    }

    /** Stores an unmanaged object as it is (copyToRealm). */
    synchronized void add(RealmObject object) {
        // The given object itself becomes managed, and objects it links to are not stored, whereas
        // Realm Java's copyToRealm stores a copy, together with its linked objects, and leaves the
        // original unmanaged.
        Model model = model(object.getClass());
        Object key = model.primaryKey == null ? null : get(model.primaryKey, object);
        Table table = table(object.getClass());
        if (model.primaryKey != null && table.byKey.containsKey(key)) {
            throw new IllegalArgumentException("Primary key value already exists: " + key);
        }
        manage(object, model);
        table.rows.add(object);
        if (model.primaryKey != null) {
            table.byKey.put(key, object);
        }
        version++;
    }

    /** Marks the object as stored and gives each list field a managed RealmList. */
    private void manage(RealmObject object, Model model) {
        object.store = this;
        for (Field field : model.lists) {
            RealmList<Object> list = new RealmList<>();
            list.store = this;
            list.type = elementType(field);
            Object old = get(field, object);
            if (old instanceof RealmList) {
                list.items.addAll(((RealmList<?>) old).items);
            }
            set(field, object, list);
        }
    }

    /** Deletes the objects, drops them from every RealmList and nulls every link to them. */
    synchronized void delete(Collection<? extends RealmObject> objects) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        for (RealmObject object : objects) {
            if (object.store == this) {
                gone.add(object);
            }
        }
        if (gone.isEmpty()) {
            return;
        }
        for (Object object : gone) {
            Table table = tables.get(object.getClass());
            Model model = model(object.getClass());
            if (model.primaryKey != null) {
                table.byKey.remove(get(model.primaryKey, object));
            }
            ((RealmObject) object).store = null;
        }
        for (Table table : tables.values()) {
            table.rows.removeIf(gone::contains);
            for (RealmObject row : table.rows) {
                Model model = model(row.getClass());
                for (Field field : model.links) {
                    if (gone.contains(get(field, row))) {
                        set(field, row, null);
                    }
                }
                for (Field field : model.lists) {
                    Object list = get(field, row);
                    if (list instanceof RealmList) {
                        ((RealmList<?>) list).items.removeIf(gone::contains);
                    }
                }
            }
        }
        version++;
    }

    /** Objects of the backlink field's class whose named link or list holds target. */
    synchronized List<Object> backlinks(Object target, Field backlink) {
        Class<?> source = elementType(backlink);
        Field field = model(source).byName.get(backlink.getAnnotation(LinkingObjects.class).value());
        List<Object> result = new ArrayList<>();
        Table table = tables.get(source);
        if (table != null) {
            for (RealmObject row : table.rows) {
                Object value = get(field, row);
                if (value == target || value instanceof RealmList && containsSame((RealmList<?>) value, target)) {
                    result.add(row);
                }
            }
        }
        return result;
    }

    private static boolean containsSame(RealmList<?> list, Object target) {
        for (Object item : list.items) {
            if (item == target) {
                return true;
            }
        }
        return false;
    }

    // ---- transactions -------------------------------------------------------------------------

    private static final class ListState {
        final RealmList<Object> list;
        final List<Object> items;

        ListState(RealmList<Object> list) {
            this.list = list;
            this.items = new ArrayList<>(list.items);
        }
    }

    private static final class Snapshot {
        final Map<Class<?>, Table> tables = new LinkedHashMap<>();
        final Map<RealmObject, Object[]> values = new IdentityHashMap<>();
    }

    void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        synchronized (this) {
            snapshot = new Snapshot();
            for (Map.Entry<Class<?>, Table> entry : tables.entrySet()) {
                snapshot.tables.put(entry.getKey(), new Table(entry.getValue()));
                for (RealmObject row : entry.getValue().rows) {
                    Field[] fields = model(row.getClass()).fields;
                    Object[] values = new Object[fields.length];
                    for (int i = 0; i < fields.length; i++) {
                        Object value = get(fields[i], row);
                        values[i] = value instanceof RealmList ? new ListState(cast(value)) : value;
                    }
                    snapshot.values.put(row, values);
                }
            }
        }
    }

    void commit() {
        checkInTransaction("commit");
        synchronized (this) {
            snapshot = null;
            version++;
            write(file);
            stamp = stamp();
        }
        writeLock.unlock();
        notifyListeners();
    }

    void cancel() {
        checkInTransaction("cancel");
        synchronized (this) {
            // Objects created inside the cancelled transaction keep their store reference here,
            // whereas Realm Java invalidates them.
            tables.clear();
            tables.putAll(snapshot.tables);
            for (Map.Entry<RealmObject, Object[]> entry : snapshot.values.entrySet()) {
                RealmObject row = entry.getKey();
                row.store = this;
                Field[] fields = model(row.getClass()).fields;
                Object[] values = entry.getValue();
                for (int i = 0; i < fields.length; i++) {
                    if (values[i] instanceof ListState) {
                        ListState state = (ListState) values[i];
                        state.list.items.clear();
                        state.list.items.addAll(state.items);
                        set(fields[i], row, state.list);
                    } else {
                        set(fields[i], row, values[i]);
                    }
                }
            }
            snapshot = null;
            version++;
        }
        writeLock.unlock();
    }

    private void checkInTransaction(String action) {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Can't " + action + " a non-existing write transaction.");
        }
    }

    private static void notifyListeners() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Runnable listener : LISTENERS) {
                listener.run();
            }
        });
    }

    // ---- file ---------------------------------------------------------------------------------

    /**
     * File format: one serialised Object[] {class names, field names per class, rows per class};
     * a row holds its field values, a link as int[]{class, row} and a list as int[][] of links.
     * Links to objects that are not stored are written as null.
     */
    synchronized void write(File target) {
        List<Class<?>> types = new ArrayList<>(tables.keySet());
        Map<Object, int[]> refs = new IdentityHashMap<>();
        for (int c = 0; c < types.size(); c++) {
            List<RealmObject> rows = tables.get(types.get(c)).rows;
            for (int r = 0; r < rows.size(); r++) {
                refs.put(rows.get(r), new int[]{c, r});
            }
        }
        String[] names = new String[types.size()];
        String[][] fieldNames = new String[types.size()][];
        Object[][][] data = new Object[types.size()][][];
        for (int c = 0; c < types.size(); c++) {
            names[c] = types.get(c).getName();
            Field[] fields = model(types.get(c)).fields;
            fieldNames[c] = new String[fields.length];
            for (int f = 0; f < fields.length; f++) {
                fieldNames[c][f] = fields[f].getName();
            }
            List<RealmObject> rows = tables.get(types.get(c)).rows;
            data[c] = new Object[rows.size()][];
            for (int r = 0; r < rows.size(); r++) {
                Object[] values = new Object[fields.length];
                for (int f = 0; f < fields.length; f++) {
                    Object value = get(fields[f], rows.get(r));
                    if (value instanceof RealmObject) {
                        value = refs.get(value);
                    } else if (value instanceof RealmList) {
                        List<int[]> links = new ArrayList<>();
                        for (Object item : ((RealmList<?>) value).items) {
                            if (refs.containsKey(item)) {
                                links.add(refs.get(item));
                            }
                        }
                        value = links.toArray(new int[0][]);
                    }
                    values[f] = value;
                }
                data[c][r] = values;
            }
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(target)))) {
            out.writeObject(new Object[]{names, fieldNames, data});
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + target, e);
        }
    }

    private synchronized void reloadIfChanged() {
        if (!writeLock.isLocked() && file.length() > 0 && !stamp().equals(stamp)) {
            load();
            version++;
            notifyListeners();
        }
    }

    private String stamp() {
        try {
            return file.length() + "@" + Files.getLastModifiedTime(file.toPath());
        } catch (IOException e) {
            return "";
        }
    }

    private void load() {
        Object[] content;
        try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            content = (Object[]) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Could not read " + file, e);
        }
        String[] names = (String[]) content[0];
        String[][] fieldNames = (String[][]) content[1];
        Object[][][] data = (Object[][][]) content[2];
        Class<?>[] types = new Class<?>[names.length];
        RealmObject[][] objects = new RealmObject[names.length][];
        tables.clear();
        for (int c = 0; c < names.length; c++) {
            try {
                types[c] = Class.forName(names[c], false, Store.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Unknown model class in " + file, e);
            }
            objects[c] = new RealmObject[data[c].length];
            for (int r = 0; r < data[c].length; r++) {
                objects[c][r] = (RealmObject) newInstance(types[c]);
                manage(objects[c][r], model(types[c]));
            }
        }
        for (int c = 0; c < names.length; c++) {
            Model model = model(types[c]);
            Table table = table(types[c]);
            for (int r = 0; r < data[c].length; r++) {
                RealmObject object = objects[c][r];
                for (int f = 0; f < fieldNames[c].length; f++) {
                    Field field = model.byName.get(fieldNames[c][f]);
                    if (field == null || field.isAnnotationPresent(LinkingObjects.class)) {
                        continue;
                    }
                    Object value = data[c][r][f];
                    if (value instanceof int[][]) {
                        RealmList<?> list = (RealmList<?>) get(field, object);
                        for (int[] link : (int[][]) value) {
                            list.items.add(cast(objects[link[0]][link[1]]));
                        }
                    } else if (field.getType() != RealmList.class) {
                        set(field, object, value instanceof int[] ? objects[((int[]) value)[0]][((int[]) value)[1]] : value);
                    }
                }
                table.rows.add(object);
                if (model.primaryKey != null) {
                    table.byKey.put(get(model.primaryKey, object), object);
                }
            }
        }
        stamp = stamp();
    }

    // ---- reflection ---------------------------------------------------------------------------

    /** The fields of a model class: persisted ones, links, lists, and all of them by name. */
    static final class Model {
        final Field[] fields;
        final Field[] links;
        final Field[] lists;
        final Field primaryKey;
        final Map<String, Field> byName = new HashMap<>();

        Model(Class<?> type) {
            List<Field> fields = new ArrayList<>();
            List<Field> links = new ArrayList<>();
            List<Field> lists = new ArrayList<>();
            Field key = null;
            for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // A field marked @Ignore is still persisted here, whereas Realm Java skips it
                    // as it does static and transient fields.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    byName.putIfAbsent(field.getName(), field);
                    if (field.isAnnotationPresent(LinkingObjects.class)) {
                        continue;
                    }
                    fields.add(field);
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        key = field;
                    }
                    if (RealmObject.class.isAssignableFrom(field.getType())) {
                        links.add(field);
                    } else if (field.getType() == RealmList.class) {
                        lists.add(field);
                    }
                }
            }
            this.fields = fields.toArray(new Field[0]);
            this.links = links.toArray(new Field[0]);
            this.lists = lists.toArray(new Field[0]);
            this.primaryKey = key;
        }
    }

    static Model model(Class<?> type) {
        return MODELS.computeIfAbsent(type, Model::new);
    }

    /** The element class of a RealmList or RealmResults field. */
    static Class<?> elementType(Field field) {
        return (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
    }

    /** Resolves a dotted field path against a model class, as Realm does when a query is built. */
    static Field[] path(Class<?> type, String path) {
        String[] names = path.split("\\.");
        Field[] fields = new Field[names.length];
        Class<?> current = type;
        for (int i = 0; i < names.length; i++) {
            Field field = current == null ? null : model(current).byName.get(names[i]);
            if (field == null) {
                throw new IllegalArgumentException("Invalid field path '" + path + "' in class '" + type.getSimpleName() + "'.");
            }
            fields[i] = field;
            if (RealmObject.class.isAssignableFrom(field.getType())) {
                current = field.getType();
            } else if (field.getType() == RealmList.class || field.getType() == RealmResults.class) {
                current = elementType(field);
            } else {
                current = null;
            }
        }
        return fields;
    }

    /**
     * The values a path reaches from an object: lists and backlinks before the last step fan out
     * (Realm's ANY semantics), a null link makes the rest of the path null.
     */
    static List<Object> values(Object root, Field[] path) {
        List<Object> current = Collections.singletonList(root);
        for (int i = 0; i < path.length; i++) {
            boolean last = i == path.length - 1;
            List<Object> next = new ArrayList<>();
            for (Object object : current) {
                if (object == null) {
                    next.add(null);
                } else if (path[i].isAnnotationPresent(LinkingObjects.class)) {
                    Store store = ((RealmObject) object).store;
                    if (store != null) {
                        next.addAll(store.backlinks(object, path[i]));
                    }
                } else {
                    Object value = get(path[i], object);
                    if (value instanceof RealmList && !last) {
                        next.addAll(((RealmList<?>) value).items);
                    } else {
                        next.add(value);
                    }
                }
            }
            current = next;
        }
        return current;
    }

    /** The first value of a path, for sorting, distinct and sums. */
    static Object value(Object root, Field[] path) {
        List<Object> values = values(root, path);
        return values.isEmpty() ? null : values.get(0);
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> type) {
        try {
            java.lang.reflect.Constructor<E> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object object) {
        return (T) object;
    }
}
