/*
 * Binds the AutoIncrementEntity model to a Realm table of 25 integer columns, with _id as the
 * primary key and the other 24 nullable. Column positions are resolved once into
 * AutoIncrementEntityColumnInfo, and each proxy instance reads and writes its row through
 * proxyState using those positions. Static entry points move data into the table from JSON
 * objects, JSON streams and unmanaged objects (copy, copyOrUpdate, insert, insertOrUpdate), and
 * back out as detached copies. Creating a proxy needs a thread-local object context that callers
 * fill before construction and clear afterward; realm$injectObjectContext reads that context to
 * attach the realm, row and column info.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import br.com.calvedex.modelRealm.AutoIncrementEntity;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both plain AutoIncrementEntity objects and this proxy answer the realmGet$/realmSet$ methods of
 * the proxy interface, as the casts in createUsingJsonStream and copy show. Here those methods go
 * to the stored row instead of to Java fields. That shared interface is what lets the static
 * methods below read any source object the same way, whether it is managed or not.
 */
public class br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxy extends br.com.calvedex.modelRealm.AutoIncrementEntity
        implements RealmObjectProxy, br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface {

    /**
     * Holds the position of each of the 25 columns in the table as the current schema sees it,
     * plus the highest column index. Every accessor and bulk writer in this class addresses
     * columns only through these values, so they must be filled in before any row is touched. The
     * 25 passed to the super constructor matches the 25 addColumnDetails calls below.
     */
    static final class AutoIncrementEntityColumnInfo extends ColumnInfo {
        /**
         * Also serves as the primary-key column in every lookup by id: findFirstLong,
         * nativeFindFirstInt and createRowWithPrimaryKey all receive this index.
         */
        long _idIndex;
        long userIndex;
        long configIndex;
        long farmIndex;
        long animalIndex;
        long racaIndex;
        long categoriaIndex;
        long especieIndex;
        long generoIndex;
        long identificadorIndex;
        long tipoIdentificadorIndex;
        long patologiaIndex;
        long tipoDeSaidaIndex;
        long tipoMedicamentoIndex;
        long medicamentoIndex;
        long eventoIndex;
        long tipoPesagemIndex;
        long oneSignalNotificationIndex;
        long tipoLoteAnimalIndex;
        long loteAnimalIndex;
        long tipoPartoIndex;
        long pessoaIndex;
        long personParticipantTypeIndex;
        long managementIndex;
        long orderedZooEventIndex;
        /**
         * Highest column index in the table. It is not one of the model's fields; copy and update
         * pass it to OsObjectBuilder when they build a row.
         */
        long maxColumnIndexValue;

        /**
         * Looks up the AutoIncrementEntity object schema by name and records where each field
         * lives. For all 25 fields the Java name and the internal column name passed to
         * addColumnDetails are the same string, so each field and its column share one name.
         */
        AutoIncrementEntityColumnInfo(OsSchemaInfo schemaInfo) {
            super(25);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AutoIncrementEntity");
            this._idIndex = this.addColumnDetails("_id", "_id", objectSchemaInfo);
            this.userIndex = this.addColumnDetails("user", "user", objectSchemaInfo);
            this.configIndex = this.addColumnDetails("config", "config", objectSchemaInfo);
            this.farmIndex = this.addColumnDetails("farm", "farm", objectSchemaInfo);
            this.animalIndex = this.addColumnDetails("animal", "animal", objectSchemaInfo);
            this.racaIndex = this.addColumnDetails("raca", "raca", objectSchemaInfo);
            this.categoriaIndex = this.addColumnDetails("categoria", "categoria", objectSchemaInfo);
            this.especieIndex = this.addColumnDetails("especie", "especie", objectSchemaInfo);
            this.generoIndex = this.addColumnDetails("genero", "genero", objectSchemaInfo);
            this.identificadorIndex = this.addColumnDetails("identificador", "identificador", objectSchemaInfo);
            this.tipoIdentificadorIndex = this.addColumnDetails("tipoIdentificador", "tipoIdentificador", objectSchemaInfo);
            this.patologiaIndex = this.addColumnDetails("patologia", "patologia", objectSchemaInfo);
            this.tipoDeSaidaIndex = this.addColumnDetails("tipoDeSaida", "tipoDeSaida", objectSchemaInfo);
            this.tipoMedicamentoIndex = this.addColumnDetails("tipoMedicamento", "tipoMedicamento", objectSchemaInfo);
            this.medicamentoIndex = this.addColumnDetails("medicamento", "medicamento", objectSchemaInfo);
            this.eventoIndex = this.addColumnDetails("evento", "evento", objectSchemaInfo);
            this.tipoPesagemIndex = this.addColumnDetails("tipoPesagem", "tipoPesagem", objectSchemaInfo);
            this.oneSignalNotificationIndex = this.addColumnDetails("oneSignalNotification", "oneSignalNotification", objectSchemaInfo);
            this.tipoLoteAnimalIndex = this.addColumnDetails("tipoLoteAnimal", "tipoLoteAnimal", objectSchemaInfo);
            this.loteAnimalIndex = this.addColumnDetails("loteAnimal", "loteAnimal", objectSchemaInfo);
            this.tipoPartoIndex = this.addColumnDetails("tipoParto", "tipoParto", objectSchemaInfo);
            this.pessoaIndex = this.addColumnDetails("pessoa", "pessoa", objectSchemaInfo);
            this.personParticipantTypeIndex = this.addColumnDetails("personParticipantType", "personParticipantType", objectSchemaInfo);
            this.managementIndex = this.addColumnDetails("management", "management", objectSchemaInfo);
            this.orderedZooEventIndex = this.addColumnDetails("orderedZooEvent", "orderedZooEvent", objectSchemaInfo);
            // Read only after every column is registered, so it reflects the full table as the
            // schema describes it.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Builds a copy of another column-info object. super(src, mutable) takes over the
         * base-class state, and copy(src, this) then carries across the 25 indexes and
         * maxColumnIndexValue, which the base class does not hold.
         */
        AutoIncrementEntityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base class clone this info without knowing the subclass. It goes through the
         * copy constructor above, so the result carries the same indexes with the requested
         * mutability.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new AutoIncrementEntityColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to this subclass, so passing column info of another model raises
         * ClassCastException. Every index field, maxColumnIndexValue included, has to appear in
         * this list. A field added to the class but left out here would keep the long default 0 in
         * copies and so point at column 0.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AutoIncrementEntityColumnInfo src = (AutoIncrementEntityColumnInfo) rawSrc;
            final AutoIncrementEntityColumnInfo dst = (AutoIncrementEntityColumnInfo) rawDst;
            dst._idIndex = src._idIndex;
            dst.userIndex = src.userIndex;
            dst.configIndex = src.configIndex;
            dst.farmIndex = src.farmIndex;
            dst.animalIndex = src.animalIndex;
            dst.racaIndex = src.racaIndex;
            dst.categoriaIndex = src.categoriaIndex;
            dst.especieIndex = src.especieIndex;
            dst.generoIndex = src.generoIndex;
            dst.identificadorIndex = src.identificadorIndex;
            dst.tipoIdentificadorIndex = src.tipoIdentificadorIndex;
            dst.patologiaIndex = src.patologiaIndex;
            dst.tipoDeSaidaIndex = src.tipoDeSaidaIndex;
            dst.tipoMedicamentoIndex = src.tipoMedicamentoIndex;
            dst.medicamentoIndex = src.medicamentoIndex;
            dst.eventoIndex = src.eventoIndex;
            dst.tipoPesagemIndex = src.tipoPesagemIndex;
            dst.oneSignalNotificationIndex = src.oneSignalNotificationIndex;
            dst.tipoLoteAnimalIndex = src.tipoLoteAnimalIndex;
            dst.loteAnimalIndex = src.loteAnimalIndex;
            dst.tipoPartoIndex = src.tipoPartoIndex;
            dst.pessoaIndex = src.pessoaIndex;
            dst.personParticipantTypeIndex = src.personParticipantTypeIndex;
            dst.managementIndex = src.managementIndex;
            dst.orderedZooEventIndex = src.orderedZooEventIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once, when the class is initialized, and returned as is by
     * getExpectedObjectSchemaInfo, so every caller sees the same schema description object.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Java runs field initializers only after the superclass constructor returns. Because these
     * two fields have no initializer, anything stored in them earlier in construction, for example
     * by realm$injectObjectContext, is kept. Adding "= null" here would erase it.
     */
    private AutoIncrementEntityColumnInfo columnInfo;
    /**
     * Holds the realm, row, default-value flag and excluded fields for this instance, and every
     * accessor below goes through it. realm$injectObjectContext treats a null value here as "not
     * yet attached".
     */
    private ProxyState<AutoIncrementEntity> proxyState;

    /**
     * The body dereferences proxyState, so proxyState must already be set when it runs. Each
     * caller in this class fills the thread-local object context before calling new, so that
     * realm$injectObjectContext can attach the row. Marking construction as finished switches
     * every setter from the construction branch to the live write branch, because the setters test
     * isUnderConstruction.
     */
    br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Attaches this proxy to the realm, row, column info, default-value flag and excluded fields
     * held in the current thread's object context. The early return makes repeat calls harmless,
     * so the first attachment stays. The cast expects this model's column info, and each caller in
     * this class passes column info for AutoIncrementEntity.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is per thread, so the proxy takes the row that was placed on this thread
        // just before construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (AutoIncrementEntityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<AutoIncrementEntity>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The setters read this flag during construction, so it has to be in place before
        // construction ends. Otherwise every value written in a model initializer would go the
        // wrong way.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid runs first, so a closed realm or one used from the wrong thread fails before
     * the row is read. Unlike the other getters there is no isNull test: the key is read with
     * getLong as a primitive and then boxed. For a managed object this getter therefore never
     * returns null.
     */
    @SuppressWarnings("cast")
    public Long realmGet$_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo._idIndex);
    }

    /**
     * While the object is under construction the call is dropped, so a key assigned by a model
     * initializer or constructor cannot change the row. Once the proxy is live, every call ends in
     * RealmException, even one that passes the current value.
     */
    public void realmSet$_id(Long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // The realm is validated before the throw, so a closed realm reports that problem rather
        // than the key message.
        proxyState.getRealm$realm().checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field '_id' cannot be changed after object was created.");
    }

    /**
     * Returns null when the cell is null, and otherwise the stored long boxed into a Long. The
     * isNull test has to come first, because getLong returns a primitive and can never report
     * null. The 23 getters that follow use the same pattern, each with its own column.
     */
    @SuppressWarnings("cast")
    public Long realmGet$user() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.userIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.userIndex);
    }

    /**
     * Has two branches. While the object is under construction, a value is written only if the
     * context accepts defaults, and then through the table with a last argument of true that flags
     * it as a default write. After construction the realm is validated, then null becomes setNull
     * and any other value becomes setLong. Example: realmSet$user(null) on a live proxy makes
     * realmGet$user() return null.
     */
    public void realmSet$user(Long value) {
        if (proxyState.isUnderConstruction()) {
            // acceptDefaultValue comes from the object context. newProxyInstance and the row
            // lookups in createOrUpdateUsingJsonObject and copyOrUpdate all pass false, so for
            // those proxies any values set during construction are dropped.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The Row from proxyState supplies both the table and this row's index for the
            // table-level write.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.userIndex, row.getIndex(), value, true);
            }
            return;
        }
        // Only the live branch calls checkIfValid; the construction branch writes without it.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.userIndex, value);
        }
    }

    /**
     * Same isNull-first read for configIndex. A stored 0 comes back as 0 and a null cell comes
     * back as null, so callers can tell the two apart.
     */
    @SuppressWarnings("cast")
    public Long realmGet$config() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.configIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.configIndex);
    }

    /**
     * Writes configIndex by the same rules as realmSet$user: ignored during construction unless
     * defaults are accepted, then setNull for null and setLong for anything else. Example:
     * realmSet$config(0L) stores 0, and the getter returns 0, not null.
     */
    public void realmSet$config(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.configIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.configIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.configIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.configIndex, value);
        }
    }

    /**
     * Reads farmIndex; a null cell is reported as null and never converted to 0.
     */
    @SuppressWarnings("cast")
    public Long realmGet$farm() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.farmIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.farmIndex);
    }

    /**
     * Same rules for farmIndex. The two JSON importers reach this column through this setter.
     * insert and insertOrUpdate skip it and write the column with native table calls instead.
     */
    public void realmSet$farm(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.farmIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.farmIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.farmIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.farmIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$animal() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.animalIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.animalIndex);
    }

    /**
     * Same rules for animalIndex. Writing null and writing 0 differ: null marks the cell as empty,
     * so realmGet$animal returns null, while 0 stays a stored number.
     */
    public void realmSet$animal(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.animalIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.animalIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.animalIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.animalIndex, value);
        }
    }

    /**
     * Reads racaIndex after validating the realm, like every other getter here.
     */
    @SuppressWarnings("cast")
    public Long realmGet$raca() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.racaIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.racaIndex);
    }

    /**
     * Same rules for racaIndex. The construction branch writes through the Table with the default
     * flag set to true; the live branch writes through the Row, which has no such flag.
     */
    public void realmSet$raca(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.racaIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.racaIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.racaIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.racaIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$categoria() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.categoriaIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.categoriaIndex);
    }

    /**
     * Same rules for categoriaIndex. On the live branch, a proxy whose realm is closed fails in
     * checkIfValid before anything is written.
     */
    public void realmSet$categoria(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.categoriaIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.categoriaIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.categoriaIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.categoriaIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$especie() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.especieIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.especieIndex);
    }

    /**
     * Same rules for especieIndex. The boxed Long is unboxed for setLong only after the null test,
     * which is why the null branch comes first; unboxing null would throw NullPointerException.
     */
    public void realmSet$especie(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.especieIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.especieIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.especieIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.especieIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$genero() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.generoIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.generoIndex);
    }

    /**
     * Same rules for generoIndex. When the context does not accept defaults, both null and
     * non-null values passed during construction are dropped, and the row keeps the values it was
     * created with.
     */
    public void realmSet$genero(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.generoIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.generoIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.generoIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.generoIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$identificador() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.identificadorIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.identificadorIndex);
    }

    /**
     * Same rules for identificadorIndex. This column is not the primary key, so unlike _id it can
     * be changed or cleared after the object is created.
     */
    public void realmSet$identificador(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.identificadorIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.identificadorIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.identificadorIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.identificadorIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$tipoIdentificador() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.tipoIdentificadorIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.tipoIdentificadorIndex);
    }

    /**
     * Same rules for tipoIdentificadorIndex. Each call on the live branch writes to the row at
     * once, and Realm only accepts such writes inside a write transaction.
     */
    public void realmSet$tipoIdentificador(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tipoIdentificadorIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.tipoIdentificadorIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tipoIdentificadorIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.tipoIdentificadorIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$patologia() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.patologiaIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.patologiaIndex);
    }

    /**
     * Same rules for patologiaIndex. Example on the live branch: realmSet$patologia(12L) followed
     * by realmGet$patologia() returns 12, and realmSet$patologia(null) then makes it return null.
     */
    public void realmSet$patologia(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.patologiaIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.patologiaIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.patologiaIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.patologiaIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$tipoDeSaida() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.tipoDeSaidaIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.tipoDeSaidaIndex);
    }

    /**
     * Same rules for tipoDeSaidaIndex. createDetachedCopy calls the setter of a new plain object,
     * not this one, so detaching never writes to this row.
     */
    public void realmSet$tipoDeSaida(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tipoDeSaidaIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.tipoDeSaidaIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tipoDeSaidaIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.tipoDeSaidaIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$tipoMedicamento() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.tipoMedicamentoIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.tipoMedicamentoIndex);
    }

    /**
     * Same rules for tipoMedicamentoIndex. The index comes from columnInfo, so the setter follows
     * the column wherever the schema places it in the table.
     */
    public void realmSet$tipoMedicamento(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tipoMedicamentoIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.tipoMedicamentoIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tipoMedicamentoIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.tipoMedicamentoIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$medicamento() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.medicamentoIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.medicamentoIndex);
    }

    /**
     * Same rules for medicamentoIndex. The construction branch takes the row straight from
     * proxyState and does not call checkIfValid.
     */
    public void realmSet$medicamento(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.medicamentoIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.medicamentoIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.medicamentoIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.medicamentoIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$evento() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.eventoIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.eventoIndex);
    }

    /**
     * Same rules for eventoIndex. copy and update never call this setter; they read the source
     * value and hand it to OsObjectBuilder.
     */
    public void realmSet$evento(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.eventoIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.eventoIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.eventoIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.eventoIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$tipoPesagem() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.tipoPesagemIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.tipoPesagemIndex);
    }

    /**
     * Same rules for tipoPesagemIndex. createOrUpdateUsingJsonObject calls it only when the JSON
     * object has this key, so an absent key leaves the column alone.
     */
    public void realmSet$tipoPesagem(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tipoPesagemIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.tipoPesagemIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tipoPesagemIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.tipoPesagemIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$oneSignalNotification() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.oneSignalNotificationIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.oneSignalNotificationIndex);
    }

    /**
     * Same rules for oneSignalNotificationIndex. During construction with defaults accepted, null
     * goes to Table.setNull and a number goes to Table.setLong, both for this row's index.
     */
    public void realmSet$oneSignalNotification(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.oneSignalNotificationIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.oneSignalNotificationIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.oneSignalNotificationIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.oneSignalNotificationIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$tipoLoteAnimal() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.tipoLoteAnimalIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.tipoLoteAnimalIndex);
    }

    /**
     * Same rules for tipoLoteAnimalIndex. createUsingJsonStream calls this setter on an unmanaged
     * object rather than on a proxy, so for streamed JSON this method is not the one that runs.
     */
    public void realmSet$tipoLoteAnimal(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tipoLoteAnimalIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.tipoLoteAnimalIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tipoLoteAnimalIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.tipoLoteAnimalIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$loteAnimal() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.loteAnimalIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.loteAnimalIndex);
    }

    /**
     * Same rules for loteAnimalIndex. A live write replaces any earlier value in this cell with no
     * check against the old value.
     */
    public void realmSet$loteAnimal(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.loteAnimalIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.loteAnimalIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.loteAnimalIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.loteAnimalIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$tipoParto() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.tipoPartoIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.tipoPartoIndex);
    }

    /**
     * Same rules for tipoPartoIndex. Example: realmSet$tipoParto(3L) on a live proxy runs
     * checkIfValid, then Row.setLong on tipoPartoIndex with 3.
     */
    public void realmSet$tipoParto(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tipoPartoIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.tipoPartoIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tipoPartoIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.tipoPartoIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$pessoa() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pessoaIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.pessoaIndex);
    }

    /**
     * Same rules for pessoaIndex. A value is stored as a plain long; nothing here checks that it
     * refers to any other stored object.
     */
    public void realmSet$pessoa(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pessoaIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.pessoaIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pessoaIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.pessoaIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$personParticipantType() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.personParticipantTypeIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.personParticipantTypeIndex);
    }

    /**
     * Same rules for personParticipantTypeIndex. Writes made while the object is under
     * construction are ignored unless the context flag accepts defaults.
     */
    public void realmSet$personParticipantType(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.personParticipantTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.personParticipantTypeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.personParticipantTypeIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.personParticipantTypeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$management() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.managementIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.managementIndex);
    }

    /**
     * Same rules for managementIndex. The null branch uses setNull rather than writing some
     * placeholder number.
     */
    public void realmSet$management(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.managementIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.managementIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.managementIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.managementIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$orderedZooEvent() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.orderedZooEventIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.orderedZooEventIndex);
    }

    /**
     * Same rules for orderedZooEventIndex, the last of the 24 nullable columns, whose setters all
     * follow this one pattern.
     */
    public void realmSet$orderedZooEvent(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.orderedZooEventIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.orderedZooEventIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.orderedZooEventIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.orderedZooEventIndex, value);
        }
    }

    /**
     * Describes the table this proxy expects: named AutoIncrementEntity, with 25 persisted
     * properties and no computed ones, all of type INTEGER. Only _id gets true for the three
     * flags, which matches its use as the primary key in the lookups and messages below. The other
     * 24 get false for all three, and their getters treat them as nullable. The order of these
     * calls mirrors the order of addColumnDetails in the column info.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AutoIncrementEntity", 25, 0);
        builder.addPersistedProperty("_id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("user", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("config", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("farm", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("animal", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("raca", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("categoria", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("especie", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("genero", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("identificador", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("tipoIdentificador", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("patologia", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("tipoDeSaida", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("tipoMedicamento", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("medicamento", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("evento", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("tipoPesagem", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("oneSignalNotification", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("tipoLoteAnimal", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("loteAnimal", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("tipoParto", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("pessoa", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("personParticipantType", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("management", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("orderedZooEvent", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    /**
     * Returns the single instance built at class load; nothing is rebuilt per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column positions against the given schema. Each call builds a new column-info
     * object.
     */
    public static AutoIncrementEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AutoIncrementEntityColumnInfo(schemaInfo);
    }

    /**
     * Matches the name passed to the schema builder and to ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "AutoIncrementEntity";
    }

    /**
     * Exposes the internal class name as a compile-time constant, usable where Java requires a
     * constant expression, such as annotation values or switch labels.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "AutoIncrementEntity";
    }

    /**
     * Returns a managed object whose columns take the values present in json. With update set to
     * true, it first tries to reuse the row whose _id equals the JSON _id; otherwise, or when no
     * row matches, it creates a row keyed by that _id. Keys absent from json leave a column as it
     * is, and keys mapped to JSON null set it to null. Example: with update true and row 5
     * present, {"_id":5,"farm":null,"user":3} sets user to 3, clears farm and keeps the other 22
     * columns.
     */
    public static AutoIncrementEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // An empty list, so createObjectInternal excludes no fields when it builds a new row.
        final List<String> excludeFields = Collections.emptyList();
        br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(AutoIncrementEntity.class);
            final AutoIncrementEntityColumnInfo columnInfo = (AutoIncrementEntityColumnInfo) realm.getSchema().getColumnInfo(AutoIncrementEntity.class);
            long pkColumnIndex = columnInfo._idIndex;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true both for a JSON null and for a missing key. An object
            // without _id therefore skips this lookup and then reaches the
            // IllegalArgumentException below.
            if (!json.isNull("_id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("_id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The thread-local context holds the found row only long enough for the
                // constructor to pick it up. It is cleared in finally, so a failure during
                // construction leaves no stale row for the next proxy built on this thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(AutoIncrementEntity.class), false, Collections.<String> emptyList());
                    obj = new br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false, when _id is null or missing, or when no row has that key.
        // has() separates a missing key, which is an error, from an explicit null key, which is
        // passed on as a null primary key.
        if (obj == null) {
            if (json.has("_id")) {
                if (json.isNull("_id")) {
                    obj = (br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxy) realm.createObjectInternal(AutoIncrementEntity.class, null, true, excludeFields);
                } else {
                    obj = (br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxy) realm.createObjectInternal(AutoIncrementEntity.class, json.getLong("_id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field '_id'.");
            }
        }
        // The object is fully constructed at this point, so each setter takes its live branch:
        // validate the realm, then write the row.
        final br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface objProxy = (br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) obj;
        // Each field block tests has() before isNull(). Because isNull is also true for missing
        // keys, checking has() first is what keeps an absent key from clearing a column.
        if (json.has("user")) {
            if (json.isNull("user")) {
                objProxy.realmSet$user(null);
            } else {
                // getLong returns a primitive, which is boxed into the Long argument of the
                // setter. A value that org.json cannot turn into a long makes this method throw
                // JSONException.
                objProxy.realmSet$user((long) json.getLong("user"));
            }
        }
        if (json.has("config")) {
            if (json.isNull("config")) {
                objProxy.realmSet$config(null);
            } else {
                objProxy.realmSet$config((long) json.getLong("config"));
            }
        }
        if (json.has("farm")) {
            if (json.isNull("farm")) {
                objProxy.realmSet$farm(null);
            } else {
                objProxy.realmSet$farm((long) json.getLong("farm"));
            }
        }
        if (json.has("animal")) {
            if (json.isNull("animal")) {
                objProxy.realmSet$animal(null);
            } else {
                objProxy.realmSet$animal((long) json.getLong("animal"));
            }
        }
        if (json.has("raca")) {
            if (json.isNull("raca")) {
                objProxy.realmSet$raca(null);
            } else {
                objProxy.realmSet$raca((long) json.getLong("raca"));
            }
        }
        if (json.has("categoria")) {
            if (json.isNull("categoria")) {
                objProxy.realmSet$categoria(null);
            } else {
                objProxy.realmSet$categoria((long) json.getLong("categoria"));
            }
        }
        if (json.has("especie")) {
            if (json.isNull("especie")) {
                objProxy.realmSet$especie(null);
            } else {
                objProxy.realmSet$especie((long) json.getLong("especie"));
            }
        }
        if (json.has("genero")) {
            if (json.isNull("genero")) {
                objProxy.realmSet$genero(null);
            } else {
                objProxy.realmSet$genero((long) json.getLong("genero"));
            }
        }
        if (json.has("identificador")) {
            if (json.isNull("identificador")) {
                objProxy.realmSet$identificador(null);
            } else {
                objProxy.realmSet$identificador((long) json.getLong("identificador"));
            }
        }
        if (json.has("tipoIdentificador")) {
            if (json.isNull("tipoIdentificador")) {
                objProxy.realmSet$tipoIdentificador(null);
            } else {
                objProxy.realmSet$tipoIdentificador((long) json.getLong("tipoIdentificador"));
            }
        }
        if (json.has("patologia")) {
            if (json.isNull("patologia")) {
                objProxy.realmSet$patologia(null);
            } else {
                objProxy.realmSet$patologia((long) json.getLong("patologia"));
            }
        }
        if (json.has("tipoDeSaida")) {
            if (json.isNull("tipoDeSaida")) {
                objProxy.realmSet$tipoDeSaida(null);
            } else {
                objProxy.realmSet$tipoDeSaida((long) json.getLong("tipoDeSaida"));
            }
        }
        if (json.has("tipoMedicamento")) {
            if (json.isNull("tipoMedicamento")) {
                objProxy.realmSet$tipoMedicamento(null);
            } else {
                objProxy.realmSet$tipoMedicamento((long) json.getLong("tipoMedicamento"));
            }
        }
        if (json.has("medicamento")) {
            if (json.isNull("medicamento")) {
                objProxy.realmSet$medicamento(null);
            } else {
                objProxy.realmSet$medicamento((long) json.getLong("medicamento"));
            }
        }
        if (json.has("evento")) {
            if (json.isNull("evento")) {
                objProxy.realmSet$evento(null);
            } else {
                objProxy.realmSet$evento((long) json.getLong("evento"));
            }
        }
        if (json.has("tipoPesagem")) {
            if (json.isNull("tipoPesagem")) {
                objProxy.realmSet$tipoPesagem(null);
            } else {
                objProxy.realmSet$tipoPesagem((long) json.getLong("tipoPesagem"));
            }
        }
        if (json.has("oneSignalNotification")) {
            if (json.isNull("oneSignalNotification")) {
                objProxy.realmSet$oneSignalNotification(null);
            } else {
                objProxy.realmSet$oneSignalNotification((long) json.getLong("oneSignalNotification"));
            }
        }
        if (json.has("tipoLoteAnimal")) {
            if (json.isNull("tipoLoteAnimal")) {
                objProxy.realmSet$tipoLoteAnimal(null);
            } else {
                objProxy.realmSet$tipoLoteAnimal((long) json.getLong("tipoLoteAnimal"));
            }
        }
        if (json.has("loteAnimal")) {
            if (json.isNull("loteAnimal")) {
                objProxy.realmSet$loteAnimal(null);
            } else {
                objProxy.realmSet$loteAnimal((long) json.getLong("loteAnimal"));
            }
        }
        if (json.has("tipoParto")) {
            if (json.isNull("tipoParto")) {
                objProxy.realmSet$tipoParto(null);
            } else {
                objProxy.realmSet$tipoParto((long) json.getLong("tipoParto"));
            }
        }
        if (json.has("pessoa")) {
            if (json.isNull("pessoa")) {
                objProxy.realmSet$pessoa(null);
            } else {
                objProxy.realmSet$pessoa((long) json.getLong("pessoa"));
            }
        }
        if (json.has("personParticipantType")) {
            if (json.isNull("personParticipantType")) {
                objProxy.realmSet$personParticipantType(null);
            } else {
                objProxy.realmSet$personParticipantType((long) json.getLong("personParticipantType"));
            }
        }
        if (json.has("management")) {
            if (json.isNull("management")) {
                objProxy.realmSet$management(null);
            } else {
                objProxy.realmSet$management((long) json.getLong("management"));
            }
        }
        // The blocks write separate columns, so their order does not change the result.
        if (json.has("orderedZooEvent")) {
            if (json.isNull("orderedZooEvent")) {
                objProxy.realmSet$orderedZooEvent(null);
            } else {
                objProxy.realmSet$orderedZooEvent((long) json.getLong("orderedZooEvent"));
            }
        }
        // The caller receives the managed proxy, not a detached copy.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain, unmanaged AutoIncrementEntity, and
     * copies it into the realm with copyToRealm only at the end. An exception while reading
     * therefore leaves nothing written by this method. Unknown names are skipped, JSON null is
     * consumed and turned into a null field, and a missing _id is reported only after the whole
     * object has been read.
     */
    @SuppressWarnings("cast")
    public static AutoIncrementEntity createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // Set as soon as the _id name appears, even when its value is null. So {"_id":null} passes
        // the check below, and a null key reaches copyToRealm.
        boolean jsonHasPrimaryKey = false;
        final AutoIncrementEntity obj = new AutoIncrementEntity();
        final br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface objProxy = (br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("_id")) {
                // peek tells a JSON null from a number without consuming either. nextLong cannot
                // read a null token, so a null is consumed with skipValue instead.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$_id((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$_id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("user")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$user((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$user(null);
                }
            } else if (name.equals("config")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$config((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$config(null);
                }
            } else if (name.equals("farm")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$farm((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$farm(null);
                }
            } else if (name.equals("animal")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$animal((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$animal(null);
                }
            } else if (name.equals("raca")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$raca((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$raca(null);
                }
            } else if (name.equals("categoria")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$categoria((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$categoria(null);
                }
            } else if (name.equals("especie")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$especie((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$especie(null);
                }
            } else if (name.equals("genero")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$genero((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$genero(null);
                }
            } else if (name.equals("identificador")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$identificador((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$identificador(null);
                }
            } else if (name.equals("tipoIdentificador")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tipoIdentificador((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tipoIdentificador(null);
                }
            } else if (name.equals("patologia")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$patologia((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$patologia(null);
                }
            } else if (name.equals("tipoDeSaida")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tipoDeSaida((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tipoDeSaida(null);
                }
            } else if (name.equals("tipoMedicamento")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tipoMedicamento((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tipoMedicamento(null);
                }
            } else if (name.equals("medicamento")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$medicamento((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$medicamento(null);
                }
            } else if (name.equals("evento")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$evento((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$evento(null);
                }
            } else if (name.equals("tipoPesagem")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tipoPesagem((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tipoPesagem(null);
                }
            } else if (name.equals("oneSignalNotification")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$oneSignalNotification((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$oneSignalNotification(null);
                }
            } else if (name.equals("tipoLoteAnimal")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tipoLoteAnimal((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tipoLoteAnimal(null);
                }
            } else if (name.equals("loteAnimal")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$loteAnimal((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$loteAnimal(null);
                }
            } else if (name.equals("tipoParto")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tipoParto((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tipoParto(null);
                }
            } else if (name.equals("pessoa")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pessoa((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pessoa(null);
                }
            } else if (name.equals("personParticipantType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$personParticipantType((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$personParticipantType(null);
                }
            } else if (name.equals("management")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$management((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$management(null);
                }
            } else if (name.equals("orderedZooEvent")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$orderedZooEvent((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$orderedZooEvent(null);
                }
            } else {
                // Names this model does not know are skipped whole, nested objects and arrays
                // included, so extra JSON properties do not stop parsing.
                reader.skipValue();
            }
        }
        // Closes the object opened by beginObject. The reader then sits after this object, so a
        // caller can go on reading the stream.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field '_id'.");
        }
        // The row is created and filled here. The returned instance is the managed one; obj itself
        // stays unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy. It fills the thread-local context, constructs the
     * proxy (which reads the context) and clears the context again. Passing false for
     * acceptDefaultValue makes the setters drop any values a model initializer sets during
     * construction, so the row keeps the values it already holds.
     */
    private static br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(AutoIncrementEntity.class), false, Collections.<String> emptyList());
        br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxy obj = new br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Copies a model object into this realm. Objects managed by a realm on another thread are
     * rejected, and objects already managed by a realm at the same path come back unchanged.
     * Otherwise the cache is checked, so an object reached twice in one operation maps to one
     * managed object. With update set and a row already holding the object's _id, that row is
     * overwritten through update; in every other case copy creates a new row.
     */
    public static AutoIncrementEntity copyOrUpdate(Realm realm, AutoIncrementEntityColumnInfo columnInfo, AutoIncrementEntity object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Thread ids are compared first, so an object from another thread is rejected even
                // when it belongs to this same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An equal path means the same realm file, so nothing is copied and the caller
                // gets back the very object it passed in.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps each source object to its managed counterpart for the length of one
        // operation.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AutoIncrementEntity) cachedRealmObject;
        }

        br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxy realmObject = null;
        // canUpdate starts out equal to update and drops to false when no row has the key. That
        // case falls through to copy with the update argument still true.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(AutoIncrementEntity.class);
            long pkColumnIndex = columnInfo._idIndex;
            long rowIndex = table.findFirstLong(pkColumnIndex, ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$_id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The new proxy goes into the cache before update runs, so the same source met
                    // again in this operation resolves to this proxy.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update rewrites every column of the row it found; copy builds a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all 25 values from newObject, wraps it in a proxy and caches the
     * pair. The cache check at the top returns an earlier result for the same source. Null values
     * of the 24 optional columns are handed to the builder as null. The caller's flags go straight
     * to OsObjectBuilder.
     */
    public static AutoIncrementEntity copy(Realm realm, AutoIncrementEntityColumnInfo columnInfo, AutoIncrementEntity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AutoIncrementEntity) cachedRealmObject;
        }

        br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface realmObjectSource = (br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(AutoIncrementEntity.class);
        // The builder collects values by column index and writes them in one step at
        // createNewObject, unlike insert, which makes one native call per column.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo._idIndex, realmObjectSource.realmGet$_id());
        builder.addInteger(columnInfo.userIndex, realmObjectSource.realmGet$user());
        builder.addInteger(columnInfo.configIndex, realmObjectSource.realmGet$config());
        builder.addInteger(columnInfo.farmIndex, realmObjectSource.realmGet$farm());
        builder.addInteger(columnInfo.animalIndex, realmObjectSource.realmGet$animal());
        builder.addInteger(columnInfo.racaIndex, realmObjectSource.realmGet$raca());
        builder.addInteger(columnInfo.categoriaIndex, realmObjectSource.realmGet$categoria());
        builder.addInteger(columnInfo.especieIndex, realmObjectSource.realmGet$especie());
        builder.addInteger(columnInfo.generoIndex, realmObjectSource.realmGet$genero());
        builder.addInteger(columnInfo.identificadorIndex, realmObjectSource.realmGet$identificador());
        builder.addInteger(columnInfo.tipoIdentificadorIndex, realmObjectSource.realmGet$tipoIdentificador());
        builder.addInteger(columnInfo.patologiaIndex, realmObjectSource.realmGet$patologia());
        builder.addInteger(columnInfo.tipoDeSaidaIndex, realmObjectSource.realmGet$tipoDeSaida());
        builder.addInteger(columnInfo.tipoMedicamentoIndex, realmObjectSource.realmGet$tipoMedicamento());
        builder.addInteger(columnInfo.medicamentoIndex, realmObjectSource.realmGet$medicamento());
        builder.addInteger(columnInfo.eventoIndex, realmObjectSource.realmGet$evento());
        builder.addInteger(columnInfo.tipoPesagemIndex, realmObjectSource.realmGet$tipoPesagem());
        builder.addInteger(columnInfo.oneSignalNotificationIndex, realmObjectSource.realmGet$oneSignalNotification());
        builder.addInteger(columnInfo.tipoLoteAnimalIndex, realmObjectSource.realmGet$tipoLoteAnimal());
        builder.addInteger(columnInfo.loteAnimalIndex, realmObjectSource.realmGet$loteAnimal());
        builder.addInteger(columnInfo.tipoPartoIndex, realmObjectSource.realmGet$tipoParto());
        builder.addInteger(columnInfo.pessoaIndex, realmObjectSource.realmGet$pessoa());
        builder.addInteger(columnInfo.personParticipantTypeIndex, realmObjectSource.realmGet$personParticipantType());
        builder.addInteger(columnInfo.managementIndex, realmObjectSource.realmGet$management());
        builder.addInteger(columnInfo.orderedZooEventIndex, realmObjectSource.realmGet$orderedZooEvent());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // The proxy is made only after the row exists, so newProxyInstance can hand the row to the
        // constructor through the context.
        br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Once cached, a repeated source returns this proxy at the top of copy instead of building
        // a second row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object as a new row and returns its row index, using native table calls directly.
     * An object already managed by a realm at this path is not written again; its current row
     * index is returned. A key that already exists raises the duplicate-key exception. Because the
     * row is new, only non-null columns are written. Example: an object with _id 9, farm 4 and
     * every other field null yields a row keyed 9 whose only value write is farm = 4.
     */
    public static long insert(Realm realm, AutoIncrementEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // No values are read from the object on this path; only its row index is returned.
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(AutoIncrementEntity.class);
        // The native pointer is fetched once and reused by every nativeSetLong below.
        long tableNativePtr = table.getNativePtr();
        AutoIncrementEntityColumnInfo columnInfo = (AutoIncrementEntityColumnInfo) realm.getSchema().getColumnInfo(AutoIncrementEntity.class);
        long pkColumnIndex = columnInfo._idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$_id();
        // A null _id skips the search and goes straight to createRowWithPrimaryKey with a null
        // key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$_id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$_id());
        } else {
            // Any match ends in this exception, so insert never overwrites an existing row,
            // whereas insertOrUpdate reuses it.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is recorded before its columns are set, so the rest of the operation can find it
        // by its source object.
        cache.put(object, rowIndex);
        Long realmGet$user = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$user();
        if (realmGet$user != null) {
            // The last argument false marks an ordinary write, not a default, unlike the
            // construction branch of the setters, which passes true.
            Table.nativeSetLong(tableNativePtr, columnInfo.userIndex, rowIndex, realmGet$user, false);
        }
        Long realmGet$config = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$config();
        if (realmGet$config != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.configIndex, rowIndex, realmGet$config, false);
        }
        Long realmGet$farm = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$farm();
        if (realmGet$farm != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.farmIndex, rowIndex, realmGet$farm, false);
        }
        Long realmGet$animal = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$animal();
        if (realmGet$animal != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.animalIndex, rowIndex, realmGet$animal, false);
        }
        Long realmGet$raca = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$raca();
        if (realmGet$raca != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.racaIndex, rowIndex, realmGet$raca, false);
        }
        Long realmGet$categoria = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$categoria();
        if (realmGet$categoria != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.categoriaIndex, rowIndex, realmGet$categoria, false);
        }
        Long realmGet$especie = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$especie();
        if (realmGet$especie != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.especieIndex, rowIndex, realmGet$especie, false);
        }
        Long realmGet$genero = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$genero();
        if (realmGet$genero != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.generoIndex, rowIndex, realmGet$genero, false);
        }
        Long realmGet$identificador = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$identificador();
        if (realmGet$identificador != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.identificadorIndex, rowIndex, realmGet$identificador, false);
        }
        Long realmGet$tipoIdentificador = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$tipoIdentificador();
        if (realmGet$tipoIdentificador != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.tipoIdentificadorIndex, rowIndex, realmGet$tipoIdentificador, false);
        }
        Long realmGet$patologia = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$patologia();
        if (realmGet$patologia != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.patologiaIndex, rowIndex, realmGet$patologia, false);
        }
        Long realmGet$tipoDeSaida = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$tipoDeSaida();
        if (realmGet$tipoDeSaida != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.tipoDeSaidaIndex, rowIndex, realmGet$tipoDeSaida, false);
        }
        Long realmGet$tipoMedicamento = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$tipoMedicamento();
        if (realmGet$tipoMedicamento != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.tipoMedicamentoIndex, rowIndex, realmGet$tipoMedicamento, false);
        }
        Long realmGet$medicamento = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$medicamento();
        if (realmGet$medicamento != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.medicamentoIndex, rowIndex, realmGet$medicamento, false);
        }
        Long realmGet$evento = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$evento();
        if (realmGet$evento != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.eventoIndex, rowIndex, realmGet$evento, false);
        }
        Long realmGet$tipoPesagem = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$tipoPesagem();
        if (realmGet$tipoPesagem != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.tipoPesagemIndex, rowIndex, realmGet$tipoPesagem, false);
        }
        Long realmGet$oneSignalNotification = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$oneSignalNotification();
        if (realmGet$oneSignalNotification != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.oneSignalNotificationIndex, rowIndex, realmGet$oneSignalNotification, false);
        }
        Long realmGet$tipoLoteAnimal = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$tipoLoteAnimal();
        if (realmGet$tipoLoteAnimal != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.tipoLoteAnimalIndex, rowIndex, realmGet$tipoLoteAnimal, false);
        }
        Long realmGet$loteAnimal = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$loteAnimal();
        if (realmGet$loteAnimal != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.loteAnimalIndex, rowIndex, realmGet$loteAnimal, false);
        }
        Long realmGet$tipoParto = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$tipoParto();
        if (realmGet$tipoParto != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.tipoPartoIndex, rowIndex, realmGet$tipoParto, false);
        }
        Long realmGet$pessoa = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$pessoa();
        if (realmGet$pessoa != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.pessoaIndex, rowIndex, realmGet$pessoa, false);
        }
        Long realmGet$personParticipantType = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$personParticipantType();
        if (realmGet$personParticipantType != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.personParticipantTypeIndex, rowIndex, realmGet$personParticipantType, false);
        }
        Long realmGet$management = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$management();
        if (realmGet$management != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.managementIndex, rowIndex, realmGet$management, false);
        }
        Long realmGet$orderedZooEvent = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$orderedZooEvent();
        if (realmGet$orderedZooEvent != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.orderedZooEventIndex, rowIndex, realmGet$orderedZooEvent, false);
        }
        return rowIndex;
    }

    /**
     * Does the single-object insert for each element, but looks up the table, native pointer and
     * column info once before the loop. Elements already in cache are skipped, so a list holding
     * the same object twice writes it once. Managed objects from a realm at this path are recorded
     * with their existing row index and not written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(AutoIncrementEntity.class);
        long tableNativePtr = table.getNativePtr();
        AutoIncrementEntityColumnInfo columnInfo = (AutoIncrementEntityColumnInfo) realm.getSchema().getColumnInfo(AutoIncrementEntity.class);
        long pkColumnIndex = columnInfo._idIndex;
        AutoIncrementEntity object = null;
        while (objects.hasNext()) {
            // The cast expects each element to be an AutoIncrementEntity, although the iterator's
            // type promises only RealmModel.
            object = (AutoIncrementEntity) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                } else {
                    long rowIndex = Table.NO_MATCH;
                    Object primaryKeyValue = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$_id();
                    if (primaryKeyValue != null) {
                        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$_id());
                    }
                    if (rowIndex == Table.NO_MATCH) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$_id());
                    } else {
                        // A row created by an earlier element of this same iterator counts as a
                        // match. Two different objects with the same _id therefore end in the
                        // duplicate-key exception on the second one.
                        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                    }
                    // Recording the row index here is also what makes the cache check above skip
                    // this object if it appears again.
                    cache.put(object, rowIndex);
                    Long realmGet$user = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$user();
                    if (realmGet$user != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.userIndex, rowIndex, realmGet$user, false);
                    }
                    Long realmGet$config = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$config();
                    if (realmGet$config != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.configIndex, rowIndex, realmGet$config, false);
                    }
                    Long realmGet$farm = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$farm();
                    if (realmGet$farm != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.farmIndex, rowIndex, realmGet$farm, false);
                    }
                    Long realmGet$animal = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$animal();
                    if (realmGet$animal != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.animalIndex, rowIndex, realmGet$animal, false);
                    }
                    Long realmGet$raca = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$raca();
                    if (realmGet$raca != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.racaIndex, rowIndex, realmGet$raca, false);
                    }
                    Long realmGet$categoria = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$categoria();
                    if (realmGet$categoria != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.categoriaIndex, rowIndex, realmGet$categoria, false);
                    }
                    Long realmGet$especie = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$especie();
                    if (realmGet$especie != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.especieIndex, rowIndex, realmGet$especie, false);
                    }
                    Long realmGet$genero = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$genero();
                    if (realmGet$genero != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.generoIndex, rowIndex, realmGet$genero, false);
                    }
                    Long realmGet$identificador = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$identificador();
                    if (realmGet$identificador != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.identificadorIndex, rowIndex, realmGet$identificador, false);
                    }
                    Long realmGet$tipoIdentificador = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$tipoIdentificador();
                    if (realmGet$tipoIdentificador != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.tipoIdentificadorIndex, rowIndex, realmGet$tipoIdentificador, false);
                    }
                    Long realmGet$patologia = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$patologia();
                    if (realmGet$patologia != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.patologiaIndex, rowIndex, realmGet$patologia, false);
                    }
                    Long realmGet$tipoDeSaida = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$tipoDeSaida();
                    if (realmGet$tipoDeSaida != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.tipoDeSaidaIndex, rowIndex, realmGet$tipoDeSaida, false);
                    }
                    Long realmGet$tipoMedicamento = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$tipoMedicamento();
                    if (realmGet$tipoMedicamento != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.tipoMedicamentoIndex, rowIndex, realmGet$tipoMedicamento, false);
                    }
                    Long realmGet$medicamento = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$medicamento();
                    if (realmGet$medicamento != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.medicamentoIndex, rowIndex, realmGet$medicamento, false);
                    }
                    Long realmGet$evento = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$evento();
                    if (realmGet$evento != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.eventoIndex, rowIndex, realmGet$evento, false);
                    }
                    Long realmGet$tipoPesagem = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$tipoPesagem();
                    if (realmGet$tipoPesagem != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.tipoPesagemIndex, rowIndex, realmGet$tipoPesagem, false);
                    }
                    Long realmGet$oneSignalNotification = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$oneSignalNotification();
                    if (realmGet$oneSignalNotification != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.oneSignalNotificationIndex, rowIndex, realmGet$oneSignalNotification, false);
                    }
                    Long realmGet$tipoLoteAnimal = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$tipoLoteAnimal();
                    if (realmGet$tipoLoteAnimal != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.tipoLoteAnimalIndex, rowIndex, realmGet$tipoLoteAnimal, false);
                    }
                    Long realmGet$loteAnimal = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$loteAnimal();
                    if (realmGet$loteAnimal != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.loteAnimalIndex, rowIndex, realmGet$loteAnimal, false);
                    }
                    Long realmGet$tipoParto = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$tipoParto();
                    if (realmGet$tipoParto != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.tipoPartoIndex, rowIndex, realmGet$tipoParto, false);
                    }
                    Long realmGet$pessoa = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$pessoa();
                    if (realmGet$pessoa != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.pessoaIndex, rowIndex, realmGet$pessoa, false);
                    }
                    Long realmGet$personParticipantType = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$personParticipantType();
                    if (realmGet$personParticipantType != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.personParticipantTypeIndex, rowIndex, realmGet$personParticipantType, false);
                    }
                    Long realmGet$management = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$management();
                    if (realmGet$management != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.managementIndex, rowIndex, realmGet$management, false);
                    }
                    Long realmGet$orderedZooEvent = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$orderedZooEvent();
                    if (realmGet$orderedZooEvent != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.orderedZooEventIndex, rowIndex, realmGet$orderedZooEvent, false);
                    }
                }
            }
        }
    }

    /**
     * Upserts one object by _id: an existing row with that key is reused instead of rejected, and
     * then every optional column is written, with nulls written as nulls, so the row ends up
     * matching the object. Example: a stored row with farm 7 and an object with the same _id and
     * farm null ends with farm null, where insert would have thrown on the duplicate key.
     */
    public static long insertOrUpdate(Realm realm, AutoIncrementEntity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(AutoIncrementEntity.class);
        long tableNativePtr = table.getNativePtr();
        AutoIncrementEntityColumnInfo columnInfo = (AutoIncrementEntityColumnInfo) realm.getSchema().getColumnInfo(AutoIncrementEntity.class);
        long pkColumnIndex = columnInfo._idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$_id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$_id());
        }
        // Only a miss creates a row. A hit falls through with rowIndex pointing at the existing
        // row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$_id());
        }
        cache.put(object, rowIndex);
        Long realmGet$user = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$user();
        if (realmGet$user != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.userIndex, rowIndex, realmGet$user, false);
        } else {
            // Unlike insert, null is written explicitly, because the row may be an existing one
            // whose old value has to be cleared.
            Table.nativeSetNull(tableNativePtr, columnInfo.userIndex, rowIndex, false);
        }
        Long realmGet$config = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$config();
        if (realmGet$config != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.configIndex, rowIndex, realmGet$config, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.configIndex, rowIndex, false);
        }
        Long realmGet$farm = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$farm();
        if (realmGet$farm != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.farmIndex, rowIndex, realmGet$farm, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.farmIndex, rowIndex, false);
        }
        Long realmGet$animal = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$animal();
        if (realmGet$animal != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.animalIndex, rowIndex, realmGet$animal, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.animalIndex, rowIndex, false);
        }
        Long realmGet$raca = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$raca();
        if (realmGet$raca != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.racaIndex, rowIndex, realmGet$raca, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.racaIndex, rowIndex, false);
        }
        Long realmGet$categoria = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$categoria();
        if (realmGet$categoria != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.categoriaIndex, rowIndex, realmGet$categoria, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.categoriaIndex, rowIndex, false);
        }
        Long realmGet$especie = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$especie();
        if (realmGet$especie != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.especieIndex, rowIndex, realmGet$especie, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.especieIndex, rowIndex, false);
        }
        Long realmGet$genero = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$genero();
        if (realmGet$genero != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.generoIndex, rowIndex, realmGet$genero, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.generoIndex, rowIndex, false);
        }
        Long realmGet$identificador = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$identificador();
        if (realmGet$identificador != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.identificadorIndex, rowIndex, realmGet$identificador, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.identificadorIndex, rowIndex, false);
        }
        Long realmGet$tipoIdentificador = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$tipoIdentificador();
        if (realmGet$tipoIdentificador != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.tipoIdentificadorIndex, rowIndex, realmGet$tipoIdentificador, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tipoIdentificadorIndex, rowIndex, false);
        }
        Long realmGet$patologia = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$patologia();
        if (realmGet$patologia != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.patologiaIndex, rowIndex, realmGet$patologia, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.patologiaIndex, rowIndex, false);
        }
        Long realmGet$tipoDeSaida = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$tipoDeSaida();
        if (realmGet$tipoDeSaida != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.tipoDeSaidaIndex, rowIndex, realmGet$tipoDeSaida, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tipoDeSaidaIndex, rowIndex, false);
        }
        Long realmGet$tipoMedicamento = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$tipoMedicamento();
        if (realmGet$tipoMedicamento != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.tipoMedicamentoIndex, rowIndex, realmGet$tipoMedicamento, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tipoMedicamentoIndex, rowIndex, false);
        }
        Long realmGet$medicamento = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$medicamento();
        if (realmGet$medicamento != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.medicamentoIndex, rowIndex, realmGet$medicamento, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.medicamentoIndex, rowIndex, false);
        }
        Long realmGet$evento = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$evento();
        if (realmGet$evento != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.eventoIndex, rowIndex, realmGet$evento, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eventoIndex, rowIndex, false);
        }
        Long realmGet$tipoPesagem = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$tipoPesagem();
        if (realmGet$tipoPesagem != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.tipoPesagemIndex, rowIndex, realmGet$tipoPesagem, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tipoPesagemIndex, rowIndex, false);
        }
        Long realmGet$oneSignalNotification = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$oneSignalNotification();
        if (realmGet$oneSignalNotification != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.oneSignalNotificationIndex, rowIndex, realmGet$oneSignalNotification, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.oneSignalNotificationIndex, rowIndex, false);
        }
        Long realmGet$tipoLoteAnimal = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$tipoLoteAnimal();
        if (realmGet$tipoLoteAnimal != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.tipoLoteAnimalIndex, rowIndex, realmGet$tipoLoteAnimal, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tipoLoteAnimalIndex, rowIndex, false);
        }
        Long realmGet$loteAnimal = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$loteAnimal();
        if (realmGet$loteAnimal != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.loteAnimalIndex, rowIndex, realmGet$loteAnimal, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.loteAnimalIndex, rowIndex, false);
        }
        Long realmGet$tipoParto = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$tipoParto();
        if (realmGet$tipoParto != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.tipoPartoIndex, rowIndex, realmGet$tipoParto, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tipoPartoIndex, rowIndex, false);
        }
        Long realmGet$pessoa = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$pessoa();
        if (realmGet$pessoa != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.pessoaIndex, rowIndex, realmGet$pessoa, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pessoaIndex, rowIndex, false);
        }
        Long realmGet$personParticipantType = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$personParticipantType();
        if (realmGet$personParticipantType != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.personParticipantTypeIndex, rowIndex, realmGet$personParticipantType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.personParticipantTypeIndex, rowIndex, false);
        }
        Long realmGet$management = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$management();
        if (realmGet$management != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.managementIndex, rowIndex, realmGet$management, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.managementIndex, rowIndex, false);
        }
        Long realmGet$orderedZooEvent = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$orderedZooEvent();
        if (realmGet$orderedZooEvent != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.orderedZooEventIndex, rowIndex, realmGet$orderedZooEvent, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orderedZooEventIndex, rowIndex, false);
        }
        // Returns the index of the row that was reused or created.
        return rowIndex;
    }

    /**
     * Loop form of insertOrUpdate, with the same skip rules as the insert loop. If two different
     * elements share an _id, the second reuses the row the first one created or found, and its
     * values win because every column is written again.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(AutoIncrementEntity.class);
        long tableNativePtr = table.getNativePtr();
        AutoIncrementEntityColumnInfo columnInfo = (AutoIncrementEntityColumnInfo) realm.getSchema().getColumnInfo(AutoIncrementEntity.class);
        long pkColumnIndex = columnInfo._idIndex;
        AutoIncrementEntity object = null;
        while (objects.hasNext()) {
            object = (AutoIncrementEntity) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Objects already stored at this realm path are only recorded; none of their
                    // values are written again.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                } else {
                    long rowIndex = Table.NO_MATCH;
                    Object primaryKeyValue = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$_id();
                    if (primaryKeyValue != null) {
                        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$_id());
                    }
                    if (rowIndex == Table.NO_MATCH) {
                        // A null _id also lands here and creates a row with a null key.
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$_id());
                    }
                    cache.put(object, rowIndex);
                    Long realmGet$user = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$user();
                    if (realmGet$user != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.userIndex, rowIndex, realmGet$user, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.userIndex, rowIndex, false);
                    }
                    Long realmGet$config = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$config();
                    if (realmGet$config != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.configIndex, rowIndex, realmGet$config, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.configIndex, rowIndex, false);
                    }
                    Long realmGet$farm = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$farm();
                    if (realmGet$farm != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.farmIndex, rowIndex, realmGet$farm, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.farmIndex, rowIndex, false);
                    }
                    Long realmGet$animal = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$animal();
                    if (realmGet$animal != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.animalIndex, rowIndex, realmGet$animal, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.animalIndex, rowIndex, false);
                    }
                    Long realmGet$raca = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$raca();
                    if (realmGet$raca != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.racaIndex, rowIndex, realmGet$raca, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.racaIndex, rowIndex, false);
                    }
                    Long realmGet$categoria = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$categoria();
                    if (realmGet$categoria != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.categoriaIndex, rowIndex, realmGet$categoria, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.categoriaIndex, rowIndex, false);
                    }
                    Long realmGet$especie = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$especie();
                    if (realmGet$especie != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.especieIndex, rowIndex, realmGet$especie, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.especieIndex, rowIndex, false);
                    }
                    Long realmGet$genero = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$genero();
                    if (realmGet$genero != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.generoIndex, rowIndex, realmGet$genero, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.generoIndex, rowIndex, false);
                    }
                    Long realmGet$identificador = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$identificador();
                    if (realmGet$identificador != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.identificadorIndex, rowIndex, realmGet$identificador, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.identificadorIndex, rowIndex, false);
                    }
                    Long realmGet$tipoIdentificador = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$tipoIdentificador();
                    if (realmGet$tipoIdentificador != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.tipoIdentificadorIndex, rowIndex, realmGet$tipoIdentificador, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.tipoIdentificadorIndex, rowIndex, false);
                    }
                    Long realmGet$patologia = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$patologia();
                    if (realmGet$patologia != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.patologiaIndex, rowIndex, realmGet$patologia, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.patologiaIndex, rowIndex, false);
                    }
                    Long realmGet$tipoDeSaida = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$tipoDeSaida();
                    if (realmGet$tipoDeSaida != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.tipoDeSaidaIndex, rowIndex, realmGet$tipoDeSaida, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.tipoDeSaidaIndex, rowIndex, false);
                    }
                    Long realmGet$tipoMedicamento = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$tipoMedicamento();
                    if (realmGet$tipoMedicamento != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.tipoMedicamentoIndex, rowIndex, realmGet$tipoMedicamento, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.tipoMedicamentoIndex, rowIndex, false);
                    }
                    Long realmGet$medicamento = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$medicamento();
                    if (realmGet$medicamento != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.medicamentoIndex, rowIndex, realmGet$medicamento, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.medicamentoIndex, rowIndex, false);
                    }
                    Long realmGet$evento = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$evento();
                    if (realmGet$evento != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.eventoIndex, rowIndex, realmGet$evento, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.eventoIndex, rowIndex, false);
                    }
                    Long realmGet$tipoPesagem = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$tipoPesagem();
                    if (realmGet$tipoPesagem != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.tipoPesagemIndex, rowIndex, realmGet$tipoPesagem, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.tipoPesagemIndex, rowIndex, false);
                    }
                    Long realmGet$oneSignalNotification = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$oneSignalNotification();
                    if (realmGet$oneSignalNotification != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.oneSignalNotificationIndex, rowIndex, realmGet$oneSignalNotification, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.oneSignalNotificationIndex, rowIndex, false);
                    }
                    Long realmGet$tipoLoteAnimal = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$tipoLoteAnimal();
                    if (realmGet$tipoLoteAnimal != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.tipoLoteAnimalIndex, rowIndex, realmGet$tipoLoteAnimal, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.tipoLoteAnimalIndex, rowIndex, false);
                    }
                    Long realmGet$loteAnimal = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$loteAnimal();
                    if (realmGet$loteAnimal != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.loteAnimalIndex, rowIndex, realmGet$loteAnimal, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.loteAnimalIndex, rowIndex, false);
                    }
                    Long realmGet$tipoParto = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$tipoParto();
                    if (realmGet$tipoParto != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.tipoPartoIndex, rowIndex, realmGet$tipoParto, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.tipoPartoIndex, rowIndex, false);
                    }
                    Long realmGet$pessoa = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$pessoa();
                    if (realmGet$pessoa != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.pessoaIndex, rowIndex, realmGet$pessoa, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.pessoaIndex, rowIndex, false);
                    }
                    Long realmGet$personParticipantType = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$personParticipantType();
                    if (realmGet$personParticipantType != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.personParticipantTypeIndex, rowIndex, realmGet$personParticipantType, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.personParticipantTypeIndex, rowIndex, false);
                    }
                    Long realmGet$management = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$management();
                    if (realmGet$management != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.managementIndex, rowIndex, realmGet$management, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.managementIndex, rowIndex, false);
                    }
                    Long realmGet$orderedZooEvent = ((br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) object).realmGet$orderedZooEvent();
                    if (realmGet$orderedZooEvent != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.orderedZooEventIndex, rowIndex, realmGet$orderedZooEvent, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.orderedZooEventIndex, rowIndex, false);
                    }
                }
            }
        }
    }

    /**
     * Makes an unmanaged AutoIncrementEntity holding the current values of realmObject, or returns
     * null when realmObject is null or currentDepth exceeds maxDepth. The cache keeps one copy per
     * source, together with the lowest depth at which the source was reached. A source seen again
     * at the same depth or deeper returns the existing copy; one seen at a shallower depth refills
     * the same copy and lowers minDepth. Example: with maxDepth 0, depth 0 yields a copy and depth
     * 1 yields null.
     */
    public static AutoIncrementEntity createDetachedCopy(AutoIncrementEntity realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AutoIncrementEntity unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new AutoIncrementEntity();
            // The copy is cached before its fields are filled.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (AutoIncrementEntity)cachedObject.object;
            }
            unmanagedObject = (AutoIncrementEntity)cachedObject.object;
            // After this, later visits at this depth or deeper reuse the copy without filling it
            // again.
            cachedObject.minDepth = currentDepth;
        }
        br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface unmanagedCopy = (br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) unmanagedObject;
        br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface realmSource = (br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) realmObject;
        // Values are read one column at a time. When the source is a proxy, each getter validates
        // its realm before reading.
        unmanagedCopy.realmSet$_id(realmSource.realmGet$_id());
        unmanagedCopy.realmSet$user(realmSource.realmGet$user());
        unmanagedCopy.realmSet$config(realmSource.realmGet$config());
        unmanagedCopy.realmSet$farm(realmSource.realmGet$farm());
        unmanagedCopy.realmSet$animal(realmSource.realmGet$animal());
        unmanagedCopy.realmSet$raca(realmSource.realmGet$raca());
        unmanagedCopy.realmSet$categoria(realmSource.realmGet$categoria());
        unmanagedCopy.realmSet$especie(realmSource.realmGet$especie());
        unmanagedCopy.realmSet$genero(realmSource.realmGet$genero());
        unmanagedCopy.realmSet$identificador(realmSource.realmGet$identificador());
        unmanagedCopy.realmSet$tipoIdentificador(realmSource.realmGet$tipoIdentificador());
        unmanagedCopy.realmSet$patologia(realmSource.realmGet$patologia());
        unmanagedCopy.realmSet$tipoDeSaida(realmSource.realmGet$tipoDeSaida());
        unmanagedCopy.realmSet$tipoMedicamento(realmSource.realmGet$tipoMedicamento());
        unmanagedCopy.realmSet$medicamento(realmSource.realmGet$medicamento());
        unmanagedCopy.realmSet$evento(realmSource.realmGet$evento());
        unmanagedCopy.realmSet$tipoPesagem(realmSource.realmGet$tipoPesagem());
        unmanagedCopy.realmSet$oneSignalNotification(realmSource.realmGet$oneSignalNotification());
        unmanagedCopy.realmSet$tipoLoteAnimal(realmSource.realmGet$tipoLoteAnimal());
        unmanagedCopy.realmSet$loteAnimal(realmSource.realmGet$loteAnimal());
        unmanagedCopy.realmSet$tipoParto(realmSource.realmGet$tipoParto());
        unmanagedCopy.realmSet$pessoa(realmSource.realmGet$pessoa());
        unmanagedCopy.realmSet$personParticipantType(realmSource.realmGet$personParticipantType());
        unmanagedCopy.realmSet$management(realmSource.realmGet$management());
        unmanagedCopy.realmSet$orderedZooEvent(realmSource.realmGet$orderedZooEvent());

        // The returned object is a new plain instance, not linked to the row, so later changes to
        // either side do not reach the other.
        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with every value from newObject, nulls of the optional
     * columns included, and returns realmObject itself. All 25 columns go into one builder and are
     * written together. The _id value sent is the same key copyOrUpdate used to find this row.
     */
    static AutoIncrementEntity update(Realm realm, AutoIncrementEntityColumnInfo columnInfo, AutoIncrementEntity realmObject, AutoIncrementEntity newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface realmObjectTarget = (br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) realmObject;
        br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface realmObjectSource = (br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxyInterface) newObject;
        Table table = realm.getTable(AutoIncrementEntity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        builder.addInteger(columnInfo._idIndex, realmObjectSource.realmGet$_id());
        builder.addInteger(columnInfo.userIndex, realmObjectSource.realmGet$user());
        builder.addInteger(columnInfo.configIndex, realmObjectSource.realmGet$config());
        builder.addInteger(columnInfo.farmIndex, realmObjectSource.realmGet$farm());
        builder.addInteger(columnInfo.animalIndex, realmObjectSource.realmGet$animal());
        builder.addInteger(columnInfo.racaIndex, realmObjectSource.realmGet$raca());
        builder.addInteger(columnInfo.categoriaIndex, realmObjectSource.realmGet$categoria());
        builder.addInteger(columnInfo.especieIndex, realmObjectSource.realmGet$especie());
        builder.addInteger(columnInfo.generoIndex, realmObjectSource.realmGet$genero());
        builder.addInteger(columnInfo.identificadorIndex, realmObjectSource.realmGet$identificador());
        builder.addInteger(columnInfo.tipoIdentificadorIndex, realmObjectSource.realmGet$tipoIdentificador());
        builder.addInteger(columnInfo.patologiaIndex, realmObjectSource.realmGet$patologia());
        builder.addInteger(columnInfo.tipoDeSaidaIndex, realmObjectSource.realmGet$tipoDeSaida());
        builder.addInteger(columnInfo.tipoMedicamentoIndex, realmObjectSource.realmGet$tipoMedicamento());
        builder.addInteger(columnInfo.medicamentoIndex, realmObjectSource.realmGet$medicamento());
        builder.addInteger(columnInfo.eventoIndex, realmObjectSource.realmGet$evento());
        builder.addInteger(columnInfo.tipoPesagemIndex, realmObjectSource.realmGet$tipoPesagem());
        builder.addInteger(columnInfo.oneSignalNotificationIndex, realmObjectSource.realmGet$oneSignalNotification());
        builder.addInteger(columnInfo.tipoLoteAnimalIndex, realmObjectSource.realmGet$tipoLoteAnimal());
        builder.addInteger(columnInfo.loteAnimalIndex, realmObjectSource.realmGet$loteAnimal());
        builder.addInteger(columnInfo.tipoPartoIndex, realmObjectSource.realmGet$tipoParto());
        builder.addInteger(columnInfo.pessoaIndex, realmObjectSource.realmGet$pessoa());
        builder.addInteger(columnInfo.personParticipantTypeIndex, realmObjectSource.realmGet$personParticipantType());
        builder.addInteger(columnInfo.managementIndex, realmObjectSource.realmGet$management());
        builder.addInteger(columnInfo.orderedZooEventIndex, realmObjectSource.realmGet$orderedZooEvent());
        // Applies the collected values to the table; nothing set on the builder reaches the row
        // until this call.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Returns "Invalid object" for a deleted row or a closed realm instead of letting the getters
     * throw. Otherwise it lists every column in declaration order, for example AutoIncrementEntity
     * = proxy[{_id:5},{user:null},{config:2},...], ending with {orderedZooEvent:...}].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("AutoIncrementEntity = proxy[");
        stringBuilder.append("{_id:");
        // _id is appended without a null test, since its getter returns a long read from the row
        // and boxed.
        stringBuilder.append(realmGet$_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user:");
        // Each optional getter is called twice, once for the null test and once for the value, so
        // each field is read from the row twice.
        stringBuilder.append(realmGet$user() != null ? realmGet$user() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{config:");
        stringBuilder.append(realmGet$config() != null ? realmGet$config() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{farm:");
        stringBuilder.append(realmGet$farm() != null ? realmGet$farm() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{animal:");
        stringBuilder.append(realmGet$animal() != null ? realmGet$animal() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{raca:");
        stringBuilder.append(realmGet$raca() != null ? realmGet$raca() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categoria:");
        stringBuilder.append(realmGet$categoria() != null ? realmGet$categoria() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{especie:");
        stringBuilder.append(realmGet$especie() != null ? realmGet$especie() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{genero:");
        stringBuilder.append(realmGet$genero() != null ? realmGet$genero() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{identificador:");
        stringBuilder.append(realmGet$identificador() != null ? realmGet$identificador() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tipoIdentificador:");
        stringBuilder.append(realmGet$tipoIdentificador() != null ? realmGet$tipoIdentificador() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{patologia:");
        stringBuilder.append(realmGet$patologia() != null ? realmGet$patologia() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tipoDeSaida:");
        stringBuilder.append(realmGet$tipoDeSaida() != null ? realmGet$tipoDeSaida() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tipoMedicamento:");
        stringBuilder.append(realmGet$tipoMedicamento() != null ? realmGet$tipoMedicamento() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{medicamento:");
        stringBuilder.append(realmGet$medicamento() != null ? realmGet$medicamento() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{evento:");
        stringBuilder.append(realmGet$evento() != null ? realmGet$evento() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tipoPesagem:");
        stringBuilder.append(realmGet$tipoPesagem() != null ? realmGet$tipoPesagem() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{oneSignalNotification:");
        stringBuilder.append(realmGet$oneSignalNotification() != null ? realmGet$oneSignalNotification() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tipoLoteAnimal:");
        stringBuilder.append(realmGet$tipoLoteAnimal() != null ? realmGet$tipoLoteAnimal() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{loteAnimal:");
        stringBuilder.append(realmGet$loteAnimal() != null ? realmGet$loteAnimal() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tipoParto:");
        stringBuilder.append(realmGet$tipoParto() != null ? realmGet$tipoParto() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pessoa:");
        stringBuilder.append(realmGet$pessoa() != null ? realmGet$pessoa() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{personParticipantType:");
        stringBuilder.append(realmGet$personParticipantType() != null ? realmGet$personParticipantType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{management:");
        stringBuilder.append(realmGet$management() != null ? realmGet$management() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orderedZooEvent:");
        stringBuilder.append(realmGet$orderedZooEvent() != null ? realmGet$orderedZooEvent() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives the static methods and other classes access to this instance's realm and row. It
     * returns null until realm$injectObjectContext has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes where the object is stored (realm path, table name, row index), not its column
     * values. Two proxies for the same row therefore hash alike, and changing a value does not
     * change the hash. Example: with path hash p, table-name hash t and row index 5, the result is
     * 31*(31*(31*17+p)+t)+5, with int wrap-around.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XOR-ing its high and low halves. For any index
        // below 2^32 the high half is zero, so the index itself is used.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are of the same class and point at the same row index, in a
     * table of the same name, in a realm file at the same path. Column values are not compared. A
     * plain AutoIncrementEntity is never equal to a proxy, because getClass differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxy aAutoIncrementEntity = (br_com_calvedex_modelRealm_AutoIncrementEntityRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aAutoIncrementEntity.proxyState.getRealm$realm().getPath();
        // Two null paths count as equal here; a null path against a non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aAutoIncrementEntity.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index alone is not enough, since the same index can occur in other tables or
        // other files; that is why the path and table name are checked first.
        if (proxyState.getRow$realm().getIndex() != aAutoIncrementEntity.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
