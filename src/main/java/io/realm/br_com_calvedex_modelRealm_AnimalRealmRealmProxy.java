/*
 * Binds the AnimalRealm model to one row of a Realm table: each realmGet$/realmSet$ accessor reads
 * or writes a column of the row held in proxyState, using column indices that
 * AnimalRealmColumnInfo resolves from the schema. Static helpers bring animals into the database
 * along several paths: JSON objects, JSON streams, copyOrUpdate/copy/update through
 * OsObjectBuilder, and insert/insertOrUpdate, which write straight to the native table.
 * createDetachedCopy goes the other way and builds unmanaged copies. Linked objects are handed to
 * the proxies of their own types, and identity maps passed as cache make each source object be
 * written once per call. A proxy instance works only after realm$injectObjectContext has filled
 * columnInfo and proxyState from the thread's object context.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.CategoryRealm;
import br.com.calvedex.modelRealm.FarmRealm;
import br.com.calvedex.modelRealm.GeneroRealm;
import br.com.calvedex.modelRealm.IdentifierRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance stands for one stored animal row. Its state is the Realm and Row held in
 * proxyState, the column map in columnInfo, and three lazily built views: the two object lists and
 * the lots backlink results. Instances are made only inside this file, by newProxyInstance,
 * copyOrUpdate and createOrUpdateUsingJsonObject, after the thread's object context has been set.
 * Accessors check the Realm before each access.
 */
