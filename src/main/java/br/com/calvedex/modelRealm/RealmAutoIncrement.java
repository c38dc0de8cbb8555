/*
 * Keeps per-class id counters in the database rather than in memory, so ids keep rising across app
 * restarts; each call reads or creates the counter row, bumps the class's counter and reads it
 * back.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.exception.UnknownModelException;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * Hands out the next local id (oid) of a model class from the counters of the single
 * AutoIncrementEntity row (_id 1), creating that row on first use. Callers are inside an open
 * write transaction, so the counter is committed or rolled back together with their writes.
 */
public class RealmAutoIncrement {

    private final Realm realm;

    private RealmAutoIncrement(Realm realm) {
        this.realm = realm;
    }

    public static RealmAutoIncrement getInstance(Realm realm) {
        return new RealmAutoIncrement(realm);
    }

    /**
     * Advances and returns the counter of the class, keyed by its simple name; the first id of a
     * class is 1. A class AutoIncrementEntity does not list fails with a RuntimeException.
     */
    public Long getNextIdFromModel(Class<? extends RealmObject> clazz) {
        AutoIncrementEntity entity = realm.where(AutoIncrementEntity.class).equalTo("_id", 1L).findFirst();
        if (entity == null) {
            // createObject throws outside a write transaction, and the primary key 1 matches the
            // query above so later calls find this row.
            entity = realm.createObject(AutoIncrementEntity.class, 1L);
        }
        try {
            entity.incrementByClassName(clazz.getSimpleName());
            // Read after the increment, so the new value comes back, e.g. a counter at 41 gives
            // 42.
            return entity.findByClassName(clazz.getSimpleName());
        } catch (UnknownModelException e) {
            throw new RuntimeException(e);
        }
    }
}
