// Stand-in for io.realm.Realm of Realm Java (the native library cannot run here). An instance is a
// handle on the shared Store of its configuration's file; transactions lock that store for the
// calling thread.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm {

    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Realm async transaction");
        thread.setDaemon(true);
        return thread;
    });

    private final Store store;
    private final RealmConfiguration configuration;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = Store.open(configuration.getPath());
        store.opened.get()[0]++;
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
        Store.reset();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // Each call builds a new instance, whereas Realm Java hands back the calling thread's
        // cached instance and counts references to it.
        return new Realm(defaultConfiguration);
    }

    public String getPath() {
        return configuration.getPath();
    }

    /** Closing the thread's last open instance rolls back a transaction it left open. */
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (--store.opened.get()[0] == 0 && store.writeLock.isHeldByCurrentThread()) {
            store.cancel();
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz, () -> store.rows(clazz));
    }

    /** Runs the no-arg constructor, sets the primary key and gives every list field an empty list. */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        return store.create(clazz, primaryKeyValue);
    }

    /** A stored object is returned as it is; an unmanaged one is stored. */
    public <E extends RealmObject> E copyToRealm(E object) {
        // The given object itself becomes stored and is returned, unlike Realm Java, which leaves
        // it unmanaged and returns a managed copy.
        if (object.store != store) {
            store.add(object);
        }
        return object;
    }

    /** Blocks while another thread writes. */
    public void beginTransaction() {
        store.begin();
    }

    public void commitTransaction() {
        store.commit();
    }

    /** Puts back every stored object's fields, lists and every table as they were at begin. */
    public void cancelTransaction() {
        store.cancel();
    }

    public boolean isInTransaction() {
        return store.writeLock.isHeldByCurrentThread();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Returns nothing, unlike Realm Java, which returns a RealmAsyncTask that can cancel the
     * pending transaction.
     */
    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /**
     * Runs the transaction on a background thread with its own instance; the callbacks run on
     * this thread's Looper.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        Looper looper = Looper.myLooper();
        if (looper == null && (onSuccess != null || onError != null)) {
            throw new IllegalStateException("Async transaction callbacks need a thread with a Looper.");
        }
        ASYNC.execute(() -> {
            Realm realm = new Realm(configuration);
            Throwable failure = null;
            try {
                realm.beginTransaction();
                transaction.execute(realm);
                realm.commitTransaction();
            } catch (Throwable e) {
                failure = e;
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            } finally {
                realm.close();
            }
            Throwable error = failure;
            if (error == null && onSuccess != null) {
                new Handler(looper).post(onSuccess::onSuccess);
            } else if (error != null && onError != null) {
                new Handler(looper).post(() -> onError.onError(error));
            }
        });
    }

    /** Writes the store in the format of its own file, so the copy can replace that file. */
    public void writeCopyTo(File destination) {
        store.write(destination);
    }
}
