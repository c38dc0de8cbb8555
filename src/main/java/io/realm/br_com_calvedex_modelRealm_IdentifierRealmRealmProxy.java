/*
 * Binds the IdentifierRealm model to a Realm table with seven columns: a nullable integer primary
 * key oid, two nullable booleans, a nullable date, a required string locator, and links to
 * IdentifierTypeRealm and AnimalRealm. A proxy instance reads and writes one row through
 * proxyState and columnInfo, which realm$injectObjectContext takes from the shared object context
 * that callers set just before construction and clear right after. Static helpers bring data in
 * from JSON objects, JSON streams, unmanaged instances (copyOrUpdate, copy, update) or straight
 * into native rows (insert, insertOrUpdate), and createDetachedCopy copies managed objects back
 * out. Each import path passes an identity cache down to the linked types' helpers, so an object
 * reached twice, or through a cycle, maps to one row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.IdentifierRealm;
import br.com.calvedex.modelRealm.IdentifierTypeRealm;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of the model whose accessors redirect every field to the underlying row. An
 * instance only works after proxyState has been injected; the public setters treat calls made
 * while the proxy is still under construction as default values rather than normal writes.
 */
public class br_com_calvedex_modelRealm_IdentifierRealmRealmProxy extends IdentifierRealm
    implements RealmObjectProxy, br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface {

    /**
     * Maps each of the seven persisted property names to its column index in the schema of the
     * opened Realm file, so accessors and import helpers never rely on fixed column positions.
     */
    static final class IdentifierRealmColumnInfo extends ColumnInfo {
        /**
         * Each index is looked up by property name when the column info is built; the internal
         * name and the Java name are the same for every field here.
         */
        long oidIndex;
        long activeIndex;
        long dateOfModificationIndex;
        long ableToUploadIndex;
        long identifierTypeIndex;
        long locatorIndex;
        long animalDoIdentificadorIndex;
        /**
         * Highest column index in the table's schema; copy and update pass it to OsObjectBuilder
         * when they assemble a row.
         */
        long maxColumnIndexValue;

        IdentifierRealmColumnInfo(OsSchemaInfo schemaInfo) {
            // Reserves room for the seven column entries added below; the count must track the
            // property list if a field is added or removed.
            super(7);
            // The schema name "IdentifierRealm" must match the name in
            // createExpectedObjectSchemaInfo and ClassNameHelper, otherwise the lookup finds no
            // object schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("IdentifierRealm");
            this.oidIndex = addColumnDetails("oid", "oid", objectSchemaInfo);
            this.activeIndex = addColumnDetails("active", "active", objectSchemaInfo);
            this.dateOfModificationIndex = addColumnDetails("dateOfModification", "dateOfModification", objectSchemaInfo);
            this.ableToUploadIndex = addColumnDetails("ableToUpload", "ableToUpload", objectSchemaInfo);
            this.identifierTypeIndex = addColumnDetails("identifierType", "identifierType", objectSchemaInfo);
            this.locatorIndex = addColumnDetails("locator", "locator", objectSchemaInfo);
            this.animalDoIdentificadorIndex = addColumnDetails("animalDoIdentificador", "animalDoIdentificador", objectSchemaInfo);
            // Read after the columns are registered so it reflects the table as it exists in the
            // file.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor: the base class duplicates the shared name map with the requested
         * mutability, then copy(src, this) brings over the per-field indexes it does not know
         * about.
         */
        IdentifierRealmColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new IdentifierRealmColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final IdentifierRealmColumnInfo src = (IdentifierRealmColumnInfo) rawSrc;
            final IdentifierRealmColumnInfo dst = (IdentifierRealmColumnInfo) rawDst;
            dst.oidIndex = src.oidIndex;
            dst.activeIndex = src.activeIndex;
            dst.dateOfModificationIndex = src.dateOfModificationIndex;
            dst.ableToUploadIndex = src.ableToUploadIndex;
            dst.identifierTypeIndex = src.identifierTypeIndex;
            dst.locatorIndex = src.locatorIndex;
            dst.animalDoIdentificadorIndex = src.animalDoIdentificadorIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads and shared by all callers; it is the schema shape this proxy
     * expects, not the schema read from the file.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs; every accessor dereferences them
     * without a null check.
     */
    private IdentifierRealmColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, whether construction-time defaults are accepted, and which link
     * fields to skip while constructing.
     */
    private ProxyState<IdentifierRealm> proxyState;

    /**
     * Package-private; callers always set the object context first. proxyState must already be
     * filled by realm$injectObjectContext before this body runs, or this line throws
     * NullPointerException. Marking construction finished switches the setters from default-value
     * mode to normal writes.
     */
    br_com_calvedex_modelRealm_IdentifierRealmRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the pending context into this proxy. It runs at most once per instance: the early
     * return keeps a second call from replacing the row or column info.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context holds only what a caller put there with set(...) just before constructing
        // the proxy; newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject clear it
        // right afterwards.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (IdentifierRealmColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<IdentifierRealm>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // False when proxying an existing row, so construction-time assignments cannot overwrite
        // stored data; true when createObjectInternal makes a fresh object with defaults.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names of link fields whose construction-time defaults are ignored, so a default link
        // does not create an object that the caller is about to replace.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Every getter first calls checkIfValid, which rejects access from a closed Realm or from
     * another thread, and then reads the live row, so the value always reflects the current
     * database state.
     */
    @SuppressWarnings("cast")
    public Long realmGet$oid() {
        proxyState.getRealm$realm().checkIfValid();
        // oid is a nullable column, so a stored null is returned as null instead of being read as
        // 0.
        if (proxyState.getRow$realm().isNull(columnInfo.oidIndex)) {
            return null;
        }
        // The primitive long from the row is boxed into the Long return type.
        return (long) proxyState.getRow$realm().getLong(columnInfo.oidIndex);
    }

    /**
     * The primary key is fixed once the row exists. It is set only by the code that creates the
     * row (createObjectInternal, OsObjectBuilder, createRowWithPrimaryKey), never through this
     * setter.
     */
    public void realmSet$oid(Long value) {
        // Any value assigned during construction, such as a field initializer in the model, is
        // silently dropped because the row already has its key.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field if defined, should not be changed after it was created.
            return;
        }

        // Outside construction, the validity check runs first so a closed or wrong-thread Realm
        // reports that error instead of the primary-key message.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'oid' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public Boolean realmGet$active() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.activeIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.activeIndex);
    }

    /**
     * Construction branch: a value is written only if the context accepts defaults, and is flagged
     * as a default through the trailing true argument; otherwise the assignment is ignored and the
     * stored value stays.
     */
    public void realmSet$active(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // For example, a model initializer setting active to true has no effect when the proxy
            // wraps an existing row found by primary key, because that context passes false.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The column is nullable, so null clears it instead of failing.
                row.getTable().setNull(columnInfo.activeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.activeIndex, row.getIndex(), value, true);
            return;
        }
        // Normal write path: the Realm must be open and on this thread, then the row is updated
        // directly.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.activeIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.activeIndex, value);
    }

    @SuppressWarnings("cast")
    public Date realmGet$dateOfModification() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateOfModificationIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateOfModificationIndex);
    }

    /**
     * Follows the same construction and normal-write rules as realmSet$active, storing the Date in
     * the timestamp column.
     */
    public void realmSet$dateOfModification(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateOfModificationIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.dateOfModificationIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateOfModificationIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.dateOfModificationIndex, value);
    }

    @SuppressWarnings("cast")
    public Boolean realmGet$ableToUpload() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.ableToUploadIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.ableToUploadIndex);
    }

    /**
     * Same rules as realmSet$active for the second nullable boolean column.
     */
    public void realmSet$ableToUpload(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ableToUploadIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.ableToUploadIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ableToUploadIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.ableToUploadIndex, value);
    }

    /**
     * Returns null when the link is empty; otherwise builds a proxy for the linked
     * IdentifierTypeRealm row, with defaults off and no excluded fields so its own initializers
     * cannot alter that row.
     */
    public IdentifierTypeRealm realmGet$identifierType() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.identifierTypeIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(IdentifierTypeRealm.class, proxyState.getRow$realm().getLink(columnInfo.identifierTypeIndex), false, Collections.<String>emptyList());
    }

    /**
     * Links accept only managed objects of this Realm. During construction an unmanaged value is
     * first copied in; after construction an unmanaged or foreign value is rejected by
     * checkValidObject.
     */
    public void realmSet$identifierType(IdentifierTypeRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped when an importer is about to set this link itself, such as
            // createOrUpdateUsingJsonObject when the JSON contains "identifierType".
            if (proxyState.getExcludeFields$realm().contains("identifierType")) {
                return;
            }
            // copyToRealm adds a new row for the unmanaged value, so a default link in a model
            // initializer creates a linked object whenever defaults are accepted.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null default clears the link rather than leaving a previous target.
                row.nullifyLink(columnInfo.identifierTypeIndex);
                return;
            }
            // Ensures the value is a valid managed object of this Realm before its row index is
            // used as the link target.
            proxyState.checkValidObject(value);
            // The link stores the target's row index, taken from the target's own proxy state.
            row.getTable().setLink(columnInfo.identifierTypeIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.identifierTypeIndex);
            return;
        }
        // Same check on the normal path; passing an unmanaged object here throws instead of being
        // copied.
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.identifierTypeIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * No null check is needed because locator is a required column and always holds a string.
     */
    @SuppressWarnings("cast")
    public String realmGet$locator() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.locatorIndex);
    }

    /**
     * Null is rejected in both paths with IllegalArgumentException because the column is
     * non-nullable; this also surfaces when JSON import sees "locator": null.
     */
    public void realmSet$locator(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'locator' to null.");
            }
            row.getTable().setString(columnInfo.locatorIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'locator' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.locatorIndex, value);
    }

    /**
     * Same behaviour as realmGet$identifierType for the AnimalRealm link.
     */
    public AnimalRealm realmGet$animalDoIdentificador() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.animalDoIdentificadorIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(AnimalRealm.class, proxyState.getRow$realm().getLink(columnInfo.animalDoIdentificadorIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$identifierType: construction-time defaults honour acceptDefaultValue
     * and the excluded field name, and unmanaged values are copied only during construction.
     */
    public void realmSet$animalDoIdentificador(AnimalRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("animalDoIdentificador")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.animalDoIdentificadorIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.animalDoIdentificadorIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.animalDoIdentificadorIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.animalDoIdentificadorIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Declares the expected shape: seven persisted properties and no computed ones. The order here
     * need not match column order, since indexes are resolved by name.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("IdentifierRealm", 7, 0);
        // The flags are primary key, indexed and required; oid is the indexed primary key but not
        // required, so a single row may hold a null key.
        builder.addPersistedProperty("oid", RealmFieldType.INTEGER, true, true, false);
        builder.addPersistedProperty("active", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("dateOfModification", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("ableToUpload", RealmFieldType.BOOLEAN, false, false, false);
        // Link properties name their target class by its internal schema name.
        builder.addPersistedLinkProperty("identifierType", RealmFieldType.OBJECT, "IdentifierTypeRealm");
        // Only locator is marked required, which is why its setter rejects null and its getter
        // never checks for null.
        builder.addPersistedProperty("locator", RealmFieldType.STRING, false, false, true);
        builder.addPersistedLinkProperty("animalDoIdentificador", RealmFieldType.OBJECT, "AnimalRealm");
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load, so callers must not expect a fresh copy per
     * call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column indexes against the schema of an opened Realm; the result is what accessors
     * and the static helpers index into.
     */
    public static IdentifierRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new IdentifierRealmColumnInfo(schemaInfo);
    }

    /**
     * Creates or updates one managed object from a JSONObject. Only keys present in the JSON are
     * written, so absent keys keep the stored value or the model's defaults. Nested objects for
     * links are created or updated recursively with the same update flag.
     */
    public static IdentifierRealm createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Link fields present in the JSON are excluded from construction-time defaults, so a
        // default link cannot create an extra object that is about to be replaced.
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("identifierType")) {
            excludeFields.add("identifierType");
        }
        if (json.has("animalDoIdentificador")) {
            excludeFields.add("animalDoIdentificador");
        }
        br_com_calvedex_modelRealm_IdentifierRealmRealmProxy obj = null;
        // With update, an existing row with the same oid is reused. JSONObject.isNull also returns
        // true for a missing key, so a JSON without "oid" searches for the row with a null key
        // here.
        if (update) {
            Table table = realm.getTable(IdentifierRealm.class);
            IdentifierRealmColumnInfo columnInfo = (IdentifierRealmColumnInfo) realm.getSchema().getColumnInfo(IdentifierRealm.class);
            long pkColumnIndex = columnInfo.oidIndex;
            long rowIndex = Table.NO_MATCH;
            if (json.isNull("oid")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("oid"));
            }
            // A matching row is wrapped with defaults disabled, so model initializers do not
            // overwrite its stored values; clear() in finally keeps a failed construction from
            // leaving the context set.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(IdentifierRealm.class), false, Collections.<String> emptyList());
                    obj = new br_com_calvedex_modelRealm_IdentifierRealmRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // No row was reused, either because update is false or because nothing matched, so a new
        // object is created, which requires the "oid" key.
        if (obj == null) {
            if (!json.has("oid")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'oid'.");
            }
            // A JSON null key creates the single row allowed to have a null primary key; a second
            // one fails in the native layer as a duplicate.
            if (json.isNull("oid")) {
                // createObjectInternal accepts defaults (true) except for the excluded link
                // fields.
                obj = (br_com_calvedex_modelRealm_IdentifierRealmRealmProxy) realm.createObjectInternal(IdentifierRealm.class, null, true, excludeFields);
            } else {
                obj = (br_com_calvedex_modelRealm_IdentifierRealmRealmProxy) realm.createObjectInternal(IdentifierRealm.class, json.getLong("oid"), true, excludeFields);
            }
        }
        // Writes go through the proxy interface, so the setter rules above apply, including the
        // non-null check on locator.
        final br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface objProxy = (br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface) obj;
        if (json.has("active")) {
            if (json.isNull("active")) {
                objProxy.realmSet$active(null);
            } else {
                // org.json's getBoolean also accepts the strings "true" and "false", ignoring
                // case.
                objProxy.realmSet$active((boolean) json.getBoolean("active"));
            }
        }
        if (json.has("dateOfModification")) {
            if (json.isNull("dateOfModification")) {
                objProxy.realmSet$dateOfModification(null);
            } else {
                // A string is parsed by JsonUtils.stringToDate; any other value is read as
                // milliseconds since the epoch, so 0 gives 1970-01-01T00:00:00Z.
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
        // A JSON null clears the link; an object is created or updated through the
        // IdentifierTypeRealm proxy before being linked.
        if (json.has("identifierType")) {
            if (json.isNull("identifierType")) {
                objProxy.realmSet$identifierType(null);
            } else {
                IdentifierTypeRealm identifierTypeObj = br_com_calvedex_modelRealm_IdentifierTypeRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("identifierType"), update);
                objProxy.realmSet$identifierType(identifierTypeObj);
            }
        }
        if (json.has("locator")) {
            if (json.isNull("locator")) {
                objProxy.realmSet$locator(null);
            } else {
                objProxy.realmSet$locator((String) json.getString("locator"));
            }
        }
        if (json.has("animalDoIdentificador")) {
            if (json.isNull("animalDoIdentificador")) {
                objProxy.realmSet$animalDoIdentificador(null);
            } else {
                AnimalRealm animalDoIdentificadorObj = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("animalDoIdentificador"), update);
                objProxy.realmSet$animalDoIdentificador(animalDoIdentificadorObj);
            }
        }
        // The returned object is the managed proxy, whether it was found by primary key or newly
        // created.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a fresh unmanaged IdentifierRealm, then copies it
     * into the Realm. Because the intermediate object is a plain model instance, this class's
     * setter rules only apply once copyToRealm runs.
     */
    @SuppressWarnings("cast")
    public static IdentifierRealm createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final IdentifierRealm obj = new IdentifierRealm();
        final br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface objProxy = (br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface) obj;
        reader.beginObject();
        // Stays false unless an "oid" key is seen, even with a null value; the check runs only
        // after the whole object has been consumed.
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("oid")) {
                // peek lets a JSON null become a null field; skipValue must consume the null
                // token, or the next nextName call would fail.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$oid((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$oid(null);
                }
                jsonHasPrimaryKey = true;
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
                    long timestamp = reader.nextLong();
                    // A negative number is consumed but not stored, so the field keeps whatever
                    // the unmanaged model holds.
                    if (timestamp > -1) {
                        objProxy.realmSet$dateOfModification(new Date(timestamp));
                    }
                } else {
                    // Any other token is read as a string and parsed by JsonUtils.stringToDate.
                    objProxy.realmSet$dateOfModification((java.util.Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("ableToUpload")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ableToUpload((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ableToUpload(null);
                }
            } else if (name.equals("identifierType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$identifierType(null);
                } else {
                    // The nested object is read from the same reader, which leaves it positioned
                    // after that object, and it is returned already copied into the Realm.
                    IdentifierTypeRealm identifierTypeObj = br_com_calvedex_modelRealm_IdentifierTypeRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$identifierType(identifierTypeObj);
                }
            } else if (name.equals("locator")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$locator((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$locator(null);
                }
            } else if (name.equals("animalDoIdentificador")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$animalDoIdentificador(null);
                } else {
                    AnimalRealm animalDoIdentificadorObj = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$animalDoIdentificador(animalDoIdentificadorObj);
                }
            } else {
                // Unknown keys are skipped whole, including nested values, so extra JSON fields
                // are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Linked objects read earlier in the stream are already in the Realm by the time this
        // exception is thrown.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'oid'.");
        }
        // copyToRealm runs the usual copy path, creating the row and attaching the nested managed
        // links.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The context is set immediately before construction so
     * realm$injectObjectContext can read it, and cleared immediately after so it cannot leak into
     * the next proxy.
     */
    private static br_com_calvedex_modelRealm_IdentifierRealmRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(IdentifierRealm.class), false, Collections.<String> emptyList());
        br_com_calvedex_modelRealm_IdentifierRealmRealmProxy obj = new br_com_calvedex_modelRealm_IdentifierRealmRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed IdentifierRealm for the given object. A proxy already in this Realm file
     * is returned as is; otherwise it either updates the row with the same oid (when update is set
     * and such a row exists) or creates a new row via copy.
     */
    public static IdentifierRealm copyOrUpdate(Realm realm, IdentifierRealmColumnInfo columnInfo, IdentifierRealm object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only proxies carry a Realm; an unmanaged model falls through to the copy logic.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                // Managed objects are bound to their thread, so reading one owned by another
                // thread's Realm is refused.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path means the object already lives in this Realm, so no copy is
                // needed; a different path means another Realm file whose data is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // An object already handled in this import returns its existing copy, which also stops
        // loops between linked objects.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (IdentifierRealm) cachedRealmObject;
        }

        br_com_calvedex_modelRealm_IdentifierRealmRealmProxy realmObject = null;
        boolean canUpdate = update;
        // canUpdate starts as the caller's flag and drops to false when no row has this key, so
        // update mode can still create new rows.
        if (canUpdate) {
            Table table = realm.getTable(IdentifierRealm.class);
            long pkColumnIndex = columnInfo.oidIndex;
            long rowIndex = Table.NO_MATCH;
            Number primaryKeyValue = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface) object).realmGet$oid();
            // A null oid looks for the row whose key is null, matching the nullable primary key
            // column.
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, primaryKeyValue.longValue());
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The existing row is wrapped with defaults disabled so model initializers
                    // cannot overwrite data before update writes the incoming values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new br_com_calvedex_modelRealm_IdentifierRealmRealmProxy();
                    // Cached before update runs so links that lead back to this object resolve to
                    // the same proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Both branches receive the same cache and flags, so nested objects follow the same update
        // choice.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an unmanaged object: plain values first, then the row, then the
     * links. It assumes the primary key is not already taken; a duplicate oid fails when the row
     * is created.
     */
    public static IdentifierRealm copy(Realm realm, IdentifierRealmColumnInfo columnInfo, IdentifierRealm newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checked again because copy is also called directly, for example by other proxies,
        // without going through copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (IdentifierRealm) cachedRealmObject;
        }

        // Read through the proxy interface so both unmanaged models and proxies from another Realm
        // can be the source.
        br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface realmObjectSource = (br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface) newObject;

        Table table = realm.getTable(IdentifierRealm.class);
        // flags are passed on to the builder, which applies them when the row is written.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.oidIndex, realmObjectSource.realmGet$oid());
        builder.addBoolean(columnInfo.activeIndex, realmObjectSource.realmGet$active());
        builder.addDate(columnInfo.dateOfModificationIndex, realmObjectSource.realmGet$dateOfModification());
        builder.addBoolean(columnInfo.ableToUploadIndex, realmObjectSource.realmGet$ableToUpload());
        builder.addString(columnInfo.locatorIndex, realmObjectSource.realmGet$locator());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The proxy is built on the new row with defaults disabled, so model initializers do not
        // overwrite the values just written.
        br_com_calvedex_modelRealm_IdentifierRealmRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        IdentifierTypeRealm identifierTypeObj = realmObjectSource.realmGet$identifierType();
        // Links are set after the copy is cached; a link back to newObject therefore finds
        // realmObjectCopy in the cache instead of copying again.
        if (identifierTypeObj == null) {
            realmObjectCopy.realmSet$identifierType(null);
        } else {
            // A target already handled in this operation is reused, so two identifiers pointing to
            // one type share one copied row.
            IdentifierTypeRealm cacheidentifierType = (IdentifierTypeRealm) cache.get(identifierTypeObj);
            if (cacheidentifierType != null) {
                realmObjectCopy.realmSet$identifierType(cacheidentifierType);
            } else {
                // Otherwise the target goes through its own copyOrUpdate with the same update
                // flag, which may find an existing row by its key or create a new one.
                realmObjectCopy.realmSet$identifierType(br_com_calvedex_modelRealm_IdentifierTypeRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_IdentifierTypeRealmRealmProxy.IdentifierTypeRealmColumnInfo) realm.getSchema().getColumnInfo(IdentifierTypeRealm.class), identifierTypeObj, update, cache, flags));
            }
        }
        AnimalRealm animalDoIdentificadorObj = realmObjectSource.realmGet$animalDoIdentificador();
        if (animalDoIdentificadorObj == null) {
            realmObjectCopy.realmSet$animalDoIdentificador(null);
        } else {
            AnimalRealm cacheanimalDoIdentificador = (AnimalRealm) cache.get(animalDoIdentificadorObj);
            if (cacheanimalDoIdentificador != null) {
                realmObjectCopy.realmSet$animalDoIdentificador(cacheanimalDoIdentificador);
            } else {
                realmObjectCopy.realmSet$animalDoIdentificador(br_com_calvedex_modelRealm_AnimalRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_AnimalRealmRealmProxy.AnimalRealmColumnInfo) realm.getSchema().getColumnInfo(AnimalRealm.class), animalDoIdentificadorObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one object straight into native rows without creating a proxy, and returns its row
     * index. Unlike insertOrUpdate it refuses an existing primary key and writes only non-null
     * fields.
     */
    public static long insert(Realm realm, IdentifierRealm object, Map<RealmModel,Long> cache) {
        // An object already managed by this Realm file is not written again; its current row index
        // is returned.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(IdentifierRealm.class);
        long tableNativePtr = table.getNativePtr();
        IdentifierRealmColumnInfo columnInfo = (IdentifierRealmColumnInfo) realm.getSchema().getColumnInfo(IdentifierRealm.class);
        long pkColumnIndex = columnInfo.oidIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface) object).realmGet$oid();
        // The lookup uses the table's native pointer directly; a null key searches for the row
        // with a null oid.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface) object).realmGet$oid());
        }
        // A new row is created with the key set; if the key already exists,
        // throwDuplicatePrimaryKeyException throws, so the rest of the method only runs for a
        // fresh row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface) object).realmGet$oid());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before links are written, so a linked object that refers back to
        // this one gets this row instead of inserting it again.
        cache.put(object, rowIndex);
        Boolean realmGet$active = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface)object).realmGet$active();
        // Null values are skipped, leaving the new row's column at its initial value; the final
        // false marks the write as a normal value rather than a default.
        if (realmGet$active != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, realmGet$active, false);
        }
        java.util.Date realmGet$dateOfModification = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface)object).realmGet$dateOfModification();
        if (realmGet$dateOfModification != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, realmGet$dateOfModification.getTime(), false);
        }
        Boolean realmGet$ableToUpload = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface)object).realmGet$ableToUpload();
        if (realmGet$ableToUpload != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, realmGet$ableToUpload, false);
        }

        IdentifierTypeRealm identifierTypeObj = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface)object).realmGet$identifierType();
        // A linked object already inserted during this call reuses its row index; otherwise it is
        // inserted recursively through its own proxy and the returned index is linked.
        if (identifierTypeObj != null) {
            Long cacheidentifierType = cache.get(identifierTypeObj);
            if (cacheidentifierType == null) {
                cacheidentifierType = br_com_calvedex_modelRealm_IdentifierTypeRealmRealmProxy.insert(realm, identifierTypeObj, cache);
            }
            // Without a target the link is simply left empty on the new row.
            Table.nativeSetLink(tableNativePtr, columnInfo.identifierTypeIndex, rowIndex, cacheidentifierType, false);
        }
        String realmGet$locator = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface)object).realmGet$locator();
        if (realmGet$locator != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.locatorIndex, rowIndex, realmGet$locator, false);
        }
        AnimalRealm animalDoIdentificadorObj = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface)object).realmGet$animalDoIdentificador();
        if (animalDoIdentificadorObj != null) {
            Long cacheanimalDoIdentificador = cache.get(animalDoIdentificadorObj);
            if (cacheanimalDoIdentificador == null) {
                cacheanimalDoIdentificador = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.insert(realm, animalDoIdentificadorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.animalDoIdentificadorIndex, rowIndex, cacheanimalDoIdentificador, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert sharing one cache: objects already in the cache are skipped, and each
     * managed object from this Realm file is recorded by its current row index without being
     * rewritten.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(IdentifierRealm.class);
        long tableNativePtr = table.getNativePtr();
        IdentifierRealmColumnInfo columnInfo = (IdentifierRealmColumnInfo) realm.getSchema().getColumnInfo(IdentifierRealm.class);
        long pkColumnIndex = columnInfo.oidIndex;
        IdentifierRealm object = null;
        while (objects.hasNext()) {
            object = (IdentifierRealm) objects.next();
            // An object can already be cached because it appeared earlier in the iterator or was
            // inserted as another object's link.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // From here on each object follows the same steps as the single-object insert,
                // including the duplicate-key exception.
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface) object).realmGet$oid();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface) object).realmGet$oid());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface) object).realmGet$oid());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Boolean realmGet$active = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface)object).realmGet$active();
                if (realmGet$active != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, realmGet$active, false);
                }
                java.util.Date realmGet$dateOfModification = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface)object).realmGet$dateOfModification();
                if (realmGet$dateOfModification != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, realmGet$dateOfModification.getTime(), false);
                }
                Boolean realmGet$ableToUpload = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface)object).realmGet$ableToUpload();
                if (realmGet$ableToUpload != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, realmGet$ableToUpload, false);
                }

                IdentifierTypeRealm identifierTypeObj = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface)object).realmGet$identifierType();
                if (identifierTypeObj != null) {
                    Long cacheidentifierType = cache.get(identifierTypeObj);
                    if (cacheidentifierType == null) {
                        cacheidentifierType = br_com_calvedex_modelRealm_IdentifierTypeRealmRealmProxy.insert(realm, identifierTypeObj, cache);
                    }
                    table.setLink(columnInfo.identifierTypeIndex, rowIndex, cacheidentifierType, false);
                }
                String realmGet$locator = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface)object).realmGet$locator();
                if (realmGet$locator != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.locatorIndex, rowIndex, realmGet$locator, false);
                }
                AnimalRealm animalDoIdentificadorObj = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface)object).realmGet$animalDoIdentificador();
                if (animalDoIdentificadorObj != null) {
                    Long cacheanimalDoIdentificador = cache.get(animalDoIdentificadorObj);
                    if (cacheanimalDoIdentificador == null) {
                        cacheanimalDoIdentificador = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.insert(realm, animalDoIdentificadorObj, cache);
                    }
                    table.setLink(columnInfo.animalDoIdentificadorIndex, rowIndex, cacheanimalDoIdentificador, false);
                }
            }
        }
    }

    /**
     * Like insert, but reuses the row with the same oid when one exists and writes every column,
     * setting null where the object holds null, so the stored row matches the object's current
     * state.
     */
    public static long insertOrUpdate(Realm realm, IdentifierRealm object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(IdentifierRealm.class);
        long tableNativePtr = table.getNativePtr();
        IdentifierRealmColumnInfo columnInfo = (IdentifierRealmColumnInfo) realm.getSchema().getColumnInfo(IdentifierRealm.class);
        long pkColumnIndex = columnInfo.oidIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface) object).realmGet$oid();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface)object).realmGet$oid());
        }
        // An existing row is reused rather than rejected, so repeated calls with the same oid
        // overwrite one row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface) object).realmGet$oid());
        }
        // Cached before links so cycles resolve to this row, as in insert.
        cache.put(object, rowIndex);
        Boolean realmGet$active = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface)object).realmGet$active();
        if (realmGet$active != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, realmGet$active, false);
        } else {
            // Explicitly clearing the column matters when updating: otherwise an old value would
            // survive after the object's field became null.
            Table.nativeSetNull(tableNativePtr, columnInfo.activeIndex, rowIndex, false);
        }
        java.util.Date realmGet$dateOfModification = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface)object).realmGet$dateOfModification();
        if (realmGet$dateOfModification != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, realmGet$dateOfModification.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, false);
        }
        Boolean realmGet$ableToUpload = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface)object).realmGet$ableToUpload();
        if (realmGet$ableToUpload != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, realmGet$ableToUpload, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, false);
        }

        IdentifierTypeRealm identifierTypeObj = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface)object).realmGet$identifierType();
        if (identifierTypeObj != null) {
            Long cacheidentifierType = cache.get(identifierTypeObj);
            if (cacheidentifierType == null) {
                cacheidentifierType = br_com_calvedex_modelRealm_IdentifierTypeRealmRealmProxy.insertOrUpdate(realm, identifierTypeObj, cache);
            }
            // The target's insertOrUpdate either updates its own row by key or creates one.
            Table.nativeSetLink(tableNativePtr, columnInfo.identifierTypeIndex, rowIndex, cacheidentifierType, false);
        } else {
            // A missing target clears any previous link on a reused row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.identifierTypeIndex, rowIndex);
        }
        String realmGet$locator = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface)object).realmGet$locator();
        if (realmGet$locator != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.locatorIndex, rowIndex, realmGet$locator, false);
        } else {
            // locator is a required column, so a null locator reaching this call is refused by the
            // native layer rather than stored.
            Table.nativeSetNull(tableNativePtr, columnInfo.locatorIndex, rowIndex, false);
        }
        AnimalRealm animalDoIdentificadorObj = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface)object).realmGet$animalDoIdentificador();
        if (animalDoIdentificadorObj != null) {
            Long cacheanimalDoIdentificador = cache.get(animalDoIdentificadorObj);
            if (cacheanimalDoIdentificador == null) {
                cacheanimalDoIdentificador = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.insertOrUpdate(realm, animalDoIdentificadorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.animalDoIdentificadorIndex, rowIndex, cacheanimalDoIdentificador, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.animalDoIdentificadorIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate sharing one cache; objects already in the cache are skipped and
     * managed objects from this Realm file are only recorded, not rewritten.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(IdentifierRealm.class);
        long tableNativePtr = table.getNativePtr();
        IdentifierRealmColumnInfo columnInfo = (IdentifierRealmColumnInfo) realm.getSchema().getColumnInfo(IdentifierRealm.class);
        long pkColumnIndex = columnInfo.oidIndex;
        IdentifierRealm object = null;
        while (objects.hasNext()) {
            object = (IdentifierRealm) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each remaining object follows the same lookup, create-or-reuse and full-column
                // write as the single-object insertOrUpdate.
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface) object).realmGet$oid();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface) object).realmGet$oid());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface) object).realmGet$oid());
                }
                cache.put(object, rowIndex);
                Boolean realmGet$active = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface)object).realmGet$active();
                if (realmGet$active != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, realmGet$active, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.activeIndex, rowIndex, false);
                }
                java.util.Date realmGet$dateOfModification = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface)object).realmGet$dateOfModification();
                if (realmGet$dateOfModification != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, realmGet$dateOfModification.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, false);
                }
                Boolean realmGet$ableToUpload = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface)object).realmGet$ableToUpload();
                if (realmGet$ableToUpload != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, realmGet$ableToUpload, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, false);
                }

                IdentifierTypeRealm identifierTypeObj = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface)object).realmGet$identifierType();
                if (identifierTypeObj != null) {
                    Long cacheidentifierType = cache.get(identifierTypeObj);
                    if (cacheidentifierType == null) {
                        cacheidentifierType = br_com_calvedex_modelRealm_IdentifierTypeRealmRealmProxy.insertOrUpdate(realm, identifierTypeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.identifierTypeIndex, rowIndex, cacheidentifierType, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.identifierTypeIndex, rowIndex);
                }
                String realmGet$locator = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface)object).realmGet$locator();
                if (realmGet$locator != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.locatorIndex, rowIndex, realmGet$locator, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.locatorIndex, rowIndex, false);
                }
                AnimalRealm animalDoIdentificadorObj = ((br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface)object).realmGet$animalDoIdentificador();
                if (animalDoIdentificadorObj != null) {
                    Long cacheanimalDoIdentificador = cache.get(animalDoIdentificadorObj);
                    if (cacheanimalDoIdentificador == null) {
                        cacheanimalDoIdentificador = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.insertOrUpdate(realm, animalDoIdentificadorObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.animalDoIdentificadorIndex, rowIndex, cacheanimalDoIdentificador, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.animalDoIdentificadorIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Makes an unmanaged copy of a managed object down to maxDepth link levels. For maxDepth 1,
     * the object at depth 0 and its two linked objects at depth 1 are copied, while their own
     * links, reached at depth 2, become null.
     */
    public static IdentifierRealm createDetachedCopy(IdentifierRealm realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null source or a depth beyond the limit yields null, which the caller stores as an
        // empty link.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each source object to its copy and the smallest depth it was copied at,
        // so an object reached by several paths has one copy.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        IdentifierRealm unmanagedObject;
        // A first visit creates the copy and caches it before filling fields, so a cycle back to
        // this object returns the same instance.
        if (cachedObject == null) {
            unmanagedObject = new IdentifierRealm();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (IdentifierRealm)cachedObject.object;
            }
            unmanagedObject = (IdentifierRealm)cachedObject.object;
            // Reached at a smaller depth than before: the same instance is filled again from this
            // depth, so links cut off at the earlier, deeper visit are now copied.
            cachedObject.minDepth = currentDepth;
        }
        br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface unmanagedCopy = (br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface) unmanagedObject;
        br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface realmSource = (br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface) realmObject;
        // Plain values are read from the managed row and written through the model's own accessors
        // on the unmanaged copy.
        unmanagedCopy.realmSet$oid(realmSource.realmGet$oid());
        unmanagedCopy.realmSet$active(realmSource.realmGet$active());
        unmanagedCopy.realmSet$dateOfModification(realmSource.realmGet$dateOfModification());
        unmanagedCopy.realmSet$ableToUpload(realmSource.realmGet$ableToUpload());

        // Deep copy of identifierType
        unmanagedCopy.realmSet$identifierType(br_com_calvedex_modelRealm_IdentifierTypeRealmRealmProxy.createDetachedCopy(realmSource.realmGet$identifierType(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$locator(realmSource.realmGet$locator());

        // Deep copy of animalDoIdentificador
        unmanagedCopy.realmSet$animalDoIdentificador(br_com_calvedex_modelRealm_AnimalRealmRealmProxy.createDetachedCopy(realmSource.realmGet$animalDoIdentificador(), currentDepth + 1, maxDepth, cache));
        // The returned instance is the cached one, so callers that reach it through other links
        // see the same object.
        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every field of newObject, links
     * included, in one builder write. Linked objects are resolved through the cache or by
     * copyOrUpdate with update forced to true.
     */
    static IdentifierRealm update(Realm realm, IdentifierRealmColumnInfo columnInfo, IdentifierRealm realmObject, IdentifierRealm newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface realmObjectTarget = (br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface) realmObject;
        br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface realmObjectSource = (br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface) newObject;
        Table table = realm.getTable(IdentifierRealm.class);
        // Unlike copy, all values including links are collected first and written together by
        // updateExistingObject.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        // The key is written back unchanged, since copyOrUpdate found this row by the same oid.
        builder.addInteger(columnInfo.oidIndex, realmObjectSource.realmGet$oid());
        builder.addBoolean(columnInfo.activeIndex, realmObjectSource.realmGet$active());
        builder.addDate(columnInfo.dateOfModificationIndex, realmObjectSource.realmGet$dateOfModification());
        builder.addBoolean(columnInfo.ableToUploadIndex, realmObjectSource.realmGet$ableToUpload());

        IdentifierTypeRealm identifierTypeObj = realmObjectSource.realmGet$identifierType();
        // A null link on the source clears the stored link, so the row mirrors newObject.
        if (identifierTypeObj == null) {
            builder.addNull(columnInfo.identifierTypeIndex);
        } else {
            IdentifierTypeRealm cacheidentifierType = (IdentifierTypeRealm) cache.get(identifierTypeObj);
            if (cacheidentifierType != null) {
                builder.addObject(columnInfo.identifierTypeIndex, cacheidentifierType);
            } else {
                // Passing true means the linked object's own row is also updated when its key
                // already exists.
                builder.addObject(columnInfo.identifierTypeIndex, br_com_calvedex_modelRealm_IdentifierTypeRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_IdentifierTypeRealmRealmProxy.IdentifierTypeRealmColumnInfo) realm.getSchema().getColumnInfo(IdentifierTypeRealm.class), identifierTypeObj, true, cache, flags));
            }
        }

        builder.addString(columnInfo.locatorIndex, realmObjectSource.realmGet$locator());

        AnimalRealm animalDoIdentificadorObj = realmObjectSource.realmGet$animalDoIdentificador();
        if (animalDoIdentificadorObj == null) {
            builder.addNull(columnInfo.animalDoIdentificadorIndex);
        } else {
            AnimalRealm cacheanimalDoIdentificador = (AnimalRealm) cache.get(animalDoIdentificadorObj);
            if (cacheanimalDoIdentificador != null) {
                builder.addObject(columnInfo.animalDoIdentificadorIndex, cacheanimalDoIdentificador);
            } else {
                builder.addObject(columnInfo.animalDoIdentificadorIndex, br_com_calvedex_modelRealm_AnimalRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_AnimalRealmRealmProxy.AnimalRealmColumnInfo) realm.getSchema().getColumnInfo(AnimalRealm.class), animalDoIdentificadorObj, true, cache, flags));
            }
        }

        // Applies the collected values to the row that has the builder's primary key; nothing is
        // written before this call.
        builder.updateExistingObject();
        // The existing proxy is returned, so references the caller already holds stay valid.
        return realmObject;
    }

    /**
     * Exposes the row and Realm binding that other proxies use for link targets and
     * checkValidObject.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Derived from the Realm file path, table name and row index, so two proxies for the same row
     * share a hash even when they are different instances.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 31-multiplier combination starting at 17; a null path or table name contributes
        // 0 at its step.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its upper and lower halves; for row
        // index 5 the upper half is 0, so the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Internal schema name for this class; it matches the name used in the column info lookup and
     * in the expected schema.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "IdentifierRealm";
    }

    /**
     * Returns the internal name rather than the Java class's simple name.
     */
    public static String getSimpleClassName() {
        return ClassNameHelper.INTERNAL_CLASS_NAME;
    }

}