@SuppressWarnings("all")
public class br_com_calvedex_modelRealm_AnimalRealmRealmProxy extends AnimalRealm
    implements RealmObjectProxy, br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface {

    /**
     * Maps each persisted property of AnimalRealm to its column index in the table as it exists in
     * the opened file. The indices are looked up by property name, not by position, so they stay
     * correct when the table's physical column order differs from the order the fields are
     * declared here. Every accessor, copy, insert and update method in this file addresses columns
     * only through these fields.
     */
    static final class AnimalRealmColumnInfo extends ColumnInfo {
        long oidIndex;
        long codeIndex;
        long activeIndex;
        long dateOfModificationIndex;
        long ableToUploadIndex;
        long nameIndex;
        long weightIndex;
        long dateOfBirthIndex;
        long originIndex;
        long categoryIndex;
        long matingSituationIndex;
        long farmIndex;
        long breedIndex;
        long eventosIndex;
        long identifiersIndex;
        long weightWeanIndex;
        long isWeanIndex;
        long isCastrateIndex;
        long fatherIndex;
        long motherIndex;
        long generoIndex;
        long imageURLIndex;
        long imageURLLocalIndex;
        long dateOfParturitionIndex;
        long tagLocatorPrimaryIndex;
        long obsIndex;
        /**
         * Highest column index of the AnimalRealm table. copy and update hand it to
         * OsObjectBuilder so the builder can address every column, including ones that no index
         * field here names.
         */
        long maxColumnIndexValue;

        AnimalRealmColumnInfo(OsSchemaInfo schemaInfo) {
            // The 26 passed to the superclass is the number of persisted columns registered below,
            // oid through obs. The lots backlink is computed rather than stored, so it is
            // registered separately and not counted.
            super(26);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AnimalRealm");
            // Each call passes the Java field name and the internal column name, which are
            // identical for every property here, and returns the column index found in
            // objectSchemaInfo. A property missing from the stored schema would make this
            // constructor fail, not return a placeholder index.
            this.oidIndex = addColumnDetails("oid", "oid", objectSchemaInfo);
            this.codeIndex = addColumnDetails("code", "code", objectSchemaInfo);
            this.activeIndex = addColumnDetails("active", "active", objectSchemaInfo);
            this.dateOfModificationIndex = addColumnDetails("dateOfModification", "dateOfModification", objectSchemaInfo);
            this.ableToUploadIndex = addColumnDetails("ableToUpload", "ableToUpload", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.weightIndex = addColumnDetails("weight", "weight", objectSchemaInfo);
            this.dateOfBirthIndex = addColumnDetails("dateOfBirth", "dateOfBirth", objectSchemaInfo);
            this.originIndex = addColumnDetails("origin", "origin", objectSchemaInfo);
            this.categoryIndex = addColumnDetails("category", "category", objectSchemaInfo);
            this.matingSituationIndex = addColumnDetails("matingSituation", "matingSituation", objectSchemaInfo);
            this.farmIndex = addColumnDetails("farm", "farm", objectSchemaInfo);
            this.breedIndex = addColumnDetails("breed", "breed", objectSchemaInfo);
            this.eventosIndex = addColumnDetails("eventos", "eventos", objectSchemaInfo);
            this.identifiersIndex = addColumnDetails("identifiers", "identifiers", objectSchemaInfo);
            this.weightWeanIndex = addColumnDetails("weightWean", "weightWean", objectSchemaInfo);
            this.isWeanIndex = addColumnDetails("isWean", "isWean", objectSchemaInfo);
            this.isCastrateIndex = addColumnDetails("isCastrate", "isCastrate", objectSchemaInfo);
            this.fatherIndex = addColumnDetails("father", "father", objectSchemaInfo);
            this.motherIndex = addColumnDetails("mother", "mother", objectSchemaInfo);
            this.generoIndex = addColumnDetails("genero", "genero", objectSchemaInfo);
            this.imageURLIndex = addColumnDetails("imageURL", "imageURL", objectSchemaInfo);
            this.imageURLLocalIndex = addColumnDetails("imageURLLocal", "imageURLLocal", objectSchemaInfo);
            this.dateOfParturitionIndex = addColumnDetails("dateOfParturition", "dateOfParturition", objectSchemaInfo);
            this.tagLocatorPrimaryIndex = addColumnDetails("tagLocatorPrimary", "tagLocatorPrimary", objectSchemaInfo);
            this.obsIndex = addColumnDetails("obs", "obs", objectSchemaInfo);
            // Registers lots as a backlink: the AnimalLotRealm objects whose animals list contains
            // this row. It has no column of its own, which is why no index field holds it and
            // realmGet$lots queries it on demand.
            addBacklinkDetails(schemaInfo, "lots", "AnimalLotRealm", "animals");
            // Read after all columns are registered, so the value covers the whole table and not
            // just the columns added so far.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor used by copy(boolean). The superclass takes the mutability flag and the
         * base name-to-column details, then copy(src, this) transfers the 26 column indices and
         * maxColumnIndexValue held in this subclass's own fields.
         */
        AnimalRealmColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a fresh AnimalRealmColumnInfo built from this one, so callers can get a mutable
         * or frozen snapshot without sharing the same object.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new AnimalRealmColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be AnimalRealmColumnInfo; any other ColumnInfo subtype fails with
         * ClassCastException. Every index field of the class has to be listed below. A field added
         * to the class but left out here keeps its default 0 in copies, so its accessors would
         * silently address column 0 instead of their own column.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AnimalRealmColumnInfo src = (AnimalRealmColumnInfo) rawSrc;
            final AnimalRealmColumnInfo dst = (AnimalRealmColumnInfo) rawDst;
            dst.oidIndex = src.oidIndex;
            dst.codeIndex = src.codeIndex;
            dst.activeIndex = src.activeIndex;
            dst.dateOfModificationIndex = src.dateOfModificationIndex;
            dst.ableToUploadIndex = src.ableToUploadIndex;
            dst.nameIndex = src.nameIndex;
            dst.weightIndex = src.weightIndex;
            dst.dateOfBirthIndex = src.dateOfBirthIndex;
            dst.originIndex = src.originIndex;
            dst.categoryIndex = src.categoryIndex;
            dst.matingSituationIndex = src.matingSituationIndex;
            dst.farmIndex = src.farmIndex;
            dst.breedIndex = src.breedIndex;
            dst.eventosIndex = src.eventosIndex;
            dst.identifiersIndex = src.identifiersIndex;
            dst.weightWeanIndex = src.weightWeanIndex;
            dst.isWeanIndex = src.isWeanIndex;
            dst.isCastrateIndex = src.isCastrateIndex;
            dst.fatherIndex = src.fatherIndex;
            dst.motherIndex = src.motherIndex;
            dst.generoIndex = src.generoIndex;
            dst.imageURLIndex = src.imageURLIndex;
            dst.imageURLLocalIndex = src.imageURLLocalIndex;
            dst.dateOfParturitionIndex = src.dateOfParturitionIndex;
            dst.tagLocatorPrimaryIndex = src.tagLocatorPrimaryIndex;
            dst.obsIndex = src.obsIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo. It
     * records the table layout this code expects: 26 persisted properties plus the lots backlink.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext. Every accessor reads its column indices from here, so
     * a proxy used before injection fails with NullPointerException.
     */
    private AnimalRealmColumnInfo columnInfo;
    /**
     * Holds the Realm, the Row, the acceptDefaultValue flag and the excludeFields list for this
     * proxy. Once setConstructionFinished has run, isUnderConstruction is false and setters switch
     * to their normal checked path.
     */
    private ProxyState<AnimalRealm> proxyState;
    /**
     * Cache for realmGet$eventos. It wraps the row's native list once and returns the same
     * RealmList on later calls, so changes made through one reference show through every other.
     */
    private RealmList<ZooEventRealm> eventosRealmList;
    /**
     * Cache for realmGet$identifiers. It works the same way as eventosRealmList, but for the
     * identifiers column.
     */
    private RealmList<IdentifierRealm> identifiersRealmList;
    /**
     * Cache for the backlink query built by realmGet$lots. It is created on first access and then
     * reused for the life of this proxy.
     */
    private RealmResults<AnimalLotRealm> lotsBacklinks;

    /**
     * By the time this body runs, realm$injectObjectContext must already have set proxyState from
     * the thread's object context; otherwise this call throws NullPointerException. Marking
     * construction finished ends the window in which setters treat assignments made by the model's
     * own constructor as default values.
     */
    br_com_calvedex_modelRealm_AnimalRealmRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info and default-value settings from the per-thread object
     * context into this proxy. Callers in this file fill that context with objectContext.set just
     * before invoking the constructor and clear it afterwards.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call returns at once, so a proxy bound to a row is never rebound to whatever
        // the thread context holds later.
        if (this.proxyState != null) {
            return;
        }

        // The context belongs to the current thread. Setting it and constructing the proxy must
        // happen on the same thread with no other construction in between, or the proxy would pick
        // up another object's row.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the caller stored AnimalRealm column info in the context. Callers here
        // fetch it with getColumnInfo(AnimalRealm.class).
        this.columnInfo = (AnimalRealmColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<AnimalRealm>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * oid is nullable, so isNull is checked before getLong. getLong returns a primitive and cannot
     * tell an empty cell from 0; without the check a null key would be reported as 0.
     */
    @SuppressWarnings("cast")
    public Long realmGet$oid() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.oidIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.oidIndex);
    }

    /**
     * During construction the call is ignored, because the row was created with its key already in
     * place (createObjectInternal and createRowWithPrimaryKey both receive it). After construction
     * the key cannot change at all: the method checks the Realm and then always throws
     * RealmException.
     */
    public void realmSet$oid(Long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'oid' cannot be changed after object was created.");
    }

    /**
     * code is a nullable integer column, so an empty cell returns null rather than 0.
     */
    @SuppressWarnings("cast")
    public Long realmGet$code() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.codeIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.codeIndex);
    }

    /**
     * Has two modes. While the proxy is under construction, the assignment comes from the model's
     * constructor and is written as a default value, or dropped when defaults are not accepted.
     * Afterwards the Realm is checked and the value goes straight to the row. A null argument
     * clears the cell instead of storing 0.
     */
    public void realmSet$code(Long value) {
        if (proxyState.isUnderConstruction()) {
            // acceptDefaultValue is false when the proxy wraps a row that already exists, as in
            // newProxyInstance and the update lookups, which pass false. Returning here keeps the
            // model constructor's initial code from overwriting the stored value.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true flags the write as a default value, set through the table by
                // row index while the object is still being initialized.
                row.getTable().setNull(columnInfo.codeIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.codeIndex, row.getIndex(), value, true);
            }
            return;
        }
        // Normal path: the Realm is checked first, so a write on a closed Realm, or from a thread
        // other than its own, fails before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.codeIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.codeIndex, value);
        }
    }

    /**
     * Boxed Boolean, so three states come back: true, false, or null for an empty cell. Callers
     * that unbox must handle null.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$active() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.activeIndex)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.activeIndex);
    }

    /**
     * Same two-mode pattern as realmSet$code. Under construction the value becomes a default
     * unless defaults are refused. Afterwards it is written directly, and null clears the column.
     */
    public void realmSet$active(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.activeIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.activeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.activeIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.activeIndex, value);
        }
    }

    /**
     * Dates are stored as timestamps and returned as new java.util.Date values, so mutating the
     * returned Date does not change the row; only realmSet$dateOfModification does.
     */
    @SuppressWarnings("cast")
    public Date realmGet$dateOfModification() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateOfModificationIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateOfModificationIndex);
    }

    /**
     * A null argument empties the column. A Date argument is stored as a timestamp, flagged as a
     * default when written during construction.
     */
    public void realmSet$dateOfModification(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateOfModificationIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.dateOfModificationIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateOfModificationIndex);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.dateOfModificationIndex, value);
        }
    }

    /**
     * Nullable flag column. isNull is checked first so that an empty cell is reported as null
     * rather than false.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$ableToUpload() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.ableToUploadIndex)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.ableToUploadIndex);
    }

    /**
     * Follows the same construction and normal-write rules as the other Boolean setters. Passing
     * null empties the column; it does not store false.
     */
    public void realmSet$ableToUpload(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ableToUploadIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.ableToUploadIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ableToUploadIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.ableToUploadIndex, value);
        }
    }

    /**
     * No isNull check is needed: getString returns null for an empty string cell, so the result
     * passes through unchanged.
     */
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * The column is nullable, so null clears it. An empty string is a distinct, non-null value and
     * is stored as such.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
        }
    }

    /**
     * Double column. Null means no weight was recorded, which is distinct from 0.0.
     */
    @SuppressWarnings("cast")
    public Double realmGet$weight() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.weightIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.weightIndex);
    }

    /**
     * Under construction the model's initial weight is kept as a default only when defaults are
     * accepted. Otherwise the value, or null, is written to the live row.
     */
    public void realmSet$weight(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.weightIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.weightIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.weightIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.weightIndex, value);
        }
    }

    /**
     * Returns null when no birth date is stored; otherwise a Date rebuilt from the stored
     * timestamp.
     */
    @SuppressWarnings("cast")
    public Date realmGet$dateOfBirth() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateOfBirthIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateOfBirthIndex);
    }

    /**
     * Same pattern as realmSet$dateOfModification, applied to the dateOfBirth column.
     */
    public void realmSet$dateOfBirth(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateOfBirthIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.dateOfBirthIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateOfBirthIndex);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.dateOfBirthIndex, value);
        }
    }

    /**
     * Nullable string read straight from the row. Null and an empty string stay distinct.
     */
    @SuppressWarnings("cast")
    public String realmGet$origin() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.originIndex);
    }

    /**
     * Writes or clears origin. During construction the write is a default value and is skipped
     * when defaults are not accepted.
     */
    public void realmSet$origin(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.originIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.originIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.originIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.originIndex, value);
        }
    }

    /**
     * A link cell holds the row index of a CategoryRealm. realm.get wraps that row in a fresh
     * proxy on each call, so two calls return different instances for the same linked row. A null
     * link returns null.
     */
    public CategoryRealm realmGet$category() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.categoryIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(CategoryRealm.class, proxyState.getRow$realm().getLink(columnInfo.categoryIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setter. Unlike scalar setters, it can also store a row the caller never added: during
     * construction an unmanaged CategoryRealm is first copied into the Realm, and its new row
     * index is linked.
     */
    public void realmSet$category(CategoryRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // excludeFields lists links the caller will set itself. createOrUpdateUsingJsonObject
            // puts category here when the JSON carries that key, so the model constructor's
            // initial value is not copied in only to be replaced.
            if (!proxyState.getExcludeFields$realm().contains("category")) {
                // A link can point only at a stored row, so an unmanaged value is copied into this
                // Realm with copyToRealm first. The cast to Realm means this path requires a
                // Realm, not another BaseRealm subtype.
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.categoryIndex);
                } else {
                    // checkValidObject verifies the target belongs to this proxy's Realm before
                    // its row index is stored. A link into another file would point at an
                    // unrelated row.
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.categoryIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
            return;
        }
        // After construction, an unmanaged value is not copied in; checkValidObject rejects it.
        // Only managed CategoryRealm objects, or null to clear the link, are accepted here.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.categoryIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.categoryIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Nullable free-text column. Null passes through unchanged.
     */
    @SuppressWarnings("cast")
    public String realmGet$matingSituation() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.matingSituationIndex);
    }

    /**
     * Writes or clears matingSituation, using the default-value flag during construction and a
     * direct row write afterwards.
     */
    public void realmSet$matingSituation(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.matingSituationIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.matingSituationIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.matingSituationIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.matingSituationIndex, value);
        }
    }

    /**
     * Resolves the farm link to a new FarmRealm proxy on each call, or returns null when the link
     * is empty.
     */
    public FarmRealm realmGet$farm() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.farmIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(FarmRealm.class, proxyState.getRow$realm().getLink(columnInfo.farmIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$category, applied to farm. The name checked against excludeFields is
     * "farm", which must match the key createOrUpdateUsingJsonObject adds.
     */
    public void realmSet$farm(FarmRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("farm")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.farmIndex);
                } else {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.farmIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.farmIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.farmIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Resolves the breed link, or returns null when it is empty. Each call builds a new BreedRealm
     * proxy over the linked row.
     */
    public BreedRealm realmGet$breed() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.breedIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(BreedRealm.class, proxyState.getRow$realm().getLink(columnInfo.breedIndex), false, Collections.<String>emptyList());
    }

    /**
     * Copies an unmanaged BreedRealm in only during construction. After construction the value
     * must already be managed in this Realm, or null.
     */
    public void realmSet$breed(BreedRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("breed")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.breedIndex);
                } else {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.breedIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.breedIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.breedIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * The first call wraps the row's native event list in a RealmList and caches it. Later calls
     * return that same instance, which stays live: additions made through it show up in the stored
     * row at once.
     */
    public RealmList<ZooEventRealm> realmGet$eventos() {
        proxyState.getRealm$realm().checkIfValid();
        // Use the cached value if available.
        if (eventosRealmList != null) {
            return eventosRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.eventosIndex);
            eventosRealmList = new RealmList<ZooEventRealm>(ZooEventRealm.class, osList, proxyState.getRealm$realm());
            return eventosRealmList;
        }
    }

    /**
     * Replaces the contents of the stored event list. During construction, unmanaged items are
     * copied in first, and unlike scalar setters this branch does not return: it falls through to
     * the same write as the normal path.
     */
    public void realmSet$eventos(RealmList<ZooEventRealm> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("eventos")) {
                return;
            }
            // An unmanaged list is rebuilt item by item into a new list, so the caller's list is
            // left as it was. For example, [managed A, unmanaged B] becomes [A, copy of B], where
            // the copy of B is a new row.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ZooEventRealm> original = value;
                value = new RealmList<ZooEventRealm>();
                for (ZooEventRealm item : original) {
                    // Null entries and already-managed entries are kept as they are; only
                    // unmanaged ones go through copyToRealm.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Shared write path for both modes. The list is fetched fresh from the row here rather
        // than from eventosRealmList, so the write hits the native list directly.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.eventosIndex);
        // For lists of equal lengths, set each element directly.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ZooEventRealm linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Clears the stored list before refilling. Passing null therefore leaves the list
            // empty, since a list column itself cannot be null. A list of 2 replacing 3 stored
            // entries ends with exactly 2.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ZooEventRealm linkedObject = value.get(i);
                // Each item must be a managed object of this Realm; checkValidObject throws
                // otherwise. A null entry has no row to link and fails at this point.
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Lazily wraps and caches the identifiers list, following the same pattern as
     * realmGet$eventos. The cached list reflects later changes to the stored row.
     */
    public RealmList<IdentifierRealm> realmGet$identifiers() {
        proxyState.getRealm$realm().checkIfValid();
        // Use the cached value if available.
        if (identifiersRealmList != null) {
            return identifiersRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.identifiersIndex);
            identifiersRealmList = new RealmList<IdentifierRealm>(IdentifierRealm.class, osList, proxyState.getRealm$realm());
            return identifiersRealmList;
        }
    }

    /**
     * Replaces the stored identifiers with value, using the same steps as realmSet$eventos.
     * Unmanaged items are copied in only while under construction, and the write is in place when
     * the sizes match.
     */
    public void realmSet$identifiers(RealmList<IdentifierRealm> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("identifiers")) {
                return;
            }
            // Rebuilding into a fresh RealmList leaves the caller's unmanaged list unchanged,
            // while the new list holds managed copies in the same order.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<IdentifierRealm> original = value;
                value = new RealmList<IdentifierRealm>();
                for (IdentifierRealm item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.identifiersIndex);
        // For lists of equal lengths, set each element directly.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                IdentifierRealm linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                IdentifierRealm linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Nullable double. Null marks an unrecorded weaning weight and is distinct from 0.0.
     */
    @SuppressWarnings("cast")
    public Double realmGet$weightWean() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.weightWeanIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.weightWeanIndex);
    }

    /**
     * Writes or clears weightWean, as a default during construction and directly afterwards.
     */
    public void realmSet$weightWean(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.weightWeanIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.weightWeanIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.weightWeanIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.weightWeanIndex, value);
        }
    }

    /**
     * Nullable Boolean. Null means the state is unknown; it is not reported as false.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$isWean() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isWeanIndex)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isWeanIndex);
    }

    /**
     * Stores or clears isWean under the same construction and default-value rules as the other
     * Boolean setters.
     */
    public void realmSet$isWean(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isWeanIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.isWeanIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isWeanIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.isWeanIndex, value);
        }
    }

    /**
     * Nullable Boolean read guarded by isNull, so an empty cell returns null.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$isCastrate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isCastrateIndex)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isCastrateIndex);
    }

    /**
     * Writes or clears isCastrate. When defaults are not accepted, the construction-time
     * assignment is dropped.
     */
    public void realmSet$isCastrate(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isCastrateIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.isCastrateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isCastrateIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.isCastrateIndex, value);
        }
    }

    /**
     * Self-referencing link into the AnimalRealm table. The result is another proxy of this class
     * over the father's row, or null.
     */
    public AnimalRealm realmGet$father() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.fatherIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(AnimalRealm.class, proxyState.getRow$realm().getLink(columnInfo.fatherIndex), false, Collections.<String>emptyList());
    }

    /**
     * An unmanaged father passed during construction is copied into the Realm with copyToRealm,
     * which also carries that father's own parents and lists. After construction, only a managed
     * AnimalRealm of this Realm, or null, is accepted.
     */
    public void realmSet$father(AnimalRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("father")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.fatherIndex);
                } else {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.fatherIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.fatherIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.fatherIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Resolves the mother link into the same AnimalRealm table, building a new proxy on each call.
     */
    public AnimalRealm realmGet$mother() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.motherIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(AnimalRealm.class, proxyState.getRow$realm().getLink(columnInfo.motherIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$father. The excludeFields key is "mother", matching what
     * createOrUpdateUsingJsonObject adds when the JSON contains a mother.
     */
    public void realmSet$mother(AnimalRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("mother")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.motherIndex);
                } else {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.motherIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.motherIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.motherIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Resolves the genero link to a GeneroRealm proxy, or returns null when unset.
     */
    public GeneroRealm realmGet$genero() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.generoIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(GeneroRealm.class, proxyState.getRow$realm().getLink(columnInfo.generoIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setter for genero. It copies unmanaged values in during construction and otherwise
     * requires a managed object or null.
     */
    public void realmSet$genero(GeneroRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("genero")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.generoIndex);
                } else {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.generoIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.generoIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.generoIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Nullable string read directly; the returned value is a copy of the stored text.
     */
    @SuppressWarnings("cast")
    public String realmGet$imageURL() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.imageURLIndex);
    }

    /**
     * Writes or clears imageURL following the shared construction and normal-write rules.
     */
    public void realmSet$imageURL(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.imageURLIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.imageURLIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.imageURLIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.imageURLIndex, value);
        }
    }

    /**
     * Nullable string. An empty cell yields null, not an empty string.
     */
    @SuppressWarnings("cast")
    public String realmGet$imageURLLocal() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.imageURLLocalIndex);
    }

    /**
     * Writes or clears imageURLLocal. A null argument empties the column.
     */
    public void realmSet$imageURLLocal(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.imageURLLocalIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.imageURLLocalIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.imageURLLocalIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.imageURLLocalIndex, value);
        }
    }

    /**
     * Returns null when no parturition date is stored, else a new Date from the stored timestamp.
     */
    @SuppressWarnings("cast")
    public Date realmGet$dateOfParturition() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateOfParturitionIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateOfParturitionIndex);
    }

    /**
     * Same date-setter pattern as dateOfBirth, applied to dateOfParturition.
     */
    public void realmSet$dateOfParturition(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateOfParturitionIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.dateOfParturitionIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateOfParturitionIndex);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.dateOfParturitionIndex, value);
        }
    }

    /**
     * Nullable string read with no extra checks beyond the Realm validity check.
     */
    @SuppressWarnings("cast")
    public String realmGet$tagLocatorPrimary() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tagLocatorPrimaryIndex);
    }

    /**
     * Writes or clears tagLocatorPrimary; during construction the value is flagged as a default.
     */
    public void realmSet$tagLocatorPrimary(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tagLocatorPrimaryIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.tagLocatorPrimaryIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tagLocatorPrimaryIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.tagLocatorPrimaryIndex, value);
        }
    }

    /**
     * Nullable free-text note read straight from the row.
     */
    @SuppressWarnings("cast")
    public String realmGet$obs() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.obsIndex);
    }

    /**
     * Writes or clears obs. This is the last persisted column, and it follows the same two-mode
     * rules as the other string setters.
     */
    public void realmSet$obs(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.obsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.obsIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.obsIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.obsIndex, value);
        }
    }

    /**
     * Returns the live results of AnimalLotRealm objects whose animals list contains this row. The
     * results are built once and reused, and they update as lots change.
     */
    public RealmResults<AnimalLotRealm> realmGet$lots() {
        final BaseRealm realm = proxyState.getRealm$realm();
        realm.checkIfValid();
        // Backlinks need a row that is still attached, so a deleted animal fails here before any
        // query is built.
        proxyState.getRow$realm().checkIfAttached();
        if (lotsBacklinks == null) {
            // "animals" must match the list property name in AnimalLotRealm and the name used in
            // addBacklinkDetails and addComputedLinkProperty.
            lotsBacklinks = RealmResults.createBacklinkResults(realm, proxyState.getRow$realm(), AnimalLotRealm.class, "animals");
        }
        return lotsBacklinks;
    }

    /**
     * Describes the table this code expects, property by property, in the order the columns are
     * declared.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 26 persisted properties and 1 computed property, matching the counts registered in
        // AnimalRealmColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AnimalRealm", 26, 1);
        // The booleans are primary key, indexed and required. oid is the primary key and indexed,
        // yet not required, which is why a null oid is handled throughout this file.
        builder.addPersistedProperty("oid", RealmFieldType.INTEGER, true, true, false);
        // code is indexed but not a key, so duplicate codes are allowed and lookups on code can
        // use the index.
        builder.addPersistedProperty("code", RealmFieldType.INTEGER, false, true, false);
        builder.addPersistedProperty("active", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("dateOfModification", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("ableToUpload", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("weight", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("dateOfBirth", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("origin", RealmFieldType.STRING, false, false, false);
        // Single-object links. They are nullable by nature, which is why no required flag is
        // passed.
        builder.addPersistedLinkProperty("category", RealmFieldType.OBJECT, "CategoryRealm");
        builder.addPersistedProperty("matingSituation", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("farm", RealmFieldType.OBJECT, "FarmRealm");
        builder.addPersistedLinkProperty("breed", RealmFieldType.OBJECT, "BreedRealm");
        // LIST properties store ordered row references into ZooEventRealm and IdentifierRealm.
        // realmGet$eventos and realmGet$identifiers expose them.
        builder.addPersistedLinkProperty("eventos", RealmFieldType.LIST, "ZooEventRealm");
        builder.addPersistedLinkProperty("identifiers", RealmFieldType.LIST, "IdentifierRealm");
        builder.addPersistedProperty("weightWean", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("isWean", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("isCastrate", RealmFieldType.BOOLEAN, false, false, false);
        // father and mother both link back into AnimalRealm, so the same table appears at both
        // ends of these links.
        builder.addPersistedLinkProperty("father", RealmFieldType.OBJECT, "AnimalRealm");
        builder.addPersistedLinkProperty("mother", RealmFieldType.OBJECT, "AnimalRealm");
        builder.addPersistedLinkProperty("genero", RealmFieldType.OBJECT, "GeneroRealm");
        builder.addPersistedProperty("imageURL", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("imageURLLocal", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dateOfParturition", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("tagLocatorPrimary", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("obs", RealmFieldType.STRING, false, false, false);
        // Declares lots as a backlink computed from AnimalLotRealm.animals; it has no stored
        // column.
        builder.addComputedLinkProperty("lots", "AnimalLotRealm", "animals");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh column map for the given schema. The constructor throws if AnimalRealm is
     * missing from it.
     */
    public static AnimalRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AnimalRealmColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "AnimalRealm";
    }

    /**
     * Exposes the internal table name as a compile-time constant. It must match getSimpleClassName
     * and the name used in the schema builder.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "AnimalRealm";
    }

    /**
     * Applies one JSON object to an animal. With update set, an existing row with the same oid is
     * reused; otherwise a new row is created. Keys absent from the JSON leave the matching columns
     * untouched, while keys present with null clear them. Nested category, farm, breed, genero,
     * parent and list entries are imported recursively with the same update flag.
     */
    @SuppressWarnings("cast")
    public static AnimalRealm createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 8 fits the eight link and list fields that may be added below.
        final List<String> excludeFields = new ArrayList<String>(8);
        br_com_calvedex_modelRealm_AnimalRealmRealmProxy obj = null;
        if (update) {
            // The update path looks the key up first. With oid 42 in the JSON, findFirstLong
            // searches the key column for 42; if no row has it, obj stays null and a new row is
            // created below.
            Table table = realm.getTable(AnimalRealm.class);
            long pkColumnIndex = ((AnimalRealmColumnInfo) realm.getSchema().getColumnInfo(AnimalRealm.class)).oidIndex;
            long rowIndex = Table.NO_MATCH;
            if (json.isNull("oid")) {
                // A JSON null key matches the row whose oid is empty, since the key column is
                // nullable.
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("oid"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false, so the model constructor's initial values do
                    // not overwrite the existing row while the proxy is built.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(AnimalRealm.class), false, Collections.<String> emptyList());
                    obj = new br_com_calvedex_modelRealm_AnimalRealmRealmProxy();
                } finally {
                    // Clearing in finally keeps the thread's context from leaking into a later
                    // construction even if the constructor throws.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is off or the lookup found nothing. Links present in the JSON are
        // listed in excludeFields so construction skips their defaults, since they are set from
        // the JSON further down.
        if (obj == null) {
            if (json.has("category")) {
                excludeFields.add("category");
            }
            if (json.has("farm")) {
                excludeFields.add("farm");
            }
            if (json.has("breed")) {
                excludeFields.add("breed");
            }
            if (json.has("eventos")) {
                excludeFields.add("eventos");
            }
            if (json.has("identifiers")) {
                excludeFields.add("identifiers");
            }
            if (json.has("father")) {
                excludeFields.add("father");
            }
            if (json.has("mother")) {
                excludeFields.add("mother");
            }
            if (json.has("genero")) {
                excludeFields.add("genero");
            }
            // The oid key must be present on this path. A JSON null key is allowed and creates the
            // row with an empty oid.
            if (json.has("oid")) {
                if (json.isNull("oid")) {
                    obj = (io.realm.br_com_calvedex_modelRealm_AnimalRealmRealmProxy) realm.createObjectInternal(AnimalRealm.class, null, true, excludeFields);
                } else {
                    // The key is written when the row is created. That is why realmSet$oid ignores
                    // assignments during construction and refuses them afterwards.
                    obj = (io.realm.br_com_calvedex_modelRealm_AnimalRealmRealmProxy) realm.createObjectInternal(AnimalRealm.class, json.getLong("oid"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'oid'.");
            }
        }
        // From here on, obj is a managed proxy, so each realmSet$ call below writes straight to
        // the row.
        final br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface objProxy = (br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) obj;
        if (json.has("code")) {
            if (json.isNull("code")) {
                objProxy.realmSet$code(null);
            } else {
                // json.getLong accepts numeric values and numeric strings; anything else throws
                // JSONException and stops the import partway.
                objProxy.realmSet$code((long) json.getLong("code"));
            }
        }
        if (json.has("active")) {
            if (json.isNull("active")) {
                objProxy.realmSet$active(null);
            } else {
                objProxy.realmSet$active((boolean) json.getBoolean("active"));
            }
        }
        if (json.has("dateOfModification")) {
            if (json.isNull("dateOfModification")) {
                objProxy.realmSet$dateOfModification(null);
            } else {
                // A string date is parsed by JsonUtils.stringToDate. Any other value is read as
                // milliseconds since the epoch; for example, 86400000 becomes one day after
                // 1970-01-01T00:00:00Z.
                Object timestamp = json.get("dateOfModification");
                if (timestamp instanceof String) {
                    objProxy.realmSet$dateOfModification(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$dateOfModification(new Date(json.getLong("dateOfModification")));
                }
            }
        }
        if (json.has("ableToUpload")) {
            if (json.isNull("ableToUpload")) {
                objProxy.realmSet$ableToUpload(null);
            } else {
                objProxy.realmSet$ableToUpload((boolean) json.getBoolean("ableToUpload"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                // getString also converts non-string JSON values to their text form, so a numeric
                // name like 7 is stored as "7".
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("weight")) {
            if (json.isNull("weight")) {
                objProxy.realmSet$weight(null);
            } else {
                objProxy.realmSet$weight((double) json.getDouble("weight"));
            }
        }
        if (json.has("dateOfBirth")) {
            if (json.isNull("dateOfBirth")) {
                objProxy.realmSet$dateOfBirth(null);
            } else {
                Object timestamp = json.get("dateOfBirth");
                if (timestamp instanceof String) {
                    objProxy.realmSet$dateOfBirth(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$dateOfBirth(new Date(json.getLong("dateOfBirth")));
                }
            }
        }
        if (json.has("origin")) {
            if (json.isNull("origin")) {
                objProxy.realmSet$origin(null);
            } else {
                objProxy.realmSet$origin((String) json.getString("origin"));
            }
        }
        // The nested category is created or updated first, and its managed result is then linked.
        if (json.has("category")) {
            if (json.isNull("category")) {
                objProxy.realmSet$category(null);
            } else {
                CategoryRealm categoryObj = br_com_calvedex_modelRealm_CategoryRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("category"), update);
                objProxy.realmSet$category(categoryObj);
            }
        }
        if (json.has("matingSituation")) {
            if (json.isNull("matingSituation")) {
                objProxy.realmSet$matingSituation(null);
            } else {
                objProxy.realmSet$matingSituation((String) json.getString("matingSituation"));
            }
        }
        if (json.has("farm")) {
            if (json.isNull("farm")) {
                objProxy.realmSet$farm(null);
            } else {
                FarmRealm farmObj = br_com_calvedex_modelRealm_FarmRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("farm"), update);
                objProxy.realmSet$farm(farmObj);
            }
        }
        if (json.has("breed")) {
            if (json.isNull("breed")) {
                objProxy.realmSet$breed(null);
            } else {
                BreedRealm breedObj = br_com_calvedex_modelRealm_BreedRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("breed"), update);
                objProxy.realmSet$breed(breedObj);
            }
        }
        // A JSON null empties the stored list through realmSet$eventos. An array replaces the
        // contents: the list is cleared, then each element is imported and appended in array
        // order.
        if (json.has("eventos")) {
            if (json.isNull("eventos")) {
                objProxy.realmSet$eventos(null);
            } else {
                objProxy.realmGet$eventos().clear();
                JSONArray array = json.getJSONArray("eventos");
                for (int i = 0; i < array.length(); i++) {
                    ZooEventRealm item = br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    // realmGet$eventos returns the cached live list, so repeated calls inside the
                    // loop all append to the same stored list.
                    objProxy.realmGet$eventos().add(item);
                }
            }
        }
        if (json.has("identifiers")) {
            if (json.isNull("identifiers")) {
                objProxy.realmSet$identifiers(null);
            } else {
                // Clears existing identifiers before appending, so the stored list ends up
                // mirroring the JSON array exactly, including an empty array.
                objProxy.realmGet$identifiers().clear();
                JSONArray array = json.getJSONArray("identifiers");
                for (int i = 0; i < array.length(); i++) {
                    IdentifierRealm item = br_com_calvedex_modelRealm_IdentifierRealmRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$identifiers().add(item);
                }
            }
        }
        if (json.has("weightWean")) {
            if (json.isNull("weightWean")) {
                objProxy.realmSet$weightWean(null);
            } else {
                objProxy.realmSet$weightWean((double) json.getDouble("weightWean"));
            }
        }
        if (json.has("isWean")) {
            if (json.isNull("isWean")) {
                objProxy.realmSet$isWean(null);
            } else {
                objProxy.realmSet$isWean((boolean) json.getBoolean("isWean"));
            }
        }
        if (json.has("isCastrate")) {
            if (json.isNull("isCastrate")) {
                objProxy.realmSet$isCastrate(null);
            } else {
                objProxy.realmSet$isCastrate((boolean) json.getBoolean("isCastrate"));
            }
        }
        if (json.has("father")) {
            if (json.isNull("father")) {
                objProxy.realmSet$father(null);
            } else {
                // Recurses into this same method for the father. A JSON chain of three generations
                // creates or updates three animal rows, innermost first.
                AnimalRealm fatherObj = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("father"), update);
                objProxy.realmSet$father(fatherObj);
            }
        }
        if (json.has("mother")) {
            if (json.isNull("mother")) {
                objProxy.realmSet$mother(null);
            } else {
                // Same recursion for the mother. Each nested object needs its own oid, or the
                // nested call throws IllegalArgumentException.
                AnimalRealm motherObj = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("mother"), update);
                objProxy.realmSet$mother(motherObj);
            }
        }
        if (json.has("genero")) {
            if (json.isNull("genero")) {
                objProxy.realmSet$genero(null);
            } else {
                GeneroRealm generoObj = br_com_calvedex_modelRealm_GeneroRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("genero"), update);
                objProxy.realmSet$genero(generoObj);
            }
        }
        if (json.has("imageURL")) {
            if (json.isNull("imageURL")) {
                objProxy.realmSet$imageURL(null);
            } else {
                objProxy.realmSet$imageURL((String) json.getString("imageURL"));
            }
        }
        if (json.has("imageURLLocal")) {
            if (json.isNull("imageURLLocal")) {
                objProxy.realmSet$imageURLLocal(null);
            } else {
                objProxy.realmSet$imageURLLocal((String) json.getString("imageURLLocal"));
            }
        }
        if (json.has("dateOfParturition")) {
            if (json.isNull("dateOfParturition")) {
                objProxy.realmSet$dateOfParturition(null);
            } else {
                // Same string-or-milliseconds handling as the other date fields, applied to
                // dateOfParturition.
                Object timestamp = json.get("dateOfParturition");
                if (timestamp instanceof String) {
                    objProxy.realmSet$dateOfParturition(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$dateOfParturition(new Date(json.getLong("dateOfParturition")));
                }
            }
        }
        if (json.has("tagLocatorPrimary")) {
            if (json.isNull("tagLocatorPrimary")) {
                objProxy.realmSet$tagLocatorPrimary(null);
            } else {
                objProxy.realmSet$tagLocatorPrimary((String) json.getString("tagLocatorPrimary"));
            }
        }
        if (json.has("obs")) {
            if (json.isNull("obs")) {
                objProxy.realmSet$obs(null);
            } else {
                objProxy.realmSet$obs((String) json.getString("obs"));
            }
        }
        // The result is the managed proxy bound to the created or updated row.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into an unmanaged AnimalRealm, then copies it into the
     * Realm as a new object. Nothing is written until the whole object has been read, and there is
     * no update mode here.
     */
    @SuppressWarnings("cast")
    public static AnimalRealm createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // obj is a plain model instance, so its setters only fill fields in memory until
        // copyToRealm at the end.
        AnimalRealm obj = new AnimalRealm();
        final br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface objProxy = (br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) obj;
        // Tracks whether the stream contained an oid key at all; a null value still counts as
        // present.
        boolean hasOid = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("oid")) {
                // peek decides between a value and null without consuming it. The null branch then
                // consumes the token with skipValue, so the reader stays aligned with the next
                // name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$oid((long) reader.nextLong());
                } else  {
                    reader.skipValue();
                    objProxy.realmSet$oid(null);
                }
                hasOid = true;
            } else if (name.equals("code")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$code((long) reader.nextLong());
                } else  {
                    reader.skipValue();
                    objProxy.realmSet$code(null);
                }
            } else if (name.equals("active")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$active((boolean) reader.nextBoolean());
                } else  {
                    reader.skipValue();
                    objProxy.realmSet$active(null);
                }
            } else if (name.equals("dateOfModification")) {
                // Dates may arrive as null, as a number of milliseconds, or as a string for
                // JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateOfModification(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only non-negative numbers are stored. For example, 0 becomes the epoch,
                    // while -5 leaves the field at whatever the model constructor set.
                    if (timestamp > -1) {
                        objProxy.realmSet$dateOfModification(new Date(timestamp));
                    }
                } else {
                   objProxy.realmSet$dateOfModification(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("ableToUpload")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ableToUpload((boolean) reader.nextBoolean());
                } else  {
                    reader.skipValue();
                    objProxy.realmSet$ableToUpload(null);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String) reader.nextString());
                } else  {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("weight")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$weight((double) reader.nextDouble());
                } else  {
                    reader.skipValue();
                    objProxy.realmSet$weight(null);
                }
            } else if (name.equals("dateOfBirth")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateOfBirth(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateOfBirth(new Date(timestamp));
                    }
                } else {
                   objProxy.realmSet$dateOfBirth(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("origin")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$origin((String) reader.nextString());
                } else  {
                    reader.skipValue();
                    objProxy.realmSet$origin(null);
                }
            } else if (name.equals("category")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$category(null);
                } else {
                    // The reader is positioned at the nested object's opening brace. The nested
                    // call consumes that whole object and returns it already copied into the
                    // Realm.
                    CategoryRealm categoryObj = br_com_calvedex_modelRealm_CategoryRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$category(categoryObj);
                }
            } else if (name.equals("matingSituation")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$matingSituation((String) reader.nextString());
                } else  {
                    reader.skipValue();
                    objProxy.realmSet$matingSituation(null);
                }
            } else if (name.equals("farm")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$farm(null);
                } else {
                    FarmRealm farmObj = br_com_calvedex_modelRealm_FarmRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$farm(farmObj);
                }
            } else if (name.equals("breed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$breed(null);
                } else {
                    BreedRealm breedObj = br_com_calvedex_modelRealm_BreedRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$breed(breedObj);
                }
            } else if (name.equals("eventos")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$eventos(null);
                } else {
                    // Starts from an empty list so array elements are appended to a fresh list,
                    // not to whatever the model constructor put there.
                    objProxy.realmSet$eventos(new RealmList<ZooEventRealm>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each nested event is read and copied into the Realm before being added,
                        // so the list holds managed objects.
                        ZooEventRealm item = br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$eventos().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("identifiers")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$identifiers(null);
                } else {
                    objProxy.realmSet$identifiers(new RealmList<IdentifierRealm>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        IdentifierRealm item = br_com_calvedex_modelRealm_IdentifierRealmRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$identifiers().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("weightWean")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$weightWean((double) reader.nextDouble());
                } else  {
                    reader.skipValue();
                    objProxy.realmSet$weightWean(null);
                }
            } else if (name.equals("isWean")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isWean((boolean) reader.nextBoolean());
                } else  {
                    reader.skipValue();
                    objProxy.realmSet$isWean(null);
                }
            } else if (name.equals("isCastrate")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isCastrate((boolean) reader.nextBoolean());
                } else  {
                    reader.skipValue();
                    objProxy.realmSet$isCastrate(null);
                }
            } else if (name.equals("father")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$father(null);
                } else {
                    // Recurses into this method for the father. The nested animal is read and
                    // copied into the Realm before the outer one, which links to it on the final
                    // copy.
                    AnimalRealm fatherObj = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$father(fatherObj);
                }
            } else if (name.equals("mother")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mother(null);
                } else {
                    AnimalRealm motherObj = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$mother(motherObj);
                }
            } else if (name.equals("genero")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$genero(null);
                } else {
                    GeneroRealm generoObj = br_com_calvedex_modelRealm_GeneroRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$genero(generoObj);
                }
            } else if (name.equals("imageURL")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$imageURL((String) reader.nextString());
                } else  {
                    reader.skipValue();
                    objProxy.realmSet$imageURL(null);
                }
            } else if (name.equals("imageURLLocal")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$imageURLLocal((String) reader.nextString());
                } else  {
                    reader.skipValue();
                    objProxy.realmSet$imageURLLocal(null);
                }
            } else if (name.equals("dateOfParturition")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateOfParturition(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateOfParturition(new Date(timestamp));
                    }
                } else {
                   objProxy.realmSet$dateOfParturition(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("tagLocatorPrimary")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tagLocatorPrimary((String) reader.nextString());
                } else  {
                    reader.skipValue();
                    objProxy.realmSet$tagLocatorPrimary(null);
                }
            } else if (name.equals("obs")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$obs((String) reader.nextString());
                } else  {
                    reader.skipValue();
                    objProxy.realmSet$obs(null);
                }
            } else {
                // Unknown keys are skipped as whole values, including nested objects and arrays,
                // so unexpected input does not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check comes after endObject, so the entire object is consumed even when it turns out
        // to be invalid.
        if (!hasOid) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'oid'.");
        }
        // A plain copy, not an update: the animal and every unmanaged object it references are
        // written as new rows.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a proxy. The thread context is filled, the constructor reads it
     * through realm$injectObjectContext, and the context is cleared. acceptDefaultValue is false,
     * so the row's stored values survive construction.
     */
    private static br_com_calvedex_modelRealm_AnimalRealmRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(AnimalRealm.class), false, Collections.<String> emptyList());
        br_com_calvedex_modelRealm_AnimalRealmRealmProxy obj = new br_com_calvedex_modelRealm_AnimalRealmRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed AnimalRealm for object. If object is already managed by this Realm file,
     * it is returned as is. With update set and a matching oid, the existing row is overwritten by
     * update. In every other case, copy creates a new row.
     */
    public static AnimalRealm copyOrUpdate(Realm realm, AnimalRealmColumnInfo columnInfo, AnimalRealm object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objProxy = (RealmObjectProxy)object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = objProxy.realmGet$proxyState().getRealm$realm();
                // A managed object from another thread cannot be read safely here, so the copy is
                // refused outright.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path means the object already lives in this Realm, and returning it
                // unchanged avoids a duplicate row.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps each source object to the proxy already made for it in this operation, so an
        // animal reached twice (say as mother of two siblings) is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AnimalRealm) cachedRealmObject;
        }

        AnimalRealm realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(AnimalRealm.class);
            long pkColumnIndex = columnInfo.oidIndex;
            long rowIndex = Table.NO_MATCH;
            Number value = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$oid();
            if (value == null) {
                // Mirrors the JSON import: a null source oid matches the row whose key is empty.
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, value.longValue());
            }
            if (rowIndex == Table.NO_MATCH) {
                // No existing row means there is nothing to update, so the call falls back to
                // copy, still passing the caller's update flag on for nested objects.
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new br_com_calvedex_modelRealm_AnimalRealmRealmProxy();
                    // The target proxy is cached before update runs, so a link cycle back to this
                    // animal resolves to it instead of recursing again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject. Scalar columns are written in one step through
     * OsObjectBuilder; links and lists are set afterwards through the proxy's setters, recursing
     * into the linked types' copyOrUpdate as needed.
     */
    public static AnimalRealm copy(Realm realm, AnimalRealmColumnInfo columnInfo, AnimalRealm newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AnimalRealm) cachedRealmObject;
        }

        br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface realmObjectSource = (br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) newObject;

        Table table = realm.getTable(AnimalRealm.class);
        // The builder collects values by column index; maxColumnIndexValue lets it address every
        // column of the table.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        // Only non-link columns are added here, because linked rows may not exist yet and are
        // filled in after the object is created.
        builder.addInteger(columnInfo.oidIndex, realmObjectSource.realmGet$oid());
        builder.addInteger(columnInfo.codeIndex, realmObjectSource.realmGet$code());
        builder.addBoolean(columnInfo.activeIndex, realmObjectSource.realmGet$active());
        builder.addDate(columnInfo.dateOfModificationIndex, realmObjectSource.realmGet$dateOfModification());
        builder.addBoolean(columnInfo.ableToUploadIndex, realmObjectSource.realmGet$ableToUpload());
        builder.addString(columnInfo.nameIndex, realmObjectSource.realmGet$name());
        builder.addDouble(columnInfo.weightIndex, realmObjectSource.realmGet$weight());
        builder.addDate(columnInfo.dateOfBirthIndex, realmObjectSource.realmGet$dateOfBirth());
        builder.addString(columnInfo.originIndex, realmObjectSource.realmGet$origin());
        builder.addString(columnInfo.matingSituationIndex, realmObjectSource.realmGet$matingSituation());
        builder.addDouble(columnInfo.weightWeanIndex, realmObjectSource.realmGet$weightWean());
        builder.addBoolean(columnInfo.isWeanIndex, realmObjectSource.realmGet$isWean());
        builder.addBoolean(columnInfo.isCastrateIndex, realmObjectSource.realmGet$isCastrate());
        builder.addString(columnInfo.imageURLIndex, realmObjectSource.realmGet$imageURL());
        builder.addString(columnInfo.imageURLLocalIndex, realmObjectSource.realmGet$imageURLLocal());
        builder.addDate(columnInfo.dateOfParturitionIndex, realmObjectSource.realmGet$dateOfParturition());
        builder.addString(columnInfo.tagLocatorPrimaryIndex, realmObjectSource.realmGet$tagLocatorPrimary());
        builder.addString(columnInfo.obsIndex, realmObjectSource.realmGet$obs());

        // createNewObject inserts the row with the collected values, and newProxyInstance wraps
        // it.
        br_com_calvedex_modelRealm_AnimalRealmRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Caching the new proxy before handling links is what keeps cycles finite. For example, if
        // an animal is listed as its own father, the father lookup below finds realmObjectCopy in
        // the cache.
        cache.put(newObject, realmObjectCopy);

        // The source getter may read an unmanaged field or another Realm's row; either way the
        // value is copied or resolved into this Realm before linking.
        CategoryRealm categoryObj = realmObjectSource.realmGet$category();
        if (categoryObj == null) {
            realmObjectCopy.realmSet$category(null);
        } else {
            CategoryRealm cachecategory = (CategoryRealm) cache.get(categoryObj);
            if (cachecategory != null) {
                realmObjectCopy.realmSet$category(cachecategory);
            } else {
                br_com_calvedex_modelRealm_CategoryRealmRealmProxy.CategoryRealmColumnInfo categoryObjColumnInfo = (br_com_calvedex_modelRealm_CategoryRealmRealmProxy.CategoryRealmColumnInfo) realm.getSchema().getColumnInfo(CategoryRealm.class);
                realmObjectCopy.realmSet$category(br_com_calvedex_modelRealm_CategoryRealmRealmProxy.copyOrUpdate(realm, categoryObjColumnInfo, categoryObj, update, cache, flags));
            }
        }
        FarmRealm farmObj = realmObjectSource.realmGet$farm();
        if (farmObj == null) {
            realmObjectCopy.realmSet$farm(null);
        } else {
            FarmRealm cachefarm = (FarmRealm) cache.get(farmObj);
            if (cachefarm != null) {
                realmObjectCopy.realmSet$farm(cachefarm);
            } else {
                br_com_calvedex_modelRealm_FarmRealmRealmProxy.FarmRealmColumnInfo farmObjColumnInfo = (br_com_calvedex_modelRealm_FarmRealmRealmProxy.FarmRealmColumnInfo) realm.getSchema().getColumnInfo(FarmRealm.class);
                realmObjectCopy.realmSet$farm(br_com_calvedex_modelRealm_FarmRealmRealmProxy.copyOrUpdate(realm, farmObjColumnInfo, farmObj, update, cache, flags));
            }
        }
        BreedRealm breedObj = realmObjectSource.realmGet$breed();
        if (breedObj == null) {
            realmObjectCopy.realmSet$breed(null);
        } else {
            BreedRealm cachebreed = (BreedRealm) cache.get(breedObj);
            if (cachebreed != null) {
                realmObjectCopy.realmSet$breed(cachebreed);
            } else {
                br_com_calvedex_modelRealm_BreedRealmRealmProxy.BreedRealmColumnInfo breedObjColumnInfo = (br_com_calvedex_modelRealm_BreedRealmRealmProxy.BreedRealmColumnInfo) realm.getSchema().getColumnInfo(BreedRealm.class);
                realmObjectCopy.realmSet$breed(br_com_calvedex_modelRealm_BreedRealmRealmProxy.copyOrUpdate(realm, breedObjColumnInfo, breedObj, update, cache, flags));
            }
        }

        RealmList<ZooEventRealm> eventosList = realmObjectSource.realmGet$eventos();
        if (eventosList != null) {
            RealmList<ZooEventRealm> eventosRealmList = realmObjectCopy.realmGet$eventos();
            // Cleared before filling so the copy holds exactly the source's items in source order,
            // each resolved through the cache or copied in.
            eventosRealmList.clear();
            for (int i = 0; i < eventosList.size(); i++) {
                ZooEventRealm eventosItem = eventosList.get(i);
                ZooEventRealm cacheeventos = (ZooEventRealm) cache.get(eventosItem);
                if (cacheeventos != null) {
                    eventosRealmList.add(cacheeventos);
                } else {
                    // The column info for ZooEventRealm comes from this Realm's schema, since the
                    // nested copyOrUpdate needs indices for its own table.
                    br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.ZooEventRealmColumnInfo eventosItemColumnInfo = (br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.ZooEventRealmColumnInfo) realm.getSchema().getColumnInfo(ZooEventRealm.class);
                    eventosRealmList.add(br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.copyOrUpdate(realm, eventosItemColumnInfo, eventosItem, update, cache, flags));
                }
            }
        }

        RealmList<IdentifierRealm> identifiersList = realmObjectSource.realmGet$identifiers();
        if (identifiersList != null) {
            RealmList<IdentifierRealm> identifiersRealmList = realmObjectCopy.realmGet$identifiers();
            identifiersRealmList.clear();
            for (int i = 0; i < identifiersList.size(); i++) {
                IdentifierRealm identifiersItem = identifiersList.get(i);
                IdentifierRealm cacheidentifiers = (IdentifierRealm) cache.get(identifiersItem);
                if (cacheidentifiers != null) {
                    identifiersRealmList.add(cacheidentifiers);
                } else {
                    br_com_calvedex_modelRealm_IdentifierRealmRealmProxy.IdentifierRealmColumnInfo identifiersItemColumnInfo = (br_com_calvedex_modelRealm_IdentifierRealmRealmProxy.IdentifierRealmColumnInfo) realm.getSchema().getColumnInfo(IdentifierRealm.class);
                    identifiersRealmList.add(br_com_calvedex_modelRealm_IdentifierRealmRealmProxy.copyOrUpdate(realm, identifiersItemColumnInfo, identifiersItem, update, cache, flags));
                }
            }
        }

        // Parents go through this class's own copyOrUpdate, so a whole family tree is copied
        // recursively, with the cache stopping repeats.
        AnimalRealm fatherObj = realmObjectSource.realmGet$father();
        if (fatherObj == null) {
            realmObjectCopy.realmSet$father(null);
        } else {
            AnimalRealm cachefather = (AnimalRealm) cache.get(fatherObj);
            if (cachefather != null) {
                realmObjectCopy.realmSet$father(cachefather);
            } else {
                AnimalRealmColumnInfo fatherObjColumnInfo = (AnimalRealmColumnInfo) realm.getSchema().getColumnInfo(AnimalRealm.class);
                realmObjectCopy.realmSet$father(br_com_calvedex_modelRealm_AnimalRealmRealmProxy.copyOrUpdate(realm, fatherObjColumnInfo, fatherObj, update, cache, flags));
            }
        }
        // Same handling as father. A mother shared with another animal already copied in this call
        // is taken from the cache.
        AnimalRealm motherObj = realmObjectSource.realmGet$mother();
        if (motherObj == null) {
            realmObjectCopy.realmSet$mother(null);
        } else {
            AnimalRealm cachemother = (AnimalRealm) cache.get(motherObj);
            if (cachemother != null) {
                realmObjectCopy.realmSet$mother(cachemother);
            } else {
                AnimalRealmColumnInfo motherObjColumnInfo = (AnimalRealmColumnInfo) realm.getSchema().getColumnInfo(AnimalRealm.class);
                realmObjectCopy.realmSet$mother(br_com_calvedex_modelRealm_AnimalRealmRealmProxy.copyOrUpdate(realm, motherObjColumnInfo, motherObj, update, cache, flags));
            }
        }
        GeneroRealm generoObj = realmObjectSource.realmGet$genero();
        if (generoObj == null) {
            realmObjectCopy.realmSet$genero(null);
        } else {
            GeneroRealm cachegenero = (GeneroRealm) cache.get(generoObj);
            if (cachegenero != null) {
                realmObjectCopy.realmSet$genero(cachegenero);
            } else {
                br_com_calvedex_modelRealm_GeneroRealmRealmProxy.GeneroRealmColumnInfo generoObjColumnInfo = (br_com_calvedex_modelRealm_GeneroRealmRealmProxy.GeneroRealmColumnInfo) realm.getSchema().getColumnInfo(GeneroRealm.class);
                realmObjectCopy.realmSet$genero(br_com_calvedex_modelRealm_GeneroRealmRealmProxy.copyOrUpdate(realm, generoObjColumnInfo, generoObj, update, cache, flags));
            }
        }
        // The proxy for the new row, with all scalar columns, links and lists filled.
        return realmObjectCopy;
    }

    /**
     * Writes object as a new row straight through native table calls, without building proxies,
     * and returns its row index. A managed object from this same Realm file just returns its
     * existing index. A key that already exists throws, since this is insert, not update.
     */
    public static long insert(Realm realm, AnimalRealm object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(AnimalRealm.class);
        long tableNativePtr = table.getNativePtr();
        AnimalRealmColumnInfo columnInfo = (AnimalRealmColumnInfo) realm.getSchema().getColumnInfo(AnimalRealm.class);
        long pkColumnIndex = columnInfo.oidIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$oid();
        // Finds any row already holding this oid, with null oid matching the row whose key is
        // empty.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$oid());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$oid());
        } else {
            // An existing key aborts the insert here, before any column of this object is written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before links are written, so a link cycle back to this object reuses rowIndex
        // instead of inserting again.
        cache.put(object, rowIndex);
        // Null values are skipped because the new row already holds its initial value for each
        // column. This differs from insertOrUpdate, which writes nulls explicitly.
        Long l0 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$code();
        if (l0 != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.codeIndex, rowIndex, l0.longValue(), false);
        }
        Boolean bl0 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$active();
        if (bl0 != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, bl0, false);
        }
        java.util.Date d0 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$dateOfModification();
        if (d0 != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, d0.getTime(), false);
        }
        Boolean bl1 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$ableToUpload();
        if (bl1 != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, bl1, false);
        }
        String s = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$name();
        if (s != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, s, false);
        }
        Double d1 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$weight();
        if (d1 != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.weightIndex, rowIndex, d1, false);
        }
        java.util.Date d2 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$dateOfBirth();
        if (d2 != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfBirthIndex, rowIndex, d2.getTime(), false);
        }
        String s1 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$origin();
        if (s1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.originIndex, rowIndex, s1, false);
        }

        CategoryRealm categoryObj = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$category();
        if (categoryObj != null) {
            // The cache maps source objects to row indices. A linked category inserted earlier in
            // this call is linked again rather than inserted a second time.
            Long cachecategory = cache.get(categoryObj);
            if (cachecategory == null) {
                cachecategory = br_com_calvedex_modelRealm_CategoryRealmRealmProxy.insert(realm, categoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.categoryIndex, rowIndex, cachecategory, false);
        }
        String s2 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$matingSituation();
        if (s2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.matingSituationIndex, rowIndex, s2, false);
        }

        FarmRealm farmObj = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$farm();
        if (farmObj != null) {
            Long cachefarm = cache.get(farmObj);
            if (cachefarm == null) {
                cachefarm = br_com_calvedex_modelRealm_FarmRealmRealmProxy.insert(realm, farmObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.farmIndex, rowIndex, cachefarm, false);
        }

        BreedRealm breedObj = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$breed();
        if (breedObj != null) {
            Long cachebreed = cache.get(breedObj);
            if (cachebreed == null) {
                cachebreed = br_com_calvedex_modelRealm_BreedRealmRealmProxy.insert(realm, breedObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.breedIndex, rowIndex, cachebreed, false);
        }

        RealmList<ZooEventRealm> eventosList = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$eventos();
        if (eventosList != null) {
            // Wraps the new row's list column. Since the row is new, items are only appended,
            // never overwritten.
            OsList eventosOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.eventosIndex);
            for (ZooEventRealm eventosItem : eventosList) {
                Long cacheItemIndexeventos = cache.get(eventosItem);
                if (cacheItemIndexeventos == null) {
                    cacheItemIndexeventos = br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.insert(realm, eventosItem, cache);
                }
                eventosOsList.addRow(cacheItemIndexeventos);
            }
        }

        RealmList<IdentifierRealm> identifiersList = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$identifiers();
        if (identifiersList != null) {
            OsList identifiersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.identifiersIndex);
            for (IdentifierRealm identifiersItem : identifiersList) {
                Long cacheItemIndexidentifiers = cache.get(identifiersItem);
                if (cacheItemIndexidentifiers == null) {
                    cacheItemIndexidentifiers = br_com_calvedex_modelRealm_IdentifierRealmRealmProxy.insert(realm, identifiersItem, cache);
                }
                identifiersOsList.addRow(cacheItemIndexidentifiers);
            }
        }
        Double d4 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$weightWean();
        if (d4 != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.weightWeanIndex, rowIndex, d4, false);
        }
        Boolean bl2 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$isWean();
        if (bl2 != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isWeanIndex, rowIndex, bl2, false);
        }
        Boolean bl3 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$isCastrate();
        if (bl3 != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isCastrateIndex, rowIndex, bl3, false);
        }

        AnimalRealm fatherObj = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$father();
        if (fatherObj != null) {
            // Parents are inserted recursively through this same method; an existing parent key
            // would throw the duplicate-key exception from the nested call.
            Long cachefather = cache.get(fatherObj);
            if (cachefather == null) {
                cachefather = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.insert(realm, fatherObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.fatherIndex, rowIndex, cachefather, false);
        }

        AnimalRealm motherObj = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$mother();
        if (motherObj != null) {
            Long cachemother = cache.get(motherObj);
            if (cachemother == null) {
                cachemother = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.insert(realm, motherObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.motherIndex, rowIndex, cachemother, false);
        }

        GeneroRealm generoObj = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$genero();
        if (generoObj != null) {
            Long cachegenero = cache.get(generoObj);
            if (cachegenero == null) {
                cachegenero = br_com_calvedex_modelRealm_GeneroRealmRealmProxy.insert(realm, generoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.generoIndex, rowIndex, cachegenero, false);
        }
        String s3 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$imageURL();
        if (s3 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageURLIndex, rowIndex, s3, false);
        }
        String s4 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$imageURLLocal();
        if (s4 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageURLLocalIndex, rowIndex, s4, false);
        }
        java.util.Date d5 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$dateOfParturition();
        if (d5 != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfParturitionIndex, rowIndex, d5.getTime(), false);
        }
        String s5 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$tagLocatorPrimary();
        if (s5 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tagLocatorPrimaryIndex, rowIndex, s5, false);
        }
        String s6 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$obs();
        if (s6 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.obsIndex, rowIndex, s6, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert for an iterator of animals. The table, pointer and column map are
     * fetched once. Objects already in cache are skipped, and managed objects of this file only
     * record their row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AnimalRealm.class);
        long tableNativePtr = table.getNativePtr();
        AnimalRealmColumnInfo columnInfo = (AnimalRealmColumnInfo) realm.getSchema().getColumnInfo(AnimalRealm.class);
        long pkColumnIndex = columnInfo.oidIndex;
        AnimalRealm object = null;
        while (objects.hasNext()) {
            object = (AnimalRealm) objects.next();
            // containsKey skips objects already written in this call, for example an animal that
            // an earlier item's father link inserted.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Recording the existing index lets later items link to this managed object
                    // without copying it.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$oid();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$oid());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$oid());
                } else {
                    // As in single insert, a repeated key throws partway through the batch. Rows
                    // written for earlier items stay in the current write transaction.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Long l0 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$code();
                if (l0 != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.codeIndex, rowIndex, l0.longValue(), false);
                }
                Boolean bl0 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$active();
                if (bl0 != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, bl0, false);
                }
                java.util.Date d0 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$dateOfModification();
                if (d0 != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, d0.getTime(), false);
                }
                Boolean bl1 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$ableToUpload();
                if (bl1 != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, bl1, false);
                }
                String s = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$name();
                if (s != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, s, false);
                }
                Double d1 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$weight();
                if (d1 != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.weightIndex, rowIndex, d1, false);
                }
                java.util.Date d2 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$dateOfBirth();
                if (d2 != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfBirthIndex, rowIndex, d2.getTime(), false);
                }
                String s1 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$origin();
                if (s1 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.originIndex, rowIndex, s1, false);
                }

                CategoryRealm categoryObj = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$category();
                if (categoryObj != null) {
                    Long cachecategory = cache.get(categoryObj);
                    if (cachecategory == null) {
                        cachecategory = br_com_calvedex_modelRealm_CategoryRealmRealmProxy.insert(realm, categoryObj, cache);
                    }
                    // Links here go through table.setLink with the cached or newly inserted row
                    // index of the category.
                    table.setLink(columnInfo.categoryIndex, rowIndex, cachecategory, false);
                }
                String s2 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$matingSituation();
                if (s2 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.matingSituationIndex, rowIndex, s2, false);
                }

                FarmRealm farmObj = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$farm();
                if (farmObj != null) {
                    Long cachefarm = cache.get(farmObj);
                    if (cachefarm == null) {
                        cachefarm = br_com_calvedex_modelRealm_FarmRealmRealmProxy.insert(realm, farmObj, cache);
                    }
                    table.setLink(columnInfo.farmIndex, rowIndex, cachefarm, false);
                }

                BreedRealm breedObj = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$breed();
                if (breedObj != null) {
                    Long cachebreed = cache.get(breedObj);
                    if (cachebreed == null) {
                        cachebreed = br_com_calvedex_modelRealm_BreedRealmRealmProxy.insert(realm, breedObj, cache);
                    }
                    table.setLink(columnInfo.breedIndex, rowIndex, cachebreed, false);
                }

                RealmList<ZooEventRealm> eventosList = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$eventos();
                if (eventosList != null) {
                    OsList eventosOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.eventosIndex);
                    for (ZooEventRealm eventosItem : eventosList) {
                        Long cacheItemIndexeventos = cache.get(eventosItem);
                        if (cacheItemIndexeventos == null) {
                            cacheItemIndexeventos = br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.insert(realm, eventosItem, cache);
                        }
                        eventosOsList.addRow(cacheItemIndexeventos);
                    }
                }

                RealmList<IdentifierRealm> identifiersList = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$identifiers();
                if (identifiersList != null) {
                    OsList identifiersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.identifiersIndex);
                    for (IdentifierRealm identifiersItem : identifiersList) {
                        Long cacheItemIndexidentifiers = cache.get(identifiersItem);
                        if (cacheItemIndexidentifiers == null) {
                            cacheItemIndexidentifiers = br_com_calvedex_modelRealm_IdentifierRealmRealmProxy.insert(realm, identifiersItem, cache);
                        }
                        identifiersOsList.addRow(cacheItemIndexidentifiers);
                    }
                }
                Double d4 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$weightWean();
                if (d4 != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.weightWeanIndex, rowIndex, d4, false);
                }
                Boolean bl2 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$isWean();
                if (bl2 != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isWeanIndex, rowIndex, bl2, false);
                }
                Boolean bl3 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$isCastrate();
                if (bl3 != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isCastrateIndex, rowIndex, bl3, false);
                }

                AnimalRealm fatherObj = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$father();
                if (fatherObj != null) {
                    Long cachefather = cache.get(fatherObj);
                    if (cachefather == null) {
                        cachefather = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.insert(realm, fatherObj, cache);
                    }
                    table.setLink(columnInfo.fatherIndex, rowIndex, cachefather, false);
                }

                AnimalRealm motherObj = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$mother();
                if (motherObj != null) {
                    Long cachemother = cache.get(motherObj);
                    if (cachemother == null) {
                        cachemother = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.insert(realm, motherObj, cache);
                    }
                    table.setLink(columnInfo.motherIndex, rowIndex, cachemother, false);
                }

                GeneroRealm generoObj = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$genero();
                if (generoObj != null) {
                    Long cachegenero = cache.get(generoObj);
                    if (cachegenero == null) {
                        cachegenero = br_com_calvedex_modelRealm_GeneroRealmRealmProxy.insert(realm, generoObj, cache);
                    }
                    table.setLink(columnInfo.generoIndex, rowIndex, cachegenero, false);
                }
                String s3 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$imageURL();
                if (s3 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageURLIndex, rowIndex, s3, false);
                }
                String s4 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$imageURLLocal();
                if (s4 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageURLLocalIndex, rowIndex, s4, false);
                }
                java.util.Date d5 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$dateOfParturition();
                if (d5 != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfParturitionIndex, rowIndex, d5.getTime(), false);
                }
                String s5 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$tagLocatorPrimary();
                if (s5 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tagLocatorPrimaryIndex, rowIndex, s5, false);
                }
                String s6 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$obs();
                if (s6 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.obsIndex, rowIndex, s6, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same oid is overwritten instead of rejected. Every
     * column is written, with nulls cleared explicitly, so the row ends up matching object field
     * for field.
     */
    public static long insertOrUpdate(Realm realm, AnimalRealm object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(AnimalRealm.class);
        long tableNativePtr = table.getNativePtr();
        AnimalRealmColumnInfo columnInfo = (AnimalRealmColumnInfo) realm.getSchema().getColumnInfo(AnimalRealm.class);
        long pkColumnIndex = columnInfo.oidIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$oid();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$oid());
        }
        // A row is created only when the key is not found; otherwise rowIndex is the existing row
        // and is updated in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$oid());
        }
        cache.put(object, rowIndex);
        Long l0 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$code();
        if (l0 != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.codeIndex, rowIndex, l0.longValue(), false);
        } else {
            // Explicit nulls are needed because the row may already hold a value from an earlier
            // version of this animal.
            Table.nativeSetNull(tableNativePtr, columnInfo.codeIndex, rowIndex, false);
        }
        Boolean bl0 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$active();
        if (bl0 != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, bl0, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.activeIndex, rowIndex, false);
        }
        java.util.Date d0 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$dateOfModification();
        if (d0 != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, d0.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, false);
        }
        Boolean bl1 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$ableToUpload();
        if (bl1 != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, bl1, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, false);
        }
        String s = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$name();
        if (s != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, s, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        Double d1 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$weight();
        if (d1 != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.weightIndex, rowIndex, d1, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.weightIndex, rowIndex, false);
        }
        java.util.Date d2 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$dateOfBirth();
        if (d2 != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfBirthIndex, rowIndex, d2.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateOfBirthIndex, rowIndex, false);
        }
        String s1 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$origin();
        if (s1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.originIndex, rowIndex, s1, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.originIndex, rowIndex, false);
        }

        CategoryRealm categoryObj = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$category();
        if (categoryObj != null) {
            Long cachecategory = cache.get(categoryObj);
            if (cachecategory == null) {
                cachecategory = br_com_calvedex_modelRealm_CategoryRealmRealmProxy.insertOrUpdate(realm, categoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.categoryIndex, rowIndex, cachecategory, false);
        } else {
            // No category on the source means any previous link on an existing row is removed.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.categoryIndex, rowIndex);
        }
        String s2 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$matingSituation();
        if (s2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.matingSituationIndex, rowIndex, s2, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.matingSituationIndex, rowIndex, false);
        }

        FarmRealm farmObj = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$farm();
        if (farmObj != null) {
            Long cachefarm = cache.get(farmObj);
            if (cachefarm == null) {
                cachefarm = br_com_calvedex_modelRealm_FarmRealmRealmProxy.insertOrUpdate(realm, farmObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.farmIndex, rowIndex, cachefarm, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.farmIndex, rowIndex);
        }

        BreedRealm breedObj = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$breed();
        if (breedObj != null) {
            Long cachebreed = cache.get(breedObj);
            if (cachebreed == null) {
                cachebreed = br_com_calvedex_modelRealm_BreedRealmRealmProxy.insertOrUpdate(realm, breedObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.breedIndex, rowIndex, cachebreed, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.breedIndex, rowIndex);
        }

        // The stored list is fetched first so its size can be compared. With 2 stored and 2 new
        // items, positions 0 and 1 are overwritten; with 2 stored and 3 new, the list is emptied
        // and all 3 are appended.
        OsList eventosOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.eventosIndex);
        RealmList<ZooEventRealm> eventosList = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$eventos();
        if (eventosList != null && eventosList.size() == eventosOsList.size()) {
            // For lists of equal lengths, set each element directly.
            int objects = eventosList.size();
            for (int i = 0; i < objects; i++) {
                ZooEventRealm eventosItem = eventosList.get(i);
                Long cacheItemIndexeventos = cache.get(eventosItem);
                if (cacheItemIndexeventos == null) {
                    cacheItemIndexeventos = br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.insertOrUpdate(realm, eventosItem, cache);
                }
                eventosOsList.setRow(i, cacheItemIndexeventos);
            }
        } else {
            // A null source list leaves the stored list empty after removeAll.
            eventosOsList.removeAll();
            if (eventosList != null) {
                for (ZooEventRealm eventosItem : eventosList) {
                    Long cacheItemIndexeventos = cache.get(eventosItem);
                    if (cacheItemIndexeventos == null) {
                        cacheItemIndexeventos = br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.insertOrUpdate(realm, eventosItem, cache);
                    }
                    eventosOsList.addRow(cacheItemIndexeventos);
                }
            }
        }

        // Same replace rules as eventos: in-place overwrite for equal sizes, otherwise clear and
        // append.
        OsList identifiersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.identifiersIndex);
        RealmList<IdentifierRealm> identifiersList = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$identifiers();
        if (identifiersList != null && identifiersList.size() == identifiersOsList.size()) {
            // For lists of equal lengths, set each element directly.
            int objects = identifiersList.size();
            for (int i = 0; i < objects; i++) {
                IdentifierRealm identifiersItem = identifiersList.get(i);
                Long cacheItemIndexidentifiers = cache.get(identifiersItem);
                if (cacheItemIndexidentifiers == null) {
                    cacheItemIndexidentifiers = br_com_calvedex_modelRealm_IdentifierRealmRealmProxy.insertOrUpdate(realm, identifiersItem, cache);
                }
                identifiersOsList.setRow(i, cacheItemIndexidentifiers);
            }
        } else {
            identifiersOsList.removeAll();
            if (identifiersList != null) {
                for (IdentifierRealm identifiersItem : identifiersList) {
                    Long cacheItemIndexidentifiers = cache.get(identifiersItem);
                    if (cacheItemIndexidentifiers == null) {
                        cacheItemIndexidentifiers = br_com_calvedex_modelRealm_IdentifierRealmRealmProxy.insertOrUpdate(realm, identifiersItem, cache);
                    }
                    identifiersOsList.addRow(cacheItemIndexidentifiers);
                }
            }
        }
        Double d4 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$weightWean();
        if (d4 != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.weightWeanIndex, rowIndex, d4, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.weightWeanIndex, rowIndex, false);
        }
        Boolean bl2 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$isWean();
        if (bl2 != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isWeanIndex, rowIndex, bl2, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isWeanIndex, rowIndex, false);
        }
        Boolean bl3 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$isCastrate();
        if (bl3 != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isCastrateIndex, rowIndex, bl3, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isCastrateIndex, rowIndex, false);
        }

        AnimalRealm fatherObj = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$father();
        if (fatherObj != null) {
            Long cachefather = cache.get(fatherObj);
            if (cachefather == null) {
                // Parents are upserted recursively, so an existing father row is updated with the
                // nested object's values rather than duplicated.
                cachefather = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.insertOrUpdate(realm, fatherObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.fatherIndex, rowIndex, cachefather, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.fatherIndex, rowIndex);
        }

        AnimalRealm motherObj = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$mother();
        if (motherObj != null) {
            Long cachemother = cache.get(motherObj);
            if (cachemother == null) {
                cachemother = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.insertOrUpdate(realm, motherObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.motherIndex, rowIndex, cachemother, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.motherIndex, rowIndex);
        }

        GeneroRealm generoObj = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$genero();
        if (generoObj != null) {
            Long cachegenero = cache.get(generoObj);
            if (cachegenero == null) {
                cachegenero = br_com_calvedex_modelRealm_GeneroRealmRealmProxy.insertOrUpdate(realm, generoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.generoIndex, rowIndex, cachegenero, false);
        } else {
            // A null genero on the source removes an existing link.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.generoIndex, rowIndex);
        }
        String s3 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$imageURL();
        if (s3 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageURLIndex, rowIndex, s3, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageURLIndex, rowIndex, false);
        }
        String s4 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$imageURLLocal();
        if (s4 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageURLLocalIndex, rowIndex, s4, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageURLLocalIndex, rowIndex, false);
        }
        java.util.Date d5 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$dateOfParturition();
        if (d5 != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfParturitionIndex, rowIndex, d5.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateOfParturitionIndex, rowIndex, false);
        }
        String s5 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$tagLocatorPrimary();
        if (s5 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tagLocatorPrimaryIndex, rowIndex, s5, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tagLocatorPrimaryIndex, rowIndex, false);
        }
        String s6 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$obs();
        if (s6 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.obsIndex, rowIndex, s6, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.obsIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. Each new object is either matched by oid and overwritten or
     * created, with every column written and nulls cleared. Objects already in cache are skipped,
     * and managed objects of this file only contribute their index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AnimalRealm.class);
        long tableNativePtr = table.getNativePtr();
        AnimalRealmColumnInfo columnInfo = (AnimalRealmColumnInfo) realm.getSchema().getColumnInfo(AnimalRealm.class);
        long pkColumnIndex = columnInfo.oidIndex;
        AnimalRealm object = null;
        while (objects.hasNext()) {
            object = (AnimalRealm) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$oid();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$oid());
                }
                // Existing keys are reused rather than rejected, so an iterator holding the same
                // oid twice as different objects leaves the second object's values in the row.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$oid());
                }
                cache.put(object, rowIndex);
                Long l0 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$code();
                if (l0 != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.codeIndex, rowIndex, l0.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.codeIndex, rowIndex, false);
                }
                Boolean bl0 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$active();
                if (bl0 != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, bl0, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.activeIndex, rowIndex, false);
                }
                java.util.Date d0 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$dateOfModification();
                if (d0 != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, d0.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, false);
                }
                Boolean bl1 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$ableToUpload();
                if (bl1 != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, bl1, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, false);
                }
                String s = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$name();
                if (s != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, s, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                Double d1 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$weight();
                if (d1 != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.weightIndex, rowIndex, d1, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.weightIndex, rowIndex, false);
                }
                java.util.Date d2 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$dateOfBirth();
                if (d2 != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfBirthIndex, rowIndex, d2.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateOfBirthIndex, rowIndex, false);
                }
                String s1 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$origin();
                if (s1 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.originIndex, rowIndex, s1, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.originIndex, rowIndex, false);
                }

                CategoryRealm categoryObj = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$category();
                if (categoryObj != null) {
                    Long cachecategory = cache.get(categoryObj);
                    if (cachecategory == null) {
                        cachecategory = br_com_calvedex_modelRealm_CategoryRealmRealmProxy.insertOrUpdate(realm, categoryObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.categoryIndex, rowIndex, cachecategory, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.categoryIndex, rowIndex);
                }
                String s2 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$matingSituation();
                if (s2 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.matingSituationIndex, rowIndex, s2, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.matingSituationIndex, rowIndex, false);
                }

                FarmRealm farmObj = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$farm();
                if (farmObj != null) {
                    Long cachefarm = cache.get(farmObj);
                    if (cachefarm == null) {
                        cachefarm = br_com_calvedex_modelRealm_FarmRealmRealmProxy.insertOrUpdate(realm, farmObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.farmIndex, rowIndex, cachefarm, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.farmIndex, rowIndex);
                }

                BreedRealm breedObj = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$breed();
                if (breedObj != null) {
                    Long cachebreed = cache.get(breedObj);
                    if (cachebreed == null) {
                        cachebreed = br_com_calvedex_modelRealm_BreedRealmRealmProxy.insertOrUpdate(realm, breedObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.breedIndex, rowIndex, cachebreed, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.breedIndex, rowIndex);
                }

                OsList eventosOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.eventosIndex);
                RealmList<ZooEventRealm> eventosList = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$eventos();
                if (eventosList != null && eventosList.size() == eventosOsList.size()) {
                    // For lists of equal lengths, set each element directly.
                    int objects1 = eventosList.size();
                    for (int i = 0; i < objects1; i++) {
                        ZooEventRealm eventosItem = eventosList.get(i);
                        Long cacheItemIndexeventos = cache.get(eventosItem);
                        if (cacheItemIndexeventos == null) {
                            cacheItemIndexeventos = br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.insertOrUpdate(realm, eventosItem, cache);
                        }
                        eventosOsList.setRow(i, cacheItemIndexeventos);
                    }
                } else {
                    eventosOsList.removeAll();
                    if (eventosList != null) {
                        for (ZooEventRealm eventosItem : eventosList) {
                            Long cacheItemIndexeventos = cache.get(eventosItem);
                            if (cacheItemIndexeventos == null) {
                                cacheItemIndexeventos = br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.insertOrUpdate(realm, eventosItem, cache);
                            }
                            eventosOsList.addRow(cacheItemIndexeventos);
                        }
                    }
                }

                OsList identifiersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.identifiersIndex);
                RealmList<IdentifierRealm> identifiersList = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$identifiers();
                if (identifiersList != null && identifiersList.size() == identifiersOsList.size()) {
                    // For lists of equal lengths, set each element directly.
                    int objects1 = identifiersList.size();
                    for (int i = 0; i < objects1; i++) {
                        IdentifierRealm identifiersItem = identifiersList.get(i);
                        Long cacheItemIndexidentifiers = cache.get(identifiersItem);
                        if (cacheItemIndexidentifiers == null) {
                            cacheItemIndexidentifiers = br_com_calvedex_modelRealm_IdentifierRealmRealmProxy.insertOrUpdate(realm, identifiersItem, cache);
                        }
                        identifiersOsList.setRow(i, cacheItemIndexidentifiers);
                    }
                } else {
                    identifiersOsList.removeAll();
                    if (identifiersList != null) {
                        for (IdentifierRealm identifiersItem : identifiersList) {
                            Long cacheItemIndexidentifiers = cache.get(identifiersItem);
                            if (cacheItemIndexidentifiers == null) {
                                cacheItemIndexidentifiers = br_com_calvedex_modelRealm_IdentifierRealmRealmProxy.insertOrUpdate(realm, identifiersItem, cache);
                            }
                            identifiersOsList.addRow(cacheItemIndexidentifiers);
                        }
                    }
                }
                Double d4 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$weightWean();
                if (d4 != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.weightWeanIndex, rowIndex, d4, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.weightWeanIndex, rowIndex, false);
                }
                Boolean bl2 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$isWean();
                if (bl2 != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isWeanIndex, rowIndex, bl2, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isWeanIndex, rowIndex, false);
                }
                Boolean bl3 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$isCastrate();
                if (bl3 != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isCastrateIndex, rowIndex, bl3, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isCastrateIndex, rowIndex, false);
                }

                AnimalRealm fatherObj = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$father();
                if (fatherObj != null) {
                    Long cachefather = cache.get(fatherObj);
                    if (cachefather == null) {
                        cachefather = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.insertOrUpdate(realm, fatherObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.fatherIndex, rowIndex, cachefather, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.fatherIndex, rowIndex);
                }

                AnimalRealm motherObj = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$mother();
                if (motherObj != null) {
                    Long cachemother = cache.get(motherObj);
                    if (cachemother == null) {
                        cachemother = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.insertOrUpdate(realm, motherObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.motherIndex, rowIndex, cachemother, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.motherIndex, rowIndex);
                }

                GeneroRealm generoObj = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$genero();
                if (generoObj != null) {
                    Long cachegenero = cache.get(generoObj);
                    if (cachegenero == null) {
                        cachegenero = br_com_calvedex_modelRealm_GeneroRealmRealmProxy.insertOrUpdate(realm, generoObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.generoIndex, rowIndex, cachegenero, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.generoIndex, rowIndex);
                }
                String s3 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$imageURL();
                if (s3 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageURLIndex, rowIndex, s3, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.imageURLIndex, rowIndex, false);
                }
                String s4 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$imageURLLocal();
                if (s4 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageURLLocalIndex, rowIndex, s4, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.imageURLLocalIndex, rowIndex, false);
                }
                java.util.Date d5 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$dateOfParturition();
                if (d5 != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfParturitionIndex, rowIndex, d5.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateOfParturitionIndex, rowIndex, false);
                }
                String s5 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$tagLocatorPrimary();
                if (s5 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tagLocatorPrimaryIndex, rowIndex, s5, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tagLocatorPrimaryIndex, rowIndex, false);
                }
                String s6 = ((br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) object).realmGet$obs();
                if (s6 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.obsIndex, rowIndex, s6, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.obsIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed animal, following links down to maxDepth. cache maps
     * each managed object to its unmanaged copy and the shallowest depth it was copied at, so
     * shared and cyclic references become shared copies.
     */
    public static AnimalRealm createDetachedCopy(AnimalRealm realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Links beyond maxDepth become null. With maxDepth 1, an animal at depth 0 gets its father
        // copied at depth 1, but the father's own father, at depth 2, is left null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AnimalRealm unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (AnimalRealm)cachedObject.object;
            }
            // Found before at a deeper level, the copy may be missing links; it is refilled from
            // this shallower depth and its minDepth lowered, so links reach further.
            unmanagedObject = (AnimalRealm)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new AnimalRealm();
            // Cached before any link is followed, so a cycle back to this animal returns this same
            // copy instead of recursing forever.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface unmanagedCopy = (br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) unmanagedObject;
        br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface realmSource = (br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) realmObject;
        // unmanagedCopy is a plain model object, so these setters only assign fields and the
        // source's values are read through the managed getters.
        unmanagedCopy.realmSet$oid(realmSource.realmGet$oid());
        unmanagedCopy.realmSet$code(realmSource.realmGet$code());
        unmanagedCopy.realmSet$active(realmSource.realmGet$active());
        unmanagedCopy.realmSet$dateOfModification(realmSource.realmGet$dateOfModification());
        unmanagedCopy.realmSet$ableToUpload(realmSource.realmGet$ableToUpload());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$weight(realmSource.realmGet$weight());
        unmanagedCopy.realmSet$dateOfBirth(realmSource.realmGet$dateOfBirth());
        unmanagedCopy.realmSet$origin(realmSource.realmGet$origin());

        // Deep copy of category
        unmanagedCopy.realmSet$category(br_com_calvedex_modelRealm_CategoryRealmRealmProxy.createDetachedCopy(realmSource.realmGet$category(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$matingSituation(realmSource.realmGet$matingSituation());

        // Deep copy of farm
        unmanagedCopy.realmSet$farm(br_com_calvedex_modelRealm_FarmRealmRealmProxy.createDetachedCopy(realmSource.realmGet$farm(), currentDepth + 1, maxDepth, cache));

        // Deep copy of breed
        unmanagedCopy.realmSet$breed(br_com_calvedex_modelRealm_BreedRealmRealmProxy.createDetachedCopy(realmSource.realmGet$breed(), currentDepth + 1, maxDepth, cache));

        // Deep copy of eventos
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$eventos(null);
        } else {
            RealmList<ZooEventRealm> managedeventosList = realmSource.realmGet$eventos();
            RealmList<ZooEventRealm> unmanagedeventosList = new RealmList<ZooEventRealm>();
            unmanagedCopy.realmSet$eventos(unmanagedeventosList);
            int nextDepth = currentDepth + 1;
            // Each element is copied at one level deeper; elements beyond maxDepth come back null
            // and are still added, so the list keeps its length.
            int size = managedeventosList.size();
            for (int i = 0; i < size; i++) {
                ZooEventRealm item = br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.createDetachedCopy(managedeventosList.get(i), nextDepth, maxDepth, cache);
                unmanagedeventosList.add(item);
            }
        }

        // Deep copy of identifiers
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$identifiers(null);
        } else {
            RealmList<IdentifierRealm> managedidentifiersList = realmSource.realmGet$identifiers();
            RealmList<IdentifierRealm> unmanagedidentifiersList = new RealmList<IdentifierRealm>();
            unmanagedCopy.realmSet$identifiers(unmanagedidentifiersList);
            int nextDepth = currentDepth + 1;
            int size = managedidentifiersList.size();
            for (int i = 0; i < size; i++) {
                IdentifierRealm item = br_com_calvedex_modelRealm_IdentifierRealmRealmProxy.createDetachedCopy(managedidentifiersList.get(i), nextDepth, maxDepth, cache);
                unmanagedidentifiersList.add(item);
            }
        }
        unmanagedCopy.realmSet$weightWean(realmSource.realmGet$weightWean());
        unmanagedCopy.realmSet$isWean(realmSource.realmGet$isWean());
        unmanagedCopy.realmSet$isCastrate(realmSource.realmGet$isCastrate());

        // Deep copy of father
        unmanagedCopy.realmSet$father(br_com_calvedex_modelRealm_AnimalRealmRealmProxy.createDetachedCopy(realmSource.realmGet$father(), currentDepth + 1, maxDepth, cache));

        // Deep copy of mother
        unmanagedCopy.realmSet$mother(br_com_calvedex_modelRealm_AnimalRealmRealmProxy.createDetachedCopy(realmSource.realmGet$mother(), currentDepth + 1, maxDepth, cache));

        // Deep copy of genero
        unmanagedCopy.realmSet$genero(br_com_calvedex_modelRealm_GeneroRealmRealmProxy.createDetachedCopy(realmSource.realmGet$genero(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$imageURL(realmSource.realmGet$imageURL());
        unmanagedCopy.realmSet$imageURLLocal(realmSource.realmGet$imageURLLocal());
        unmanagedCopy.realmSet$dateOfParturition(realmSource.realmGet$dateOfParturition());
        unmanagedCopy.realmSet$tagLocatorPrimary(realmSource.realmGet$tagLocatorPrimary());
        unmanagedCopy.realmSet$obs(realmSource.realmGet$obs());

        // The returned object holds no reference to the Realm and can be used after the Realm is
        // closed.
        return unmanagedObject;
    }

    /**
     * Overwrites realmObject, an existing row found by oid, with every value of newObject. All
     * columns, links and lists are gathered into one OsObjectBuilder and applied together. Nested
     * objects go through their own copyOrUpdate with update forced to true.
     */
    static AnimalRealm update(Realm realm, AnimalRealmColumnInfo columnInfo, AnimalRealm realmObject, AnimalRealm newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface realmObjectTarget = (br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) realmObject;
        br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface realmObjectSource = (br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface) newObject;
        Table table = realm.getTable(AnimalRealm.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        // The key is included so the builder's update targets the row with this oid.
        builder.addInteger(columnInfo.oidIndex, realmObjectSource.realmGet$oid());
        builder.addInteger(columnInfo.codeIndex, realmObjectSource.realmGet$code());
        builder.addBoolean(columnInfo.activeIndex, realmObjectSource.realmGet$active());
        builder.addDate(columnInfo.dateOfModificationIndex, realmObjectSource.realmGet$dateOfModification());
        builder.addBoolean(columnInfo.ableToUploadIndex, realmObjectSource.realmGet$ableToUpload());
        builder.addString(columnInfo.nameIndex, realmObjectSource.realmGet$name());
        builder.addDouble(columnInfo.weightIndex, realmObjectSource.realmGet$weight());
        builder.addDate(columnInfo.dateOfBirthIndex, realmObjectSource.realmGet$dateOfBirth());
        builder.addString(columnInfo.originIndex, realmObjectSource.realmGet$origin());
 
        CategoryRealm categoryObj = realmObjectSource.realmGet$category();
        if (categoryObj == null) {
            // addNull clears the link, so an existing category link is dropped when the source has
            // none.
            builder.addNull(columnInfo.categoryIndex);
        } else {
            CategoryRealm cachecategory = (CategoryRealm) cache.get(categoryObj);
            if (cachecategory != null) {
                builder.addObject(columnInfo.categoryIndex, cachecategory);
            } else {
                // Linked categories are upserted, with update true, even when the outer call came
                // from copy, since only update reaches this point.
                builder.addObject(columnInfo.categoryIndex, br_com_calvedex_modelRealm_CategoryRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_CategoryRealmRealmProxy.CategoryRealmColumnInfo) realm.getSchema().getColumnInfo(CategoryRealm.class), categoryObj, true, cache, flags));
            }
        }
        builder.addString(columnInfo.matingSituationIndex, realmObjectSource.realmGet$matingSituation());
 
        FarmRealm farmObj = realmObjectSource.realmGet$farm();
        if (farmObj == null) {
            builder.addNull(columnInfo.farmIndex);
        } else {
            FarmRealm cachefarm = (FarmRealm) cache.get(farmObj);
            if (cachefarm != null) {
                builder.addObject(columnInfo.farmIndex, cachefarm);
            } else {
                builder.addObject(columnInfo.farmIndex, br_com_calvedex_modelRealm_FarmRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_FarmRealmRealmProxy.FarmRealmColumnInfo) realm.getSchema().getColumnInfo(FarmRealm.class), farmObj, true, cache, flags));
            }
        }
 
        BreedRealm breedObj = realmObjectSource.realmGet$breed();
        if (breedObj == null) {
            builder.addNull(columnInfo.breedIndex);
        } else {
            BreedRealm cachebreed = (BreedRealm) cache.get(breedObj);
            if (cachebreed != null) {
                builder.addObject(columnInfo.breedIndex, cachebreed);
            } else {
                builder.addObject(columnInfo.breedIndex, br_com_calvedex_modelRealm_BreedRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_BreedRealmRealmProxy.BreedRealmColumnInfo) realm.getSchema().getColumnInfo(BreedRealm.class), breedObj, true, cache, flags));
            }
        }
 
        RealmList<ZooEventRealm> eventosList = realmObjectSource.realmGet$eventos();
        if (eventosList != null) {
            // Builds a new list of managed items, reusing cached copies, and hands it to the
            // builder, which replaces the stored list as a whole.
            RealmList<ZooEventRealm> eventosRealmList = new RealmList<ZooEventRealm>();
            for (int i = 0; i < eventosList.size(); i++) {
                ZooEventRealm eventosItem = eventosList.get(i);
                ZooEventRealm cacheeventos = (ZooEventRealm) cache.get(eventosItem);
                if (cacheeventos != null) {
                    eventosRealmList.add(cacheeventos);
                } else {
                    eventosRealmList.add(br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.ZooEventRealmColumnInfo) realm.getSchema().getColumnInfo(ZooEventRealm.class), eventosItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.eventosIndex, eventosRealmList);
        } else {
            // A null source list is written as an empty list, so the stored events are removed.
            builder.addObjectList(columnInfo.eventosIndex, new RealmList<ZooEventRealm>());
        }

        RealmList<IdentifierRealm> identifiersList = realmObjectSource.realmGet$identifiers();
        if (identifiersList != null) {
            RealmList<IdentifierRealm> identifiersRealmList = new RealmList<IdentifierRealm>();
            for (int i = 0; i < identifiersList.size(); i++) {
                IdentifierRealm identifiersItem = identifiersList.get(i);
                IdentifierRealm cacheidentifiers = (IdentifierRealm) cache.get(identifiersItem);
                if (cacheidentifiers != null) {
                    identifiersRealmList.add(cacheidentifiers);
                } else {
                    identifiersRealmList.add(br_com_calvedex_modelRealm_IdentifierRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_IdentifierRealmRealmProxy.IdentifierRealmColumnInfo) realm.getSchema().getColumnInfo(IdentifierRealm.class), identifiersItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.identifiersIndex, identifiersRealmList);
        } else {
            builder.addObjectList(columnInfo.identifiersIndex, new RealmList<IdentifierRealm>());
        }
        builder.addDouble(columnInfo.weightWeanIndex, realmObjectSource.realmGet$weightWean());
        builder.addBoolean(columnInfo.isWeanIndex, realmObjectSource.realmGet$isWean());
        builder.addBoolean(columnInfo.isCastrateIndex, realmObjectSource.realmGet$isCastrate());
 
        AnimalRealm fatherObj = realmObjectSource.realmGet$father();
        if (fatherObj == null) {
            builder.addNull(columnInfo.fatherIndex);
        } else {
            AnimalRealm cachefather = (AnimalRealm) cache.get(fatherObj);
            if (cachefather != null) {
                builder.addObject(columnInfo.fatherIndex, cachefather);
            } else {
                // Recursive upsert of the father with the same cache. If the father is the animal
                // being updated, the cache returns its target proxy.
                builder.addObject(columnInfo.fatherIndex, br_com_calvedex_modelRealm_AnimalRealmRealmProxy.copyOrUpdate(realm, (AnimalRealmColumnInfo) realm.getSchema().getColumnInfo(AnimalRealm.class), fatherObj, true, cache, flags));
            }
        }
 
        AnimalRealm motherObj = realmObjectSource.realmGet$mother();
        if (motherObj == null) {
            builder.addNull(columnInfo.motherIndex);
        } else {
            AnimalRealm cachemother = (AnimalRealm) cache.get(motherObj);
            if (cachemother != null) {
                builder.addObject(columnInfo.motherIndex, cachemother);
            } else {
                builder.addObject(columnInfo.motherIndex, br_com_calvedex_modelRealm_AnimalRealmRealmProxy.copyOrUpdate(realm, (AnimalRealmColumnInfo) realm.getSchema().getColumnInfo(AnimalRealm.class), motherObj, true, cache, flags));
            }
        }
 
        GeneroRealm generoObj = realmObjectSource.realmGet$genero();
        if (generoObj == null) {
            builder.addNull(columnInfo.generoIndex);
        } else {
            GeneroRealm cachegenero = (GeneroRealm) cache.get(generoObj);
            if (cachegenero != null) {
                builder.addObject(columnInfo.generoIndex, cachegenero);
            } else {
                builder.addObject(columnInfo.generoIndex, br_com_calvedex_modelRealm_GeneroRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_GeneroRealmRealmProxy.GeneroRealmColumnInfo) realm.getSchema().getColumnInfo(GeneroRealm.class), generoObj, true, cache, flags));
            }
        }
        builder.addString(columnInfo.imageURLIndex, realmObjectSource.realmGet$imageURL());
        builder.addString(columnInfo.imageURLLocalIndex, realmObjectSource.realmGet$imageURLLocal());
        builder.addDate(columnInfo.dateOfParturitionIndex, realmObjectSource.realmGet$dateOfParturition());
        builder.addString(columnInfo.tagLocatorPrimaryIndex, realmObjectSource.realmGet$tagLocatorPrimary());
        builder.addString(columnInfo.obsIndex, realmObjectSource.realmGet$obs());
        // Writes all collected values onto the existing row at once; nothing changed on the row
        // until this call.
        builder.updateExistingObject();
        // Returns the target proxy, which now reads the updated values from its row.
        return realmObject;
    }

    /**
     * Exposes the Realm and row this proxy is bound to, so other proxies and the Realm can reach
     * the row index of a linked AnimalRealm.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm file path, table name and row index, so two proxies over the same row in
     * the same file hash alike. Deleting or moving the row changes the result.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int. Index 5 gives 5. Index 4294967297, whose high
        // and low halves are both 1, gives 1 ^ 1 = 0 once the shifted high half is mixed in and
        // cast.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
