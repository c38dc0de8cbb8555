/*
 * Maps the ManagementRealm model onto one row of a Realm table. The nested column-info class turns
 * each field name into a column index. The instance accessors read and write the row through a
 * ProxyState, whose realm, row and options are taken from a thread-local object context when the
 * proxy is constructed. The static methods move objects into the table from JSON objects, JSON
 * streams, copy or copyOrUpdate with a per-call identity cache, and bulk insert or insertOrUpdate
 * through native table calls; createDetachedCopy goes the other way. Rows are found or created by
 * the nullable Long primary key oid, and the four link fields recurse into the ZooEventRealm,
 * FarmRealm, GeneroRealm and AnimalLotRealm proxies.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.FarmRealm;
import br.com.calvedex.modelRealm.GeneroRealm;
import br.com.calvedex.modelRealm.ManagementRealm;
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
 * Subclasses the model so callers holding a ManagementRealm reference transparently reach the
 * database row. The columnInfo and proxyState fields are filled by realm$injectObjectContext and
 * are shared by every accessor. The two list fields only cache wrappers around the row's link
 * lists.
 */
public class br_com_calvedex_modelRealm_ManagementRealmRealmProxy extends ManagementRealm
    implements RealmObjectProxy, br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface {

    /**
     * Holds the column index of every persisted ManagementRealm field, looked up once from a
     * schema. Accessors and the static writers address cells only through these values, so an
     * instance must come from the same schema as the table it is used with.
     */
    static final class ManagementRealmColumnInfo extends ColumnInfo {
        /**
         * Thirteen index fields follow, one per persisted property, in the same order as the
         * schema builder below. copy(ColumnInfo, ColumnInfo) must list each of them, or copies
         * would carry a zero index for the missing field.
         */
        long oidIndex;
        long codeIndex;
        long activeIndex;
        long dateOfModificationIndex;
        long ableToUploadIndex;
        long obsIndex;
        long dateOfRegistryIndex;
        long dateOfOccurrenceIndex;
        long typeIndex;
        long zooEventsIndex;
        long farmIndex;
        long generoIndex;
        long animalLotsIndex;
        /**
         * Taken from the object schema itself rather than computed from the index fields. copy and
         * update pass it to each OsObjectBuilder this class creates, together with the table.
         */
        long maxColumnIndexValue;

        /**
         * super(13) matches the thirteen addColumnDetails calls that follow. Each call passes the
         * same string as field name and column name, so the Java field names and the stored column
         * names coincide for this model. The lookup key "ManagementRealm" must equal the name used
         * by createExpectedObjectSchemaInfo and getSimpleClassName.
         */
        ManagementRealmColumnInfo(OsSchemaInfo schemaInfo) {
            super(13);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ManagementRealm");
            this.oidIndex = addColumnDetails("oid", "oid", objectSchemaInfo);
            this.codeIndex = addColumnDetails("code", "code", objectSchemaInfo);
            this.activeIndex = addColumnDetails("active", "active", objectSchemaInfo);
            this.dateOfModificationIndex = addColumnDetails("dateOfModification", "dateOfModification", objectSchemaInfo);
            this.ableToUploadIndex = addColumnDetails("ableToUpload", "ableToUpload", objectSchemaInfo);
            this.obsIndex = addColumnDetails("obs", "obs", objectSchemaInfo);
            this.dateOfRegistryIndex = addColumnDetails("dateOfRegistry", "dateOfRegistry", objectSchemaInfo);
            this.dateOfOccurrenceIndex = addColumnDetails("dateOfOccurrence", "dateOfOccurrence", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
            this.zooEventsIndex = addColumnDetails("zooEvents", "zooEvents", objectSchemaInfo);
            this.farmIndex = addColumnDetails("farm", "farm", objectSchemaInfo);
            this.generoIndex = addColumnDetails("genero", "genero", objectSchemaInfo);
            this.animalLotsIndex = addColumnDetails("animalLots", "animalLots", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor: super copies the base state with the requested mutability, and
         * copy(src, this) then fills the subclass index fields, which the base class has no
         * knowledge of. src must be a ManagementRealmColumnInfo because copy casts it.
         */
        ManagementRealmColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ManagementRealmColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments are cast down, so passing column info that belongs to another model
            // class throws ClassCastException. All fourteen long values are transferred,
            // maxColumnIndexValue included.
            final ManagementRealmColumnInfo src = (ManagementRealmColumnInfo) rawSrc;
            final ManagementRealmColumnInfo dst = (ManagementRealmColumnInfo) rawDst;
            dst.oidIndex = src.oidIndex;
            dst.codeIndex = src.codeIndex;
            dst.activeIndex = src.activeIndex;
            dst.dateOfModificationIndex = src.dateOfModificationIndex;
            dst.ableToUploadIndex = src.ableToUploadIndex;
            dst.obsIndex = src.obsIndex;
            dst.dateOfRegistryIndex = src.dateOfRegistryIndex;
            dst.dateOfOccurrenceIndex = src.dateOfOccurrenceIndex;
            dst.typeIndex = src.typeIndex;
            dst.zooEventsIndex = src.zooEventsIndex;
            dst.farmIndex = src.farmIndex;
            dst.generoIndex = src.generoIndex;
            dst.animalLotsIndex = src.animalLotsIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once during class initialisation and handed out unchanged by
     * getExpectedObjectSchemaInfo. It describes the expected layout, while live column positions
     * come from createColumnInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * columnInfo and proxyState stay null until realm$injectObjectContext runs. Every getter and
     * setter dereferences them without a null check.
     */
    private ManagementRealmColumnInfo columnInfo;
    private ProxyState<ManagementRealm> proxyState;
    /**
     * Lazily created by the list getters and then reused. The list setters write through a fresh
     * OsList and never reset these fields, so a cached wrapper keeps pointing at the same stored
     * list.
     */
    private RealmList<ZooEventRealm> zooEventsRealmList;
    private RealmList<AnimalLotRealm> animalLotsRealmList;

    /**
     * Relies on proxyState already being non-null when this body runs; otherwise
     * setConstructionFinished fails with a NullPointerException. Until this call,
     * isUnderConstruction is true, so setters take their construction branch: values are kept as
     * defaults only when the context allows it, and otherwise dropped.
     */
    br_com_calvedex_modelRealm_ManagementRealmRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // Guard makes the method idempotent. Once a context has been captured, a second call keeps
        // the existing realm and row instead of reading the thread-local again.
        if (this.proxyState != null) {
            return;
        }
        // The thread-local context must have been filled by objectContext.set before construction,
        // as newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject do. The values
        // copied into proxyState here remain after those callers clear the context.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ManagementRealmColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ManagementRealm>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public Long realmGet$oid() {
        // The realm is validated before the row is read. A null cell maps to null because oid is
        // stored as a nullable integer; any other value is read as a long and boxed.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.oidIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.oidIndex);
    }

    @Override
    public void realmSet$oid(Long value) {
        // While the proxy is under construction the call is silently ignored, because the key was
        // already fixed when the row was created. After construction, any value, even the current
        // one, ends in RealmException once the realm check passes, so the key is immutable.
        if (proxyState.isUnderConstruction()) {
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'oid' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public Long realmGet$code() {
        // Same nullable-integer read as oid. A null cell becomes null rather than 0, so callers
        // can tell a missing code from a zero code.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.codeIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.codeIndex);
    }

    @Override
    public void realmSet$code(Long value) {
        // The construction branch keeps the value only when the context accepts default values,
        // and writes it through the table using the row's index with a trailing true argument,
        // rather than through the row setter. Null clears the cell because code is nullable in the
        // schema.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.codeIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.codeIndex, row.getIndex(), value, true);
            }
            return;
        }
        // Outside construction the realm is validated and the write goes straight to the row. Null
        // is stored as a null cell, and any Long is stored as its long value.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.codeIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.codeIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$active() {
        // Boolean read with the same null handling as the integer getters. A null cell yields
        // null, not false.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.activeIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.activeIndex);
    }

    @Override
    public void realmSet$active(Boolean value) {
        // Same construction rules as code: the value is dropped unless defaults are accepted, null
        // writes a null cell, and true or false are written through the table.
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

    @Override
    @SuppressWarnings("cast")
    public Date realmGet$dateOfModification() {
        // Date columns hold a timestamp; a null cell returns null, and any other cell is returned
        // as a java.util.Date.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateOfModificationIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateOfModificationIndex);
    }

    @Override
    public void realmSet$dateOfModification(Date value) {
        // Follows the common setter shape for a nullable date. During construction a null value
        // clears the cell as a default, and afterwards the same null clears it through the row.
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

    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$ableToUpload() {
        // Identical in shape to the active getter, reading the column at ableToUploadIndex.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.ableToUploadIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.ableToUploadIndex);
    }

    @Override
    public void realmSet$ableToUpload(Boolean value) {
        // Nullable Boolean setter. Construction writes are kept only when defaults are accepted,
        // and null is always storable here because the schema does not mark the field as required.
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

    @Override
    @SuppressWarnings("cast")
    public String realmGet$obs() {
        proxyState.getRealm$realm().checkIfValid();
        // Unlike the boxed getters there is no isNull test. Whatever getString returns for this
        // cell is handed back as is.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.obsIndex);
    }

    @Override
    public void realmSet$obs(String value) {
        // obs is optional, so null writes a null cell both during and after construction; no
        // exception path exists, unlike the required type field.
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

    @Override
    @SuppressWarnings("cast")
    public Date realmGet$dateOfRegistry() {
        // Same date read as dateOfModification, using the dateOfRegistry column.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateOfRegistryIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateOfRegistryIndex);
    }

    @Override
    public void realmSet$dateOfRegistry(Date value) {
        // Nullable date setter. An object built without accepted defaults keeps whatever the row
        // already holds for this column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateOfRegistryIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.dateOfRegistryIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateOfRegistryIndex);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.dateOfRegistryIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Date realmGet$dateOfOccurrence() {
        // Same date read pattern, using the dateOfOccurrence column.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateOfOccurrenceIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateOfOccurrenceIndex);
    }

    @Override
    public void realmSet$dateOfOccurrence(Date value) {
        // Nullable date setter with the shared construction rules: the value is dropped unless
        // defaults are accepted, and otherwise null clears and a Date is stored.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateOfOccurrenceIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.dateOfOccurrenceIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateOfOccurrenceIndex);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.dateOfOccurrenceIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$type() {
        // No null test is made before getString, as with obs. The schema marks type as required,
        // so the stored cell is not expected to be null.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.typeIndex);
    }

    @Override
    public void realmSet$type(String value) {
        // The acceptDefaultValue check comes before the null check, so a null assigned during
        // construction without accepted defaults is dropped silently instead of being rejected.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Null is refused in both branches because the schema declares type as required;
                // the exception fires before any cell is touched.
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            }
            row.getTable().setString(columnInfo.typeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
        }
        // The realm is validated first, so an invalid realm fails with its own error before the
        // null check.
        proxyState.getRow$realm().setString(columnInfo.typeIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<ZooEventRealm> realmGet$zooEvents() {
        // The first call wraps the row's stored list in a RealmList bound to this realm. Later
        // calls return that same instance, so all callers share one live view of the links.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (zooEventsRealmList != null) {
            return zooEventsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.zooEventsIndex);
            zooEventsRealmList = new RealmList<ZooEventRealm>(ZooEventRealm.class, osList, proxyState.getRealm$realm());
            return zooEventsRealmList;
        }
    }

    @Override
    public void realmSet$zooEvents(RealmList<ZooEventRealm> value) {
        // Lists supplied during construction are honoured only when defaults are accepted and the
        // field is not in the exclude list. createOrUpdateUsingJsonObject adds zooEvents to that
        // list when the JSON carries it and fills it itself.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("zooEvents")) {
                return;
            }
            // An unmanaged list is rebuilt before writing. Nulls and already managed items are
            // kept as they are, and each unmanaged item is replaced by its copyToRealm result,
            // because the stored list can only hold row indexes of managed objects.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ZooEventRealm> original = value;
                value = new RealmList<ZooEventRealm>();
                for (ZooEventRealm item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // The construction branch falls through to here, so both paths share the same validation
        // and list write.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.zooEventsIndex);
        // Equal-length lists are overwritten element by element instead of being cleared.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ZooEventRealm linkedObject = value.get(i);
                // checkValidObject runs on each element before its row index is read. If it
                // rejects an element, the positions before it have already been overwritten.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Reached for a null value or a size mismatch. Example: stored size 3 and new size 2
            // gives removeAll then two addRow calls, whereas new size 3 gives three setRow calls
            // with no removal. A null value leaves the stored list empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ZooEventRealm linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public FarmRealm realmGet$farm() {
        proxyState.getRealm$realm().checkIfValid();
        // isNullLink detects an unset link, which becomes null. Otherwise the linked row index is
        // turned into a FarmRealm through the realm with no excluded fields. Nothing is cached
        // here, unlike the list getters.
        if (proxyState.getRow$realm().isNullLink(columnInfo.farmIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(FarmRealm.class, proxyState.getRow$realm().getLink(columnInfo.farmIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$farm(FarmRealm value) {
        // Link writes during construction follow the same gates as list writes: accepted defaults
        // and a field not in the exclude list.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("farm")) {
                return;
            }
            // An unmanaged FarmRealm is copied into the realm first so that a row index exists to
            // link to. The local variable then holds the managed copy, not the caller's object.
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Null removes the link instead of storing a row index.
                row.nullifyLink(columnInfo.farmIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.farmIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Outside construction no copy is made: null unlinks, and a non-null value must pass
        // checkValidObject as a managed object of this realm before its row index is linked.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.farmIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.farmIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @Override
    @SuppressWarnings("cast")
    public GeneroRealm realmGet$genero() {
        // Same link read as farm, producing a GeneroRealm for a set link and null for an unset
        // one.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.generoIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(GeneroRealm.class, proxyState.getRow$realm().getLink(columnInfo.generoIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$genero(GeneroRealm value) {
        // Mirrors the farm setter. A value given during construction may be copied into the realm,
        // and the excluded-fields check uses the name "genero".
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("genero")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.generoIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.generoIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        // After construction the caller must pass null or an object already managed by this realm;
        // unmanaged values are not copied on this path.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.generoIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.generoIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<AnimalLotRealm> realmGet$animalLots() {
        // Lazily wraps the animalLots stored list once and returns the cached wrapper afterwards,
        // as the zooEvents getter does.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (animalLotsRealmList != null) {
            return animalLotsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.animalLotsIndex);
            animalLotsRealmList = new RealmList<AnimalLotRealm>(AnimalLotRealm.class, osList, proxyState.getRealm$realm());
            return animalLotsRealmList;
        }
    }

    @Override
    public void realmSet$animalLots(RealmList<AnimalLotRealm> value) {
        // Construction-time writes are skipped when defaults are not accepted or when "animalLots"
        // is excluded, leaving the list as the row was created.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("animalLots")) {
                return;
            }
            // Unmanaged items are copied with copyToRealm and managed items and nulls are kept, so
            // the list written below refers only to rows that exist.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<AnimalLotRealm> original = value;
                value = new RealmList<AnimalLotRealm>();
                for (AnimalLotRealm item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Shared write path for both construction and normal calls; the stored list is reconciled
        // in place rather than replaced.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.animalLotsIndex);
        // Equal-length lists are overwritten element by element instead of being cleared.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                AnimalLotRealm linkedObject = value.get(i);
                // Each element must be a valid managed object of this realm; if one is rejected,
                // the earlier positions have already been overwritten.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Example: stored size 0 and a new list of 4 items gives removeAll on the empty list,
            // then four addRow calls in list order.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                AnimalLotRealm linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * The builder is given 13 persisted and 0 computed properties. For plain properties the three
     * booleans are primary key, indexed and required. oid is the indexed primary key, code is
     * indexed, type is indexed and required, and the rest are optional. Link properties name their
     * target class: LIST holds many rows and OBJECT holds one.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ManagementRealm", 13, 0);
        builder.addPersistedProperty("oid", RealmFieldType.INTEGER, true, true, false);
        builder.addPersistedProperty("code", RealmFieldType.INTEGER, false, true, false);
        builder.addPersistedProperty("active", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("dateOfModification", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("ableToUpload", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("obs", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dateOfRegistry", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("dateOfOccurrence", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("type", RealmFieldType.STRING, false, true, true);
        builder.addPersistedLinkProperty("zooEvents", RealmFieldType.LIST, "ZooEventRealm");
        builder.addPersistedLinkProperty("farm", RealmFieldType.OBJECT, "FarmRealm");
        builder.addPersistedLinkProperty("genero", RealmFieldType.OBJECT, "GeneroRealm");
        builder.addPersistedLinkProperty("animalLots", RealmFieldType.LIST, "AnimalLotRealm");
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load; callers get the same object on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Indexes come from the schema passed in, not from expectedObjectSchemaInfo, so the result
     * matches the actual file the realm has opened.
     */
    public static ManagementRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ManagementRealmColumnInfo(schemaInfo);
    }

    /**
     * Name of the backing table and schema entry; it must match the string used in the column-info
     * constructor and the schema builder.
     */
    public static String getSimpleClassName() {
        return "ManagementRealm";
    }

    public static final class ClassNameHelper {
        /**
         * Same table name exposed as a compile-time constant for code that needs it in a constant
         * expression.
         */
        public static final String INTERNAL_CLASS_NAME = "ManagementRealm";
    }

    /**
     * Creates or updates one object from a JSONObject. It locates or creates the row, then applies
     * each key present in the JSON through the proxy setters. Nested objects and arrays are
     * delegated to the other proxies' JSON import with the same update flag.
     */
    @SuppressWarnings("cast")
    public static ManagementRealm createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Link fields present in the JSON are excluded from row creation because they are filled
        // from the JSON below. The capacity of 4 matches the four link fields.
        final List<String> excludeFields = new ArrayList<String>(4);
        if (json.has("zooEvents")) {
            excludeFields.add("zooEvents");
        }
        if (json.has("farm")) {
            excludeFields.add("farm");
        }
        if (json.has("genero")) {
            excludeFields.add("genero");
        }
        if (json.has("animalLots")) {
            excludeFields.add("animalLots");
        }
        ManagementRealm obj = null;
        // With update, the row whose oid equals the JSON value is reused. JSONObject.isNull also
        // returns true when the key is missing, so an absent oid searches for the first row with a
        // null key, just as an explicit null does.
        if (update) {
            Table table = realm.getTable(ManagementRealm.class);
            long pkColumnIndex = ((ManagementRealmColumnInfo) realm.getSchema().getColumnInfo(ManagementRealm.class)).oidIndex;
            long rowIndex = Table.NO_MATCH;
            if (json.isNull("oid")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("oid"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is set only long enough to construct the proxy and is cleared in
                    // finally, even if construction throws. Defaults are not accepted, so the
                    // proxy binds to the found row as is.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ManagementRealm.class), false, Collections.<String> emptyList());
                    obj = new io.realm.br_com_calvedex_modelRealm_ManagementRealmRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Here the oid key is mandatory, and a
        // JSON null creates a row with a null key. excludeFields is passed only on this creation
        // path.
        if (obj == null) {
            if (!json.has("oid")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'oid'.");
            }
            if (json.isNull("oid")) {
                obj = (io.realm.br_com_calvedex_modelRealm_ManagementRealmRealmProxy) realm.createObjectInternal(ManagementRealm.class, null, true, excludeFields);
            } else {
                obj = (io.realm.br_com_calvedex_modelRealm_ManagementRealmRealmProxy) realm.createObjectInternal(ManagementRealm.class, json.getLong("oid"), true, excludeFields);
            }
        }
        final br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface objProxy = (br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) obj;
        // Only keys present in the JSON are written, so absent keys keep the values of an updated
        // row. An explicit JSON null clears a nullable field.
        if (json.has("code")) {
            if (json.isNull("code")) {
                objProxy.realmSet$code(null);
            } else {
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
                // Dates accept either a string, parsed by JsonUtils.stringToDate, or a number read
                // as epoch milliseconds. For example, 1000 becomes one second after the epoch.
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
        if (json.has("obs")) {
            if (json.isNull("obs")) {
                objProxy.realmSet$obs(null);
            } else {
                objProxy.realmSet$obs((String) json.getString("obs"));
            }
        }
        if (json.has("dateOfRegistry")) {
            if (json.isNull("dateOfRegistry")) {
                objProxy.realmSet$dateOfRegistry(null);
            } else {
                // Same string-or-number handling as dateOfModification. Unlike the stream parser,
                // a negative number is not filtered out here.
                Object timestamp = json.get("dateOfRegistry");
                if (timestamp instanceof String) {
                    objProxy.realmSet$dateOfRegistry(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$dateOfRegistry(new Date(json.getLong("dateOfRegistry")));
                }
            }
        }
        if (json.has("dateOfOccurrence")) {
            if (json.isNull("dateOfOccurrence")) {
                objProxy.realmSet$dateOfOccurrence(null);
            } else {
                Object timestamp = json.get("dateOfOccurrence");
                if (timestamp instanceof String) {
                    objProxy.realmSet$dateOfOccurrence(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$dateOfOccurrence(new Date(json.getLong("dateOfOccurrence")));
                }
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                // An explicit JSON null for type reaches the setter, which throws
                // IllegalArgumentException because the field is required.
                objProxy.realmSet$type(null);
            } else {
                objProxy.realmSet$type((String) json.getString("type"));
            }
        }
        if (json.has("zooEvents")) {
            if (json.isNull("zooEvents")) {
                objProxy.realmSet$zooEvents(null);
            } else {
                // The stored list is emptied before appending, so the JSON array replaces its
                // contents rather than extending them. Each element goes through the ZooEventRealm
                // proxy's JSON import, and the returned object is appended.
                objProxy.realmGet$zooEvents().clear();
                JSONArray array = json.getJSONArray("zooEvents");
                for (int i = 0; i < array.length(); i++) {
                    ZooEventRealm item = br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$zooEvents().add(item);
                }
            }
        }
        if (json.has("farm")) {
            if (json.isNull("farm")) {
                objProxy.realmSet$farm(null);
            } else {
                // The nested JSON object is imported first with the same update flag, then linked
                // through the setter.
                FarmRealm farmObj = br_com_calvedex_modelRealm_FarmRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("farm"), update);
                objProxy.realmSet$farm(farmObj);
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
        if (json.has("animalLots")) {
            if (json.isNull("animalLots")) {
                objProxy.realmSet$animalLots(null);
            } else {
                // Same replace-then-append handling as zooEvents; an empty JSON array leaves the
                // stored list empty.
                objProxy.realmGet$animalLots().clear();
                JSONArray array = json.getJSONArray("animalLots");
                for (int i = 0; i < array.length(); i++) {
                    AnimalLotRealm item = br_com_calvedex_modelRealm_AnimalLotRealmRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$animalLots().add(item);
                }
            }
        }
        // Returns the managed proxy, either found or created, now holding every value from the
        // JSON.
        return obj;
    }

    /**
     * Parses into an unmanaged ManagementRealm and copies it into the realm only after the whole
     * object has been read. Because obj is a plain ManagementRealm, the setter calls here run the
     * model's own implementations, not this proxy's construction logic.
     */
    @SuppressWarnings("cast")
    public static ManagementRealm createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final ManagementRealm obj = new ManagementRealm();
        final br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface objProxy = (br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("oid")) {
                // Any "oid" name, even with a null value, counts as having the primary key; the
                // null case skips the token and stores a null key.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$oid((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$oid(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("code")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextLong reads the numeric token. A string that cannot be read as a long
                    // makes the reader throw, and the object is not stored.
                    objProxy.realmSet$code((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$code(null);
                }
            } else if (name.equals("active")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$active((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$active(null);
                }
            } else if (name.equals("dateOfModification")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateOfModification(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Numeric timestamps below zero are consumed but discarded, leaving the field
                    // unset. For example, -1 is skipped while 0 becomes the epoch. Any token that
                    // is neither null nor a number is read as a string and parsed.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateOfModification(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$dateOfModification(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("ableToUpload")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ableToUpload((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ableToUpload(null);
                }
            } else if (name.equals("obs")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$obs((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$obs(null);
                }
            } else if (name.equals("dateOfRegistry")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateOfRegistry(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Same timestamp rule as dateOfModification: a value of -1 or lower leaves
                    // dateOfRegistry unset, and 0 and above become a Date.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateOfRegistry(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$dateOfRegistry(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("dateOfOccurrence")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateOfOccurrence(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Same timestamp filter again, applied to dateOfOccurrence.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateOfOccurrence(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$dateOfOccurrence(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$type((String) reader.nextString());
                } else {
                    reader.skipValue();
                    // The null is passed to the model's own setter on the unmanaged object; the
                    // required check on type happens later, when copyToRealm stores the object.
                    objProxy.realmSet$type(null);
                }
            } else if (name.equals("zooEvents")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$zooEvents(null);
                } else {
                    // A fresh unmanaged list is installed before elements are appended. endArray
                    // must follow the loop so the reader is positioned at the next name.
                    objProxy.realmSet$zooEvents(new RealmList<ZooEventRealm>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ZooEventRealm item = br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$zooEvents().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("farm")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$farm(null);
                } else {
                    // The nested object is read from the same reader by the FarmRealm proxy, which
                    // must consume exactly that object so parsing can continue here.
                    FarmRealm farmObj = br_com_calvedex_modelRealm_FarmRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$farm(farmObj);
                }
            } else if (name.equals("genero")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$genero(null);
                } else {
                    GeneroRealm generoObj = br_com_calvedex_modelRealm_GeneroRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$genero(generoObj);
                }
            } else if (name.equals("animalLots")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$animalLots(null);
                } else {
                    objProxy.realmSet$animalLots(new RealmList<AnimalLotRealm>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        AnimalLotRealm item = br_com_calvedex_modelRealm_AnimalLotRealmRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$animalLots().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names are skipped together with their whole value, so extra JSON
                // properties are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key check runs only after the object has been consumed, so a missing oid fails after
        // the reader has moved past the closing brace.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'oid'.");
        }
        // copyToRealm turns the unmanaged graph into managed rows. Callers receive the managed
        // result, not obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Binds an existing row to a new proxy. The context is filled just before construction and
     * cleared right after, so a proxy built later on this thread does not pick up this row.
     */
    private static io.realm.br_com_calvedex_modelRealm_ManagementRealmRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not accepted for the new proxy
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ManagementRealm.class), false, Collections.<String>emptyList());
        io.realm.br_com_calvedex_modelRealm_ManagementRealmRealmProxy obj = new io.realm.br_com_calvedex_modelRealm_ManagementRealmRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Entry point for copying an object into the realm, with update choosing between overwriting a
     * row with the same key and creating a new one. The cache maps source objects to managed
     * proxies for the whole operation.
     */
    public static ManagementRealm copyOrUpdate(Realm realm, ManagementRealmColumnInfo columnInfo, ManagementRealm object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy existingRealmObject = (RealmObjectProxy) object;
            // Already managed objects are handled first. An object from another thread is
            // rejected, and one from the same file is returned unchanged without any write. A
            // managed object from a different file falls through and is copied like an unmanaged
            // one.
            if (existingRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                io.realm.BaseRealm otherRealm = existingRealmObject.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already processed earlier in this operation, for example through another link
        // or a cycle, returns its existing managed counterpart instead of being written again.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ManagementRealm) cachedRealmObject;
        }

        io.realm.br_com_calvedex_modelRealm_ManagementRealmRealmProxy realmObject = null;
        boolean canUpdate = update;
        // With update, the source's oid selects an existing row, and a null oid matches the first
        // row with a null key. The found row is wrapped and cached before update runs, so links
        // leading back to this object resolve to it.
        if (canUpdate) {
            Table table = realm.getTable(ManagementRealm.class);
            long pkColumnIndex = columnInfo.oidIndex;
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$oid();
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$oid());
            }
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.br_com_calvedex_modelRealm_ManagementRealmRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No existing row matched, so a plain copy is made. update is still passed on so
                // nested objects may be updated.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from an object that has no matching row. Scalars are written first, then
     * the four links are resolved through the cache or by recursing into copyOrUpdate of the
     * linked proxy.
     */
    public static ManagementRealm copy(Realm realm, ManagementRealmColumnInfo columnInfo, ManagementRealm newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ManagementRealm) cachedRealmObject;
        }
        br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface realmObjectSource = (br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) newObject;
        Table table = realm.getTable(ManagementRealm.class);
        // All scalar fields, the primary key included, are gathered into the builder and written
        // by one createNewObject call below.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        builder.addInteger(columnInfo.oidIndex, realmObjectSource.realmGet$oid());
        builder.addInteger(columnInfo.codeIndex, realmObjectSource.realmGet$code());
        builder.addBoolean(columnInfo.activeIndex, realmObjectSource.realmGet$active());
        builder.addDate(columnInfo.dateOfModificationIndex, realmObjectSource.realmGet$dateOfModification());
        builder.addBoolean(columnInfo.ableToUploadIndex, realmObjectSource.realmGet$ableToUpload());
        builder.addString(columnInfo.obsIndex, realmObjectSource.realmGet$obs());
        builder.addDate(columnInfo.dateOfRegistryIndex, realmObjectSource.realmGet$dateOfRegistry());
        builder.addDate(columnInfo.dateOfOccurrenceIndex, realmObjectSource.realmGet$dateOfOccurrence());
        builder.addString(columnInfo.typeIndex, realmObjectSource.realmGet$type());

        // Create the underlying object and cache it before setting any object/objectlist references
        br_com_calvedex_modelRealm_ManagementRealmRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        // A null source list leaves the new row's list empty. Otherwise the list is cleared and
        // refilled in source order, with cached items reused and the rest copied or updated
        // recursively.
        RealmList<ZooEventRealm> zooEventsList = realmObjectSource.realmGet$zooEvents();
        if (zooEventsList != null) {
            RealmList<ZooEventRealm> zooEventsRealmList = realmObjectCopy.realmGet$zooEvents();
            zooEventsRealmList.clear();
            for (int i = 0; i < zooEventsList.size(); i++) {
                ZooEventRealm zooEventsItem = zooEventsList.get(i);
                ZooEventRealm cachezooEvents = (ZooEventRealm) cache.get(zooEventsItem);
                if (cachezooEvents != null) {
                    zooEventsRealmList.add(cachezooEvents);
                } else {
                    // Uncached items get their own column info from the schema and the caller's
                    // update and flags, so nested objects follow the same update rule as this one.
                    zooEventsRealmList.add(br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.ZooEventRealmColumnInfo) realm.getSchema().getColumnInfo(ZooEventRealm.class), zooEventsItem, update, cache, flags));
                }
            }
        }

        // A null farm writes an explicit null link. A non-null farm uses its cached managed
        // counterpart when one exists, and otherwise a recursively copied or updated one.
        FarmRealm farmObj = realmObjectSource.realmGet$farm();
        if (farmObj == null) {
            realmObjectCopy.realmSet$farm(null);
        } else {
            FarmRealm cachefarm = (FarmRealm) cache.get(farmObj);
            if (cachefarm != null) {
                realmObjectCopy.realmSet$farm(cachefarm);
            } else {
                realmObjectCopy.realmSet$farm(br_com_calvedex_modelRealm_FarmRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_FarmRealmRealmProxy.FarmRealmColumnInfo) realm.getSchema().getColumnInfo(FarmRealm.class), farmObj, update, cache, flags));
            }
        }

        // Same resolution as farm: the cache is checked first, then copyOrUpdate on the
        // GeneroRealm proxy.
        GeneroRealm generoObj = realmObjectSource.realmGet$genero();
        if (generoObj == null) {
            realmObjectCopy.realmSet$genero(null);
        } else {
            GeneroRealm cachegenero = (GeneroRealm) cache.get(generoObj);
            if (cachegenero != null) {
                realmObjectCopy.realmSet$genero(cachegenero);
            } else {
                realmObjectCopy.realmSet$genero(br_com_calvedex_modelRealm_GeneroRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_GeneroRealmRealmProxy.GeneroRealmColumnInfo) realm.getSchema().getColumnInfo(GeneroRealm.class), generoObj, update, cache, flags));
            }
        }

        // Same refill as zooEvents, preserving source order and reusing cached counterparts for
        // items seen earlier.
        RealmList<AnimalLotRealm> animalLotsList = realmObjectSource.realmGet$animalLots();
        if (animalLotsList != null) {
            RealmList<AnimalLotRealm> animalLotsRealmList = realmObjectCopy.realmGet$animalLots();
            animalLotsRealmList.clear();
            for (int i = 0; i < animalLotsList.size(); i++) {
                AnimalLotRealm animalLotsItem = animalLotsList.get(i);
                AnimalLotRealm cacheanimalLots = (AnimalLotRealm) cache.get(animalLotsItem);
                if (cacheanimalLots != null) {
                    animalLotsRealmList.add(cacheanimalLots);
                } else {
                    animalLotsRealmList.add(br_com_calvedex_modelRealm_AnimalLotRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_AnimalLotRealmRealmProxy.AnimalLotRealmColumnInfo) realm.getSchema().getColumnInfo(AnimalLotRealm.class), animalLotsItem, update, cache, flags));
                }
            }
        }

        // Returns the new proxy, which is already cached for newObject.
        return realmObjectCopy;
    }

    /**
     * Writes one object and its links through native table calls without building proxies, and
     * returns the row index. The cache maps each visited object to its row index and is passed on
     * to nested inserts.
     */
    public static long insert(Realm realm, ManagementRealm object, Map<RealmModel, Long> cache) {
        // A managed object of this same realm file is not rewritten; its current row index is
        // returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ManagementRealm.class);
        long tableNativePtr = table.getNativePtr();
        ManagementRealmColumnInfo columnInfo = (ManagementRealmColumnInfo) realm.getSchema().getColumnInfo(ManagementRealm.class);
        long pkColumnIndex = columnInfo.oidIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$oid();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$oid());
        }
        // insert never overwrites. If a row with the same oid exists, the key goes to
        // throwDuplicatePrimaryKeyException instead of a new row being created.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$oid());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is cached before any link is followed, so a nested object that links back here
        // receives this row index instead of being inserted a second time.
        cache.put(object, rowIndex);
        Number realmGet$code = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$code();
        // Null values are skipped entirely because the row is new; only non-null fields are
        // written, with a false flag on each native setter.
        if (realmGet$code != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.codeIndex, rowIndex, realmGet$code.longValue(), false);
        }
        Boolean realmGet$active = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$active();
        if (realmGet$active != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, realmGet$active, false);
        }
        Date realmGet$dateOfModification = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$dateOfModification();
        if (realmGet$dateOfModification != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, realmGet$dateOfModification.getTime(), false);
        }
        Boolean realmGet$ableToUpload = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$ableToUpload();
        if (realmGet$ableToUpload != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, realmGet$ableToUpload, false);
        }
        String realmGet$obs = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$obs();
        if (realmGet$obs != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.obsIndex, rowIndex, realmGet$obs, false);
        }
        Date realmGet$dateOfRegistry = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$dateOfRegistry();
        if (realmGet$dateOfRegistry != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfRegistryIndex, rowIndex, realmGet$dateOfRegistry.getTime(), false);
        }
        Date realmGet$dateOfOccurrence = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$dateOfOccurrence();
        if (realmGet$dateOfOccurrence != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfOccurrenceIndex, rowIndex, realmGet$dateOfOccurrence.getTime(), false);
        }
        String realmGet$type = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        }

        RealmList<ZooEventRealm> realmGet$zooEvents = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$zooEvents();
        if (realmGet$zooEvents != null) {
            // Elements are appended to the new row's list. Each one is looked up in the cache and
            // inserted recursively only when it is missing, so an object shared by several lists
            // gets one row.
            OsList zooEventsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.zooEventsIndex);
            for (ZooEventRealm zooEventsRealmListItem : realmGet$zooEvents) {
                Long cacheItemIndexzooEvents = cache.get(zooEventsRealmListItem);
                if (cacheItemIndexzooEvents == null) {
                    cacheItemIndexzooEvents = br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.insert(realm, zooEventsRealmListItem, cache);
                }
                zooEventsOsList.addRow(cacheItemIndexzooEvents);
            }
        }

        FarmRealm farmObj = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$farm();
        if (farmObj != null) {
            Long cachefarm = cache.get(farmObj);
            if (cachefarm == null) {
                cachefarm = br_com_calvedex_modelRealm_FarmRealmRealmProxy.insert(realm, farmObj, cache);
            }
            // The linked row index comes from the cache or a recursive insert; a null farm writes
            // nothing and leaves the link unset.
            Table.nativeSetLink(tableNativePtr, columnInfo.farmIndex, rowIndex, cachefarm, false);
        }

        GeneroRealm generoObj = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$genero();
        if (generoObj != null) {
            Long cachegenero = cache.get(generoObj);
            if (cachegenero == null) {
                cachegenero = br_com_calvedex_modelRealm_GeneroRealmRealmProxy.insert(realm, generoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.generoIndex, rowIndex, cachegenero, false);
        }

        RealmList<AnimalLotRealm> realmGet$animalLots = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$animalLots();
        if (realmGet$animalLots != null) {
            OsList animalLotsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.animalLotsIndex);
            for (AnimalLotRealm animalLotsRealmListItem : realmGet$animalLots) {
                Long cacheItemIndexanimalLots = cache.get(animalLotsRealmListItem);
                if (cacheItemIndexanimalLots == null) {
                    cacheItemIndexanimalLots = br_com_calvedex_modelRealm_AnimalLotRealmRealmProxy.insert(realm, animalLotsRealmListItem, cache);
                }
                animalLotsOsList.addRow(cacheItemIndexanimalLots);
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insert. The table, native pointer and column info are fetched once, then each
     * object follows the same steps as the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ManagementRealm.class);
        long tableNativePtr = table.getNativePtr();
        ManagementRealmColumnInfo columnInfo = (ManagementRealmColumnInfo) realm.getSchema().getColumnInfo(ManagementRealm.class);
        long pkColumnIndex = columnInfo.oidIndex;
        ManagementRealm object = null;
        while (objects.hasNext()) {
            object = (ManagementRealm) objects.next();
            // Objects already in the cache are skipped, whether they were written earlier in this
            // loop or through another call sharing the same map.
            if(cache.containsKey(object)) {
                continue;
            }
            // A managed object of this file is only recorded with its current row index, so later
            // links to it resolve without a write.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$oid();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$oid());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$oid());
            } else {
                // As in the single insert, an existing row with the same key is reported through
                // throwDuplicatePrimaryKeyException rather than overwritten.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Number realmGet$code = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$code();
            if (realmGet$code != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.codeIndex, rowIndex, realmGet$code.longValue(), false);
            }
            Boolean realmGet$active = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$active();
            if (realmGet$active != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, realmGet$active, false);
            }
            Date realmGet$dateOfModification = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$dateOfModification();
            if (realmGet$dateOfModification != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, realmGet$dateOfModification.getTime(), false);
            }
            Boolean realmGet$ableToUpload = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$ableToUpload();
            if (realmGet$ableToUpload != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, realmGet$ableToUpload, false);
            }
            String realmGet$obs = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$obs();
            if (realmGet$obs != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.obsIndex, rowIndex, realmGet$obs, false);
            }
            Date realmGet$dateOfRegistry = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$dateOfRegistry();
            if (realmGet$dateOfRegistry != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfRegistryIndex, rowIndex, realmGet$dateOfRegistry.getTime(), false);
            }
            Date realmGet$dateOfOccurrence = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$dateOfOccurrence();
            if (realmGet$dateOfOccurrence != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfOccurrenceIndex, rowIndex, realmGet$dateOfOccurrence.getTime(), false);
            }
            String realmGet$type = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
            }

            RealmList<ZooEventRealm> realmGet$zooEvents = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$zooEvents();
            if (realmGet$zooEvents != null) {
                OsList zooEventsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.zooEventsIndex);
                for (ZooEventRealm zooEventsRealmListItem : realmGet$zooEvents) {
                    Long cacheItemIndexzooEvents = cache.get(zooEventsRealmListItem);
                    if (cacheItemIndexzooEvents == null) {
                        cacheItemIndexzooEvents = br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.insert(realm, zooEventsRealmListItem, cache);
                    }
                    zooEventsOsList.addRow(cacheItemIndexzooEvents);
                }
            }

            FarmRealm farmObj = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$farm();
            if (farmObj != null) {
                Long cachefarm = cache.get(farmObj);
                if (cachefarm == null) {
                    cachefarm = br_com_calvedex_modelRealm_FarmRealmRealmProxy.insert(realm, farmObj, cache);
                }
                // Links are written here through table.setLink, while the single-object insert
                // uses Table.nativeSetLink; both receive the linked row index from the cache or a
                // recursive insert.
                table.setLink(columnInfo.farmIndex, rowIndex, cachefarm, false);
            }

            GeneroRealm generoObj = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$genero();
            if (generoObj != null) {
                Long cachegenero = cache.get(generoObj);
                if (cachegenero == null) {
                    cachegenero = br_com_calvedex_modelRealm_GeneroRealmRealmProxy.insert(realm, generoObj, cache);
                }
                table.setLink(columnInfo.generoIndex, rowIndex, cachegenero, false);
            }

            RealmList<AnimalLotRealm> realmGet$animalLots = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$animalLots();
            if (realmGet$animalLots != null) {
                // Each element's row index is appended in iteration order; items missing from the
                // cache are inserted recursively first.
                OsList animalLotsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.animalLotsIndex);
                for (AnimalLotRealm animalLotsRealmListItem : realmGet$animalLots) {
                    Long cacheItemIndexanimalLots = cache.get(animalLotsRealmListItem);
                    if (cacheItemIndexanimalLots == null) {
                        cacheItemIndexanimalLots = br_com_calvedex_modelRealm_AnimalLotRealmRealmProxy.insert(realm, animalLotsRealmListItem, cache);
                    }
                    animalLotsOsList.addRow(cacheItemIndexanimalLots);
                }
            }

        }
    }

    /**
     * Like insert, except that an existing row with the same oid is reused and overwritten instead
     * of raising a duplicate-key error. The return value is the row index used.
     */
    public static long insertOrUpdate(Realm realm, ManagementRealm object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ManagementRealm.class);
        long tableNativePtr = table.getNativePtr();
        ManagementRealmColumnInfo columnInfo = (ManagementRealmColumnInfo) realm.getSchema().getColumnInfo(ManagementRealm.class);
        long pkColumnIndex = columnInfo.oidIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$oid();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$oid());
        }
        // A row is created only when no row has this key; otherwise the found row index is reused
        // and every field below overwrites it.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$oid());
        }
        cache.put(object, rowIndex);
        // Unlike insert, null values are written as explicit nulls, so values left in a reused row
        // are cleared rather than kept.
        Number realmGet$code = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.codeIndex, rowIndex, realmGet$code.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.codeIndex, rowIndex, false);
        }
        Boolean realmGet$active = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$active();
        if (realmGet$active != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, realmGet$active, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.activeIndex, rowIndex, false);
        }
        Date realmGet$dateOfModification = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$dateOfModification();
        if (realmGet$dateOfModification != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, realmGet$dateOfModification.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, false);
        }
        Boolean realmGet$ableToUpload = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$ableToUpload();
        if (realmGet$ableToUpload != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, realmGet$ableToUpload, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, false);
        }
        String realmGet$obs = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$obs();
        if (realmGet$obs != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.obsIndex, rowIndex, realmGet$obs, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.obsIndex, rowIndex, false);
        }
        Date realmGet$dateOfRegistry = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$dateOfRegistry();
        if (realmGet$dateOfRegistry != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfRegistryIndex, rowIndex, realmGet$dateOfRegistry.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateOfRegistryIndex, rowIndex, false);
        }
        Date realmGet$dateOfOccurrence = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$dateOfOccurrence();
        if (realmGet$dateOfOccurrence != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfOccurrenceIndex, rowIndex, realmGet$dateOfOccurrence.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateOfOccurrenceIndex, rowIndex, false);
        }
        String realmGet$type = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }

        // The stored list is reconciled with the source list. Equal sizes overwrite each position,
        // while other sizes or a null list clear it first. Example: stored size 2 and a source
        // size of 0 gives removeAll and nothing appended.
        OsList zooEventsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.zooEventsIndex);
        RealmList<ZooEventRealm> zooEventsRealmList = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$zooEvents();
        if (zooEventsRealmList != null && zooEventsRealmList.size() == zooEventsOsList.size()) {
            // Equal-length lists are overwritten element by element instead of being cleared.
            int objects = zooEventsRealmList.size();
            for (int i = 0; i < objects; i++) {
                ZooEventRealm zooEventsRealmListItem = zooEventsRealmList.get(i);
                Long cacheItemIndexzooEvents = cache.get(zooEventsRealmListItem);
                if (cacheItemIndexzooEvents == null) {
                    // Nested items use insertOrUpdate, so a linked object with an existing key
                    // updates that row instead of failing.
                    cacheItemIndexzooEvents = br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.insertOrUpdate(realm, zooEventsRealmListItem, cache);
                }
                zooEventsOsList.setRow(i, cacheItemIndexzooEvents);
            }
        } else {
            zooEventsOsList.removeAll();
            if (zooEventsRealmList != null) {
                for (ZooEventRealm zooEventsRealmListItem : zooEventsRealmList) {
                    Long cacheItemIndexzooEvents = cache.get(zooEventsRealmListItem);
                    if (cacheItemIndexzooEvents == null) {
                        cacheItemIndexzooEvents = br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.insertOrUpdate(realm, zooEventsRealmListItem, cache);
                    }
                    zooEventsOsList.addRow(cacheItemIndexzooEvents);
                }
            }
        }

        FarmRealm farmObj = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$farm();
        if (farmObj != null) {
            Long cachefarm = cache.get(farmObj);
            if (cachefarm == null) {
                cachefarm = br_com_calvedex_modelRealm_FarmRealmRealmProxy.insertOrUpdate(realm, farmObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.farmIndex, rowIndex, cachefarm, false);
        } else {
            // A null farm removes any link the reused row had, rather than leaving the old link in
            // place.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.farmIndex, rowIndex);
        }

        GeneroRealm generoObj = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$genero();
        if (generoObj != null) {
            Long cachegenero = cache.get(generoObj);
            if (cachegenero == null) {
                cachegenero = br_com_calvedex_modelRealm_GeneroRealmRealmProxy.insertOrUpdate(realm, generoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.generoIndex, rowIndex, cachegenero, false);
        } else {
            // Same clearing rule for genero: without a source value the existing link is
            // nullified.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.generoIndex, rowIndex);
        }

        // Same reconciliation as zooEvents: equal sizes use setRow per position, and any other
        // case uses removeAll and then addRow.
        OsList animalLotsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.animalLotsIndex);
        RealmList<AnimalLotRealm> animalLotsRealmList = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$animalLots();
        if (animalLotsRealmList != null && animalLotsRealmList.size() == animalLotsOsList.size()) {
            // Equal-length lists are overwritten element by element instead of being cleared.
            int objects = animalLotsRealmList.size();
            for (int i = 0; i < objects; i++) {
                AnimalLotRealm animalLotsRealmListItem = animalLotsRealmList.get(i);
                Long cacheItemIndexanimalLots = cache.get(animalLotsRealmListItem);
                if (cacheItemIndexanimalLots == null) {
                    cacheItemIndexanimalLots = br_com_calvedex_modelRealm_AnimalLotRealmRealmProxy.insertOrUpdate(realm, animalLotsRealmListItem, cache);
                }
                animalLotsOsList.setRow(i, cacheItemIndexanimalLots);
            }
        } else {
            animalLotsOsList.removeAll();
            if (animalLotsRealmList != null) {
                for (AnimalLotRealm animalLotsRealmListItem : animalLotsRealmList) {
                    Long cacheItemIndexanimalLots = cache.get(animalLotsRealmListItem);
                    if (cacheItemIndexanimalLots == null) {
                        cacheItemIndexanimalLots = br_com_calvedex_modelRealm_AnimalLotRealmRealmProxy.insertOrUpdate(realm, animalLotsRealmListItem, cache);
                    }
                    animalLotsOsList.addRow(cacheItemIndexanimalLots);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. Lookups are shared across the iteration, and each object is
     * located or created by oid, then overwritten field by field.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ManagementRealm.class);
        long tableNativePtr = table.getNativePtr();
        ManagementRealmColumnInfo columnInfo = (ManagementRealmColumnInfo) realm.getSchema().getColumnInfo(ManagementRealm.class);
        long pkColumnIndex = columnInfo.oidIndex;
        ManagementRealm object = null;
        while (objects.hasNext()) {
            object = (ManagementRealm) objects.next();
            // Objects already cached are skipped so that an object appearing twice in the
            // iterator, or already reached as a link, is written once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$oid();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$oid());
            }
            // A row is created only for a new key; an existing row is overwritten, so repeated
            // batches with the same oids update rather than duplicate.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$oid());
            }
            cache.put(object, rowIndex);
            // Each nullable field writes either its value or an explicit null, clearing stale data
            // in reused rows.
            Number realmGet$code = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$code();
            if (realmGet$code != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.codeIndex, rowIndex, realmGet$code.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.codeIndex, rowIndex, false);
            }
            Boolean realmGet$active = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$active();
            if (realmGet$active != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, realmGet$active, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.activeIndex, rowIndex, false);
            }
            Date realmGet$dateOfModification = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$dateOfModification();
            if (realmGet$dateOfModification != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, realmGet$dateOfModification.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, false);
            }
            Boolean realmGet$ableToUpload = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$ableToUpload();
            if (realmGet$ableToUpload != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, realmGet$ableToUpload, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, false);
            }
            String realmGet$obs = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$obs();
            if (realmGet$obs != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.obsIndex, rowIndex, realmGet$obs, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.obsIndex, rowIndex, false);
            }
            Date realmGet$dateOfRegistry = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$dateOfRegistry();
            if (realmGet$dateOfRegistry != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfRegistryIndex, rowIndex, realmGet$dateOfRegistry.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateOfRegistryIndex, rowIndex, false);
            }
            Date realmGet$dateOfOccurrence = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$dateOfOccurrence();
            if (realmGet$dateOfOccurrence != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfOccurrenceIndex, rowIndex, realmGet$dateOfOccurrence.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateOfOccurrenceIndex, rowIndex, false);
            }
            String realmGet$type = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
            }

            OsList zooEventsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.zooEventsIndex);
            RealmList<ZooEventRealm> zooEventsRealmList = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$zooEvents();
            // Position-by-position overwrite applies only when both lists have the same length;
            // otherwise the list is emptied and rebuilt in source order.
            if (zooEventsRealmList != null && zooEventsRealmList.size() == zooEventsOsList.size()) {
                // Equal-length lists are overwritten element by element instead of being cleared.
                int size = zooEventsRealmList.size();
                for (int i = 0; i < size; i++) {
                    ZooEventRealm zooEventsRealmListItem = zooEventsRealmList.get(i);
                    Long cacheItemIndexzooEvents = cache.get(zooEventsRealmListItem);
                    if (cacheItemIndexzooEvents == null) {
                        cacheItemIndexzooEvents = br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.insertOrUpdate(realm, zooEventsRealmListItem, cache);
                    }
                    zooEventsOsList.setRow(i, cacheItemIndexzooEvents);
                }
            } else {
                zooEventsOsList.removeAll();
                if (zooEventsRealmList != null) {
                    for (ZooEventRealm zooEventsRealmListItem : zooEventsRealmList) {
                        Long cacheItemIndexzooEvents = cache.get(zooEventsRealmListItem);
                        if (cacheItemIndexzooEvents == null) {
                            cacheItemIndexzooEvents = br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.insertOrUpdate(realm, zooEventsRealmListItem, cache);
                        }
                        zooEventsOsList.addRow(cacheItemIndexzooEvents);
                    }
                }
            }

            FarmRealm farmObj = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$farm();
            if (farmObj != null) {
                Long cachefarm = cache.get(farmObj);
                if (cachefarm == null) {
                    cachefarm = br_com_calvedex_modelRealm_FarmRealmRealmProxy.insertOrUpdate(realm, farmObj, cache);
                }
                // A linked farm is written as a row index; a null farm removes any previous link
                // on the reused row.
                Table.nativeSetLink(tableNativePtr, columnInfo.farmIndex, rowIndex, cachefarm, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.farmIndex, rowIndex);
            }

            GeneroRealm generoObj = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$genero();
            if (generoObj != null) {
                Long cachegenero = cache.get(generoObj);
                if (cachegenero == null) {
                    cachegenero = br_com_calvedex_modelRealm_GeneroRealmRealmProxy.insertOrUpdate(realm, generoObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.generoIndex, rowIndex, cachegenero, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.generoIndex, rowIndex);
            }

            OsList animalLotsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.animalLotsIndex);
            RealmList<AnimalLotRealm> animalLotsRealmList = ((br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) object).realmGet$animalLots();
            // Same reconciliation for animalLots, with nested items written through the
            // AnimalLotRealm proxy's insertOrUpdate.
            if (animalLotsRealmList != null && animalLotsRealmList.size() == animalLotsOsList.size()) {
                // Equal-length lists are overwritten element by element instead of being cleared.
                int size = animalLotsRealmList.size();
                for (int i = 0; i < size; i++) {
                    AnimalLotRealm animalLotsRealmListItem = animalLotsRealmList.get(i);
                    Long cacheItemIndexanimalLots = cache.get(animalLotsRealmListItem);
                    if (cacheItemIndexanimalLots == null) {
                        cacheItemIndexanimalLots = br_com_calvedex_modelRealm_AnimalLotRealmRealmProxy.insertOrUpdate(realm, animalLotsRealmListItem, cache);
                    }
                    animalLotsOsList.setRow(i, cacheItemIndexanimalLots);
                }
            } else {
                animalLotsOsList.removeAll();
                if (animalLotsRealmList != null) {
                    for (AnimalLotRealm animalLotsRealmListItem : animalLotsRealmList) {
                        Long cacheItemIndexanimalLots = cache.get(animalLotsRealmListItem);
                        if (cacheItemIndexanimalLots == null) {
                            cacheItemIndexanimalLots = br_com_calvedex_modelRealm_AnimalLotRealmRealmProxy.insertOrUpdate(realm, animalLotsRealmListItem, cache);
                        }
                        animalLotsOsList.addRow(cacheItemIndexanimalLots);
                    }
                }
            }

        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links to at most maxDepth levels
     * below the starting depth. The cache maps each managed source to its copy and the shallowest
     * depth at which it was copied.
     */
    public static ManagementRealm createDetachedCopy(ManagementRealm realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null source, or one beyond maxDepth, yields null, which the caller stores as an absent
        // link or list element.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ManagementRealm unmanagedObject;
        // On the first visit the copy is created and cached with its depth before any field is
        // read, so a cycle leading back here returns this instance instead of recursing forever.
        if (cachedObject == null) {
            unmanagedObject = new ManagementRealm();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (ManagementRealm) cachedObject.object;
            }
            // Example: an object first reached at depth 2 with maxDepth 2 got null lists. Reached
            // again at depth 0, its minDepth becomes 0 and the same instance is refilled, now with
            // lists copied.
            unmanagedObject = (ManagementRealm) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface unmanagedCopy = (br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) unmanagedObject;
        br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface realmSource = (br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) realmObject;
        // The key and all eight other scalar fields are copied onto the unmanaged instance through
        // the model's own setters.
        unmanagedCopy.realmSet$oid(realmSource.realmGet$oid());
        unmanagedCopy.realmSet$code(realmSource.realmGet$code());
        unmanagedCopy.realmSet$active(realmSource.realmGet$active());
        unmanagedCopy.realmSet$dateOfModification(realmSource.realmGet$dateOfModification());
        unmanagedCopy.realmSet$ableToUpload(realmSource.realmGet$ableToUpload());
        unmanagedCopy.realmSet$obs(realmSource.realmGet$obs());
        unmanagedCopy.realmSet$dateOfRegistry(realmSource.realmGet$dateOfRegistry());
        unmanagedCopy.realmSet$dateOfOccurrence(realmSource.realmGet$dateOfOccurrence());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());

        // Deep copy of zooEvents
        if (currentDepth == maxDepth) {
            // At the depth limit the list becomes null rather than empty, so a list cut off by the
            // limit differs from an empty stored list.
            unmanagedCopy.realmSet$zooEvents(null);
        } else {
            RealmList<ZooEventRealm> managedzooEventsList = realmSource.realmGet$zooEvents();
            RealmList<ZooEventRealm> unmanagedzooEventsList = new RealmList<ZooEventRealm>();
            unmanagedCopy.realmSet$zooEvents(unmanagedzooEventsList);
            int nextDepth = currentDepth + 1;
            // nextDepth is at most maxDepth here because this branch only runs when currentDepth
            // is below maxDepth.
            int size = managedzooEventsList.size();
            for (int i = 0; i < size; i++) {
                ZooEventRealm item = br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.createDetachedCopy(managedzooEventsList.get(i), nextDepth, maxDepth, cache);
                unmanagedzooEventsList.add(item);
            }
        }

        // Deep copy of farm
        FarmRealm managedfarmIndex = realmSource.realmGet$farm();
        // farm and genero are both passed currentDepth + 1 with no local limit check. At
        // currentDepth == maxDepth that value exceeds maxDepth, and the callee's own depth test
        // decides the result.
        int farmIndexFarmRealmNextDepth = currentDepth + 1;
        unmanagedCopy.realmSet$farm(br_com_calvedex_modelRealm_FarmRealmRealmProxy.createDetachedCopy(managedfarmIndex, farmIndexFarmRealmNextDepth, maxDepth, cache));

        // Deep copy of genero
        unmanagedCopy.realmSet$genero(br_com_calvedex_modelRealm_GeneroRealmRealmProxy.createDetachedCopy(realmSource.realmGet$genero(), farmIndexFarmRealmNextDepth, maxDepth, cache));

        // Deep copy of animalLots
        if (currentDepth == maxDepth) {
            // Same cut-off as zooEvents: at maxDepth the list is null, and below it each element
            // is copied one level deeper.
            unmanagedCopy.realmSet$animalLots(null);
        } else {
            RealmList<AnimalLotRealm> managedanimalLotsList = realmSource.realmGet$animalLots();
            RealmList<AnimalLotRealm> unmanagedanimalLotsList = new RealmList<AnimalLotRealm>();
            unmanagedCopy.realmSet$animalLots(unmanagedanimalLotsList);
            int nextDepth = currentDepth + 1;
            int size = managedanimalLotsList.size();
            for (int i = 0; i < size; i++) {
                AnimalLotRealm item = br_com_calvedex_modelRealm_AnimalLotRealmRealmProxy.createDetachedCopy(managedanimalLotsList.get(i), nextDepth, maxDepth, cache);
                unmanagedanimalLotsList.add(item);
            }
        }

        // Returns the same instance that is stored in the cache, whether it was newly created or
        // refilled.
        return unmanagedObject;
    }

    /**
     * Overwrites the existing managed row realmObject with every value of newObject, including
     * null links and null lists, then returns realmObject. Called from copyOrUpdate after the row
     * has been found and cached.
     */
    static ManagementRealm update(Realm realm, ManagementRealmColumnInfo columnInfo, ManagementRealm realmObject, ManagementRealm newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface realmObjectTarget = (br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) realmObject;
        br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface realmObjectSource = (br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface) newObject;
        Table table = realm.getTable(ManagementRealm.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        // oid is written too, with the source's own value, which is the key the row was found by.
        builder.addInteger(columnInfo.oidIndex, realmObjectSource.realmGet$oid());
        builder.addInteger(columnInfo.codeIndex, realmObjectSource.realmGet$code());
        builder.addBoolean(columnInfo.activeIndex, realmObjectSource.realmGet$active());
        builder.addDate(columnInfo.dateOfModificationIndex, realmObjectSource.realmGet$dateOfModification());
        builder.addBoolean(columnInfo.ableToUploadIndex, realmObjectSource.realmGet$ableToUpload());
        builder.addString(columnInfo.obsIndex, realmObjectSource.realmGet$obs());
        builder.addDate(columnInfo.dateOfRegistryIndex, realmObjectSource.realmGet$dateOfRegistry());
        builder.addDate(columnInfo.dateOfOccurrenceIndex, realmObjectSource.realmGet$dateOfOccurrence());
        builder.addString(columnInfo.typeIndex, realmObjectSource.realmGet$type());

        RealmList<ZooEventRealm> zooEventsList = realmObjectSource.realmGet$zooEvents();
        // An unmanaged RealmList of managed items is assembled for the builder. Nested objects are
        // passed to copyOrUpdate with update set to true, whatever flag the outer call had.
        if (zooEventsList != null) {
            RealmList<ZooEventRealm> zooEventsRealmList = new RealmList<ZooEventRealm>();
            for (int i = 0; i < zooEventsList.size(); i++) {
                ZooEventRealm zooEventsItem = zooEventsList.get(i);
                ZooEventRealm cachezooEvents = (ZooEventRealm) cache.get(zooEventsItem);
                if (cachezooEvents != null) {
                    zooEventsRealmList.add(cachezooEvents);
                } else {
                    zooEventsRealmList.add(br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_ZooEventRealmRealmProxy.ZooEventRealmColumnInfo) realm.getSchema().getColumnInfo(ZooEventRealm.class), zooEventsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.zooEventsIndex, zooEventsRealmList);
        } else {
            // A null source list is written as an empty list, which clears the stored links
            // instead of keeping them.
            builder.addObjectList(columnInfo.zooEventsIndex, new RealmList<ZooEventRealm>());
        }

        FarmRealm farmObj = realmObjectSource.realmGet$farm();
        if (farmObj == null) {
            // A null link is written as addNull so the existing link on the row is removed.
            builder.addNull(columnInfo.farmIndex);
        } else {
            FarmRealm cachefarm = (FarmRealm) cache.get(farmObj);
            if (cachefarm != null) {
                builder.addObject(columnInfo.farmIndex, cachefarm);
            } else {
                builder.addObject(columnInfo.farmIndex, br_com_calvedex_modelRealm_FarmRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_FarmRealmRealmProxy.FarmRealmColumnInfo) realm.getSchema().getColumnInfo(FarmRealm.class), farmObj, true, cache, flags));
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
                // Uncached genero values are resolved with update true, like the other nested
                // objects in this method.
                builder.addObject(columnInfo.generoIndex, br_com_calvedex_modelRealm_GeneroRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_GeneroRealmRealmProxy.GeneroRealmColumnInfo) realm.getSchema().getColumnInfo(GeneroRealm.class), generoObj, true, cache, flags));
            }
        }

        RealmList<AnimalLotRealm> animalLotsList = realmObjectSource.realmGet$animalLots();
        if (animalLotsList != null) {
            RealmList<AnimalLotRealm> animalLotsRealmList = new RealmList<AnimalLotRealm>();
            for (int i = 0; i < animalLotsList.size(); i++) {
                AnimalLotRealm animalLotsItem = animalLotsList.get(i);
                AnimalLotRealm cacheanimalLots = (AnimalLotRealm) cache.get(animalLotsItem);
                if (cacheanimalLots != null) {
                    animalLotsRealmList.add(cacheanimalLots);
                } else {
                    animalLotsRealmList.add(br_com_calvedex_modelRealm_AnimalLotRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_AnimalLotRealmRealmProxy.AnimalLotRealmColumnInfo) realm.getSchema().getColumnInfo(AnimalLotRealm.class), animalLotsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.animalLotsIndex, animalLotsRealmList);
        } else {
            builder.addObjectList(columnInfo.animalLotsIndex, new RealmList<AnimalLotRealm>());
        }

        // All collected values, scalars and links alike, are applied in this single call at the
        // end, onto the row the builder's table identifies by key.
        builder.updateExistingObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object, for example one whose row was deleted, prints a fixed marker instead
        // of reading any cell.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ManagementRealm = proxy[");
        stringBuilder.append("{oid:");
        // Boxed nullable fields print "null" for a missing value; otherwise their own toString is
        // used.
        stringBuilder.append(realmGet$oid() != null ? realmGet$oid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{code:");
        stringBuilder.append(realmGet$code() != null ? realmGet$code() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{active:");
        stringBuilder.append(realmGet$active() != null ? realmGet$active() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateOfModification:");
        stringBuilder.append(realmGet$dateOfModification() != null ? realmGet$dateOfModification() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ableToUpload:");
        stringBuilder.append(realmGet$ableToUpload() != null ? realmGet$ableToUpload() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{obs:");
        stringBuilder.append(realmGet$obs() != null ? realmGet$obs() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateOfRegistry:");
        stringBuilder.append(realmGet$dateOfRegistry() != null ? realmGet$dateOfRegistry() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateOfOccurrence:");
        stringBuilder.append(realmGet$dateOfOccurrence() != null ? realmGet$dateOfOccurrence() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        // type is appended directly; StringBuilder renders a null reference as "null" in any case.
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{zooEvents:");
        // Lists show only their size and links only their class name, so printing never walks the
        // linked objects.
        stringBuilder.append("RealmList<ZooEventRealm>[").append(realmGet$zooEvents().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{farm:");
        stringBuilder.append(realmGet$farm() != null ? "FarmRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{genero:");
        stringBuilder.append(realmGet$genero() != null ? "GeneroRealm" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{animalLots:");
        stringBuilder.append("RealmList<AnimalLotRealm>[").append(realmGet$animalLots().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Exposes the shared state that other proxies read to obtain this object's realm and row
        // index when linking to it.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Identity is built from the realm file path, the table name and the row index, so two
        // proxies for the same row in the same file hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded into 32 bits by XOR of its halves. Example: 5 stays 5,
        // while 0x100000001 becomes 0x100000000, which truncates to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
