/*
 * Binds a PathologyRealm object to one row of the Realm table "PathologyRealm", so that each field
 * read or write becomes a read or write on that row's columns. Static routines fill such rows from
 * a JSONObject, from a JsonReader stream or from an unmanaged instance, and one routine builds an
 * unmanaged copy back from a row. Column positions are resolved once per schema into
 * PathologyRealmColumnInfo and shared by the accessors and the static routines. A proxy takes its
 * realm, row and column info from BaseRealm.objectContext, which the creators here set just before
 * calling the constructor and clear right after. A linked genero object that is not already cached
 * is handed to the matching static routine of the GeneroRealm proxy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import br.com.calvedex.modelRealm.GeneroRealm;
import br.com.calvedex.modelRealm.PathologyRealm;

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
 * The constructor is package-private, so only code in io.realm can create these proxies; in this
 * class they are built by newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject, each
 * after filling the object context for the chosen row.
 */
public class br_com_calvedex_modelRealm_PathologyRealmRealmProxy extends PathologyRealm
    implements RealmObjectProxy, br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface {

    /**
     * Holds the column index of each of the seven persisted fields, looked up by name in the
     * schema of the open Realm, so the accessors do not depend on declaration order.
     * maxColumnIndexValue is the highest column index the schema reports and sizes the
     * OsObjectBuilder used by copy and update.
     */
    static final class PathologyRealmColumnInfo extends ColumnInfo {
        long oidIndex;
        long codeIndex;
        long descriptionIndex;
        long generoIndex;
        long activeIndex;
        long dateOfModificationIndex;
        long ableToUploadIndex;
        long maxColumnIndexValue;

        PathologyRealmColumnInfo(OsSchemaInfo schemaInfo) {
            // The 7 matches the seven addColumnDetails calls that follow, one per persisted field
            // of PathologyRealm.
            super(7);
            // Looks up the object schema by the internal class name, the same string that
            // getSimpleClassName and ClassNameHelper return.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PathologyRealm");
            this.oidIndex = addColumnDetails("oid", "oid", objectSchemaInfo);
            this.codeIndex = addColumnDetails("code", "code", objectSchemaInfo);
            this.descriptionIndex = addColumnDetails("description", "description", objectSchemaInfo);
            this.generoIndex = addColumnDetails("genero", "genero", objectSchemaInfo);
            this.activeIndex = addColumnDetails("active", "active", objectSchemaInfo);
            this.dateOfModificationIndex = addColumnDetails("dateOfModification", "dateOfModification", objectSchemaInfo);
            this.ableToUploadIndex = addColumnDetails("ableToUpload", "ableToUpload", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Builds a copy of another column info with the given mutability, which goes to the base
         * class, then copies every index, maxColumnIndexValue included, through copy(src, this).
         */
        PathologyRealmColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PathologyRealmColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to PathologyRealmColumnInfo, so column info of another model
         * type fails here with ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PathologyRealmColumnInfo src = (PathologyRealmColumnInfo) rawSrc;
            final PathologyRealmColumnInfo dst = (PathologyRealmColumnInfo) rawDst;
            dst.oidIndex = src.oidIndex;
            dst.codeIndex = src.codeIndex;
            dst.descriptionIndex = src.descriptionIndex;
            dst.generoIndex = src.generoIndex;
            dst.activeIndex = src.activeIndex;
            dst.dateOfModificationIndex = src.dateOfModificationIndex;
            dst.ableToUploadIndex = src.ableToUploadIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class is initialized and then returned unchanged by every call to
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Both fields stay null until realm$injectObjectContext runs; every accessor dereferences
     * them, so a proxy used before injection fails with NullPointerException.
     */
    private PathologyRealmColumnInfo columnInfo;
    private ProxyState<PathologyRealm> proxyState;

    /**
     * proxyState is dereferenced here, so realm$injectObjectContext must already have run by the
     * time this body executes; because the field has no initializer, a value assigned during
     * superclass construction is kept. Marking construction finished moves each setter off its
     * under-construction branch.
     */
    br_com_calvedex_modelRealm_PathologyRealmRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Fills columnInfo and proxyState from BaseRealm.objectContext, which the caller must have set
     * for the row this proxy wraps. The early return makes a second call harmless, so the context
     * is read at most once per instance.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PathologyRealmColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PathologyRealm>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether setters called while the object is still under
        // construction write to the row; every objectContext.set call in this class passes false,
        // so field defaults assigned during construction do not overwrite the wrapped row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Only realmSet$genero consults the excluded field names.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public Long realmGet$oid() {
        // Each getter first checks that the Realm is still usable, then reads the column; nullable
        // columns are tested with isNull first so an empty cell comes back as null rather than as
        // a zero or false.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.oidIndex)) {
            return null;
        }
        return (Long) proxyState.getRow$realm().getLong(columnInfo.oidIndex);
    }

    @Override
    public void realmSet$oid(Long value) {
        // oid is written only when the row is created, through createRowWithPrimaryKey,
        // createObjectInternal or OsObjectBuilder. During construction the value is dropped, and
        // after construction any call throws, even when the value equals the stored key.
        if (proxyState.isUnderConstruction()) {
            // Values set for the primary key during construction are ignored.
            return;
        }

        // As the primary key is always unique within a type it is not possible to change it's value.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'oid' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public Long realmGet$code() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.codeIndex)) {
            return null;
        }
        return (Long) proxyState.getRow$realm().getLong(columnInfo.codeIndex);
    }

    @Override
    public void realmSet$code(Long value) {
        // While under construction the value is written only if default values are accepted,
        // straight through the Table with the trailing true flagging it as a default value; after
        // construction the Realm is checked and the Row is written directly. A null value clears
        // the column in either path, since code is nullable.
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

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.codeIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.codeIndex, value);
        }
    }

    @Override
    public String realmGet$description() {
        proxyState.getRealm$realm().checkIfValid();
        // description is registered as required, so the getter reads it without a null test.
        return proxyState.getRow$realm().getString(columnInfo.descriptionIndex);
    }

    @Override
    public void realmSet$description(String value) {
        // Unlike the other scalar fields, null is rejected with IllegalArgumentException in both
        // the construction path and the normal path, because description is a required column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'description' to null.");
            }
            row.getTable().setString(columnInfo.descriptionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'description' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.descriptionIndex, value);
    }

    @Override
    public GeneroRealm realmGet$genero() {
        proxyState.getRealm$realm().checkIfValid();
        // A link column stores the index of the target row; when it is empty the getter returns
        // null, otherwise it asks the Realm for a GeneroRealm proxy on that row with no excluded
        // fields.
        if (proxyState.getRow$realm().isNullLink(columnInfo.generoIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(GeneroRealm.class, proxyState.getRow$realm().getLink(columnInfo.generoIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$genero(GeneroRealm value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject lists genero as excluded when its JSON carries that
            // key, so a default link set during construction is skipped and the JSON value set
            // afterwards is the one stored.
            if (proxyState.getExcludeFields$realm().contains("genero")) {
                return;
            }
            // An unmanaged GeneroRealm given as a default is first copied into the Realm, because
            // a link points at a row; the cast means this path needs a Realm rather than another
            // kind of BaseRealm.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.generoIndex);
            } else {
                proxyState.checkValidObject(value);
                // The link stores the target's row index, taken from the target's own proxy state.
                row.getTable().setLink(columnInfo.generoIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        // Outside construction, null clears the link and any other value is checked with
        // checkValidObject before its row index is linked; unlike the construction path, no copy
        // into the Realm is made here.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.generoIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.generoIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Boolean realmGet$active() {
        // active is a nullable boolean column, so it holds three states: null, true and false.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.activeIndex)) {
            return null;
        }
        return (Boolean) proxyState.getRow$realm().getBoolean(columnInfo.activeIndex);
    }

    @Override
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
        // A null value clears the column instead of storing false.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.activeIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.activeIndex, value);
        }
    }

    @Override
    public Date realmGet$dateOfModification() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateOfModificationIndex)) {
            return null;
        }
        // The timestamp column is read back as java.util.Date; an empty cell gives null.
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateOfModificationIndex);
    }

    @Override
    public void realmSet$dateOfModification(Date value) {
        // Same rules as realmSet$code: dropped under construction unless defaults are accepted,
        // and null clears the column.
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

    @SuppressWarnings("cast")
    @Override
    public Boolean realmGet$ableToUpload() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.ableToUploadIndex)) {
            return null;
        }
        return (Boolean) proxyState.getRow$realm().getBoolean(columnInfo.ableToUploadIndex);
    }

    @Override
    public void realmSet$ableToUpload(Boolean value) {
        // Mirrors realmSet$active for the ableToUpload column.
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

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares seven persisted properties and no computed ones. The three flags of each
        // addPersistedProperty call mark primary key, indexed and required, in that order: oid is
        // the indexed primary key but may be null, description is the only required field, and the
        // others are nullable.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("PathologyRealm", 7, 0);
        builder.addPersistedProperty("oid", RealmFieldType.INTEGER, true, true, false);
        builder.addPersistedProperty("code", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("description", RealmFieldType.STRING, false, false, true);
        // genero is a single-object link to the GeneroRealm table; a link carries no required flag
        // and may be empty.
        builder.addPersistedLinkProperty("genero", RealmFieldType.OBJECT, "GeneroRealm");
        builder.addPersistedProperty("active", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("dateOfModification", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("ableToUpload", RealmFieldType.BOOLEAN, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column indexes against the given schema by field name; see
     * PathologyRealmColumnInfo.
     */
    public static PathologyRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PathologyRealmColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "PathologyRealm";
    }

    /**
     * Exposes the internal table name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PathologyRealm";
    }

    /**
     * Applies one JSONObject to a managed PathologyRealm and returns it. With update true it first
     * looks for a row whose oid equals the JSON oid and wraps that row; otherwise, or when none
     * matches, it creates a row keyed by the JSON oid. Every field key present in the JSON is then
     * written, an explicit null clearing the field, while absent keys leave the field as it is.
     * For example, {"oid":3,"active":true} on an existing row 3 changes only active.
     */
    public static PathologyRealm createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Names of fields whose construction default must be skipped; only genero is ever added.
        final List<String> excludeFields = new ArrayList<String>(1);
        br_com_calvedex_modelRealm_PathologyRealmRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(PathologyRealm.class);
            long pkColumnIndex = ((PathologyRealmColumnInfo) realm.getSchema().getColumnInfo(PathologyRealm.class)).oidIndex;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true when the key is absent, so with update true a JSON
            // object without oid looks up the row whose oid is null and, if one exists, updates it
            // instead of throwing.
            if (json.isNull("oid")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("oid"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Wraps the found row with default values refused, so defaults assigned during
                    // construction leave the stored values alone.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PathologyRealm.class), false, Collections.<String> emptyList());
                    obj = new io.realm.br_com_calvedex_modelRealm_PathologyRealmRealmProxy();
                } finally {
                    // Cleared in finally so a failing constructor does not leave this row in the
                    // context for the next proxy.
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            if (json.has("genero")) {
                excludeFields.add("genero");
            }
            // A new object needs the oid key, null allowed; createObjectInternal receives true, so
            // construction defaults are written to the fresh row, except for fields in
            // excludeFields.
            if (json.has("oid")) {
                if (json.isNull("oid")) {
                    obj = (io.realm.br_com_calvedex_modelRealm_PathologyRealmRealmProxy) realm.createObjectInternal(PathologyRealm.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.br_com_calvedex_modelRealm_PathologyRealmRealmProxy) realm.createObjectInternal(PathologyRealm.class, json.getLong("oid"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'oid'.");
            }
        }
        final br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface objProxy = (br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) obj;
        if (json.has("code")) {
            if (json.isNull("code")) {
                objProxy.realmSet$code(null);
            } else {
                // org.json's getLong also parses numeric strings, so "12" and 12 both store 12.
                objProxy.realmSet$code((long) json.getLong("code"));
            }
        }
        if (json.has("description")) {
            // A null description reaches the setter, which throws IllegalArgumentException because
            // the column is required.
            if (json.isNull("description")) {
                objProxy.realmSet$description(null);
            } else {
                objProxy.realmSet$description((String) json.getString("description"));
            }
        }
        if (json.has("genero")) {
            if (json.isNull("genero")) {
                objProxy.realmSet$genero(null);
            } else {
                // The nested genero object is created or updated by the GeneroRealm proxy with the
                // same update flag before the link is set, so the link target exists as a row.
                GeneroRealm generoObj = br_com_calvedex_modelRealm_GeneroRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("genero"), update);
                objProxy.realmSet$genero(generoObj);
            }
        }
        if (json.has("active")) {
            if (json.isNull("active")) {
                objProxy.realmSet$active(null);
            } else {
                // org.json's getBoolean also accepts the strings "true" and "false", ignoring
                // case; any other value throws JSONException.
                objProxy.realmSet$active((boolean) json.getBoolean("active"));
            }
        }
        if (json.has("dateOfModification")) {
            if (json.isNull("dateOfModification")) {
                objProxy.realmSet$dateOfModification(null);
            } else {
                // A string timestamp is parsed by JsonUtils.stringToDate; any other value is read
                // with getLong as milliseconds since the epoch, so 0 becomes new Date(0).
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
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new unmanaged PathologyRealm, then copies it
     * into the Realm with copyToRealm and returns the managed result. The setters here act on the
     * plain model object rather than on this proxy class. Keys it does not know are skipped, and
     * oid must appear somewhere in the object, null allowed, or IllegalArgumentException is thrown
     * after the whole object has been read.
     */
    @SuppressWarnings("cast")
    public static PathologyRealm createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        PathologyRealm obj = new PathologyRealm();
        final br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface objProxy = (br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) obj;
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("oid")) {
                // nextLong also parses a quoted number such as "7"; a value that is not a whole
                // number within long range throws NumberFormatException.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$oid((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$oid(null);
                }
                // Recorded even for a null oid, since a null primary key is allowed.
                jsonHasPrimaryKey = true;
            } else if (name.equals("code")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$code((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$code(null);
                }
            } else if (name.equals("description")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$description((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$description(null);
                }
            } else if (name.equals("genero")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$genero(null);
                } else {
                    // The stream is positioned at the nested object's value, which the GeneroRealm
                    // proxy reads in place before the loop moves to the next key.
                    GeneroRealm generoObj = br_com_calvedex_modelRealm_GeneroRealmRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$genero(generoObj);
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
                    // A numeric timestamp is taken as epoch milliseconds only when it is above -1:
                    // 0 gives new Date(0), while -1 or any smaller value is read and discarded,
                    // leaving the field unchanged.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateOfModification(new Date(timestamp));
                    }
                } else {
                    // Any other token is read as a string and parsed with JsonUtils.stringToDate.
                    objProxy.realmSet$dateOfModification(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("ableToUpload")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ableToUpload((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ableToUpload(null);
                }
            } else {
                // An unknown key has its whole value skipped, nested objects and arrays included,
                // so the reader stays aligned on the next key.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'oid'.");
        }
        // The copy into the Realm happens only after the whole object, nested genero included, has
        // been read.
        return realm.copyToRealm(obj);
    }

    /**
     * Creates a proxy for an existing row with default values refused and no excluded fields; the
     * context is set right before the constructor and cleared right after so no later proxy picks
     * it up.
     */
    private static br_com_calvedex_modelRealm_PathologyRealmRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PathologyRealm.class), false, Collections.<String>emptyList());
        br_com_calvedex_modelRealm_PathologyRealmRealmProxy obj = new br_com_calvedex_modelRealm_PathologyRealmRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed PathologyRealm for object: the object itself when it already belongs to
     * this Realm file, the cached proxy when one exists, the existing row with the same oid
     * updated from object when update is true, and otherwise a new copy. Objects managed by a
     * Realm on another thread are refused.
     */
    public static PathologyRealm copyOrUpdate(Realm realm, PathologyRealmColumnInfo columnInfo, PathologyRealm object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Matching is by file path, so an object from another Realm file on the same
                // thread falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to proxies already produced in this copy pass, so an object
        // reached twice through links is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PathologyRealm) cachedRealmObject;
        }

        br_com_calvedex_modelRealm_PathologyRealmRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(PathologyRealm.class);
            long pkColumnIndex = columnInfo.oidIndex;
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$oid();
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$oid());
            }
            // No row holds this oid, so the object is created through copy instead of updated.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.br_com_calvedex_modelRealm_PathologyRealmRealmProxy();
                    // The proxy is cached before update runs so that links leading back to this
                    // object, met while handling genero, resolve to it instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject. Scalar fields, oid included, go through an OsObjectBuilder
     * sized by maxColumnIndexValue and the row is created in one step; the genero link is set
     * afterwards on the resulting proxy.
     */
    public static PathologyRealm copy(Realm realm, PathologyRealmColumnInfo columnInfo, PathologyRealm newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PathologyRealm) cachedRealmObject;
        }

        br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface realmObjectSource = (br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) newObject;

        Table table = realm.getTable(PathologyRealm.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.oidIndex, realmObjectSource.realmGet$oid());
        builder.addInteger(columnInfo.codeIndex, realmObjectSource.realmGet$code());
        builder.addString(columnInfo.descriptionIndex, realmObjectSource.realmGet$description());
        builder.addBoolean(columnInfo.activeIndex, realmObjectSource.realmGet$active());
        builder.addDate(columnInfo.dateOfModificationIndex, realmObjectSource.realmGet$dateOfModification());
        builder.addBoolean(columnInfo.ableToUploadIndex, realmObjectSource.realmGet$ableToUpload());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        br_com_calvedex_modelRealm_PathologyRealmRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Registered before genero is handled so that a cycle leading back to newObject returns
        // this copy instead of creating a second row.
        cache.put(newObject, realmObjectCopy);

        // Finally add the field that references another Realm object
        GeneroRealm generoObj = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) newObject).realmGet$genero();
        if (generoObj == null) {
            // Construction has finished here, so realmSet$genero takes its normal path, which
            // links only objects already in the Realm.
            realmObjectCopy.realmSet$genero(null);
        } else {
            GeneroRealm cachegenero = (GeneroRealm) cache.get(generoObj);
            if (cachegenero != null) {
                realmObjectCopy.realmSet$genero(cachegenero);
            } else {
                // A genero not yet seen in this pass is copied or updated with the same update
                // flag and the same cache.
                realmObjectCopy.realmSet$genero(br_com_calvedex_modelRealm_GeneroRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_GeneroRealmRealmProxy.GeneroRealmColumnInfo) realm.getSchema().getColumnInfo(GeneroRealm.class), generoObj, update, cache, flags));
            }
        }
        return realmObjectCopy;
    }

    /**
     * Writes object as a new row without creating a proxy and returns the row index. A proxy
     * already managed by this Realm file returns its own row index and nothing is written. An oid
     * that already exists goes to Table.throwDuplicatePrimaryKeyException instead of overwriting
     * that row.
     */
    public static long insert(Realm realm, PathologyRealm object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(PathologyRealm.class);
        // The native table pointer is fetched once and reused for every column write below.
        long tableNativePtr = table.getNativePtr();
        PathologyRealmColumnInfo columnInfo = (PathologyRealmColumnInfo) realm.getSchema().getColumnInfo(PathologyRealm.class);
        long pkColumnIndex = columnInfo.oidIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$oid();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex,((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$oid());
        }
        if (rowIndex == Table.NO_MATCH) {
            // createRowWithPrimaryKey makes the row with its oid already set, a null oid included.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$oid());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Mapping object to its row before genero is handled lets later links to the same object
        // reuse this row index.
        cache.put(object, rowIndex);
        Long aLong = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface)object).realmGet$code();
        // Only non-null values are written; a null field leaves the new cell as it was created.
        if (aLong != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.codeIndex, rowIndex, aLong, false);
        }
        String str = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface)object).realmGet$description();
        if (str != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, str, false);
        }

        GeneroRealm generoObj = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$genero();
        if (generoObj != null) {
            // A genero already written in this pass is linked by its cached row index; otherwise
            // it is inserted first and its new row index is linked.
            Long cachegenero = cache.get(generoObj);
            if (cachegenero == null) {
                cachegenero = br_com_calvedex_modelRealm_GeneroRealmRealmProxy.insert(realm, generoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.generoIndex, rowIndex, cachegenero, false);
        }

        Boolean aBoolean = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface)object).realmGet$active();
        if (aBoolean != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, aBoolean, false);
        }
        java.util.Date date = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface)object).realmGet$dateOfModification();
        if (date != null) {
            // Dates are stored as epoch milliseconds taken from getTime.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, date.getTime(), false);
        }
        Boolean aBoolean1 = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface)object).realmGet$ableToUpload();
        if (aBoolean1 != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, aBoolean1, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert over an iterator, sharing one table pointer and one column info for all
     * objects. Objects already in cache are skipped entirely, and proxies of this Realm file are
     * only recorded with their own row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PathologyRealm.class);
        long tableNativePtr = table.getNativePtr();
        PathologyRealmColumnInfo columnInfo = (PathologyRealmColumnInfo) realm.getSchema().getColumnInfo(PathologyRealm.class);
        long pkColumnIndex = columnInfo.oidIndex;
        PathologyRealm object = null;
        while (objects.hasNext()) {
            object = (PathologyRealm) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$oid();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$oid());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$oid());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Long aLong = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$code();
                if (aLong != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.codeIndex, rowIndex, aLong, false);
                }
                String str = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$description();
                if (str != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, str, false);
                }

                GeneroRealm generoObj = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$genero();
                if (generoObj != null) {
                    Long cachegenero = cache.get(generoObj);
                    if (cachegenero == null) {
                        cachegenero = br_com_calvedex_modelRealm_GeneroRealmRealmProxy.insert(realm, generoObj, cache);
                    }
                    table.setLink(columnInfo.generoIndex, rowIndex, cachegenero, false);
                }

                Boolean aBoolean = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$active();
                if (aBoolean != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, aBoolean, false);
                }
                java.util.Date date = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$dateOfModification();
                if (date != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, date.getTime(), false);
                }
                Boolean aBoolean1 = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$ableToUpload();
                if (aBoolean1 != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, aBoolean1, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same oid is reused instead of reported, and every
     * column is written, nulls included, so the row ends with the object's values rather than a
     * mix of old and new ones.
     */
    public static long insertOrUpdate(Realm realm, PathologyRealm object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(PathologyRealm.class);
        long tableNativePtr = table.getNativePtr();
        PathologyRealmColumnInfo columnInfo = (PathologyRealmColumnInfo) realm.getSchema().getColumnInfo(PathologyRealm.class);
        long pkColumnIndex = columnInfo.oidIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$oid();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$oid());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$oid());
        }
        cache.put(object, rowIndex);
        Long aLong = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface)object).realmGet$code();
        if (aLong != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.codeIndex, rowIndex, aLong, false);
        } else {
            // A null code clears any value left in the reused row by an earlier write.
            Table.nativeSetNull(tableNativePtr, columnInfo.codeIndex, rowIndex, false);
        }
        String str = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface)object).realmGet$description();
        if (str != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, str, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
        }

        GeneroRealm generoObj = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$genero();
        if (generoObj != null) {
            Long cachegenero = cache.get(generoObj);
            if (cachegenero == null) {
                cachegenero = br_com_calvedex_modelRealm_GeneroRealmRealmProxy.insertOrUpdate(realm, generoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.generoIndex, rowIndex, cachegenero, false);
        } else {
            // A null genero removes any link already stored in the reused row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.generoIndex, rowIndex);
        }

        Boolean aBoolean = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface)object).realmGet$active();
        if (aBoolean != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, aBoolean, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.activeIndex, rowIndex, false);
        }
        java.util.Date date = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface)object).realmGet$dateOfModification();
        if (date != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, date.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, false);
        }
        Boolean aBoolean1 = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface)object).realmGet$ableToUpload();
        if (aBoolean1 != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, aBoolean1, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same skipping rules as the bulk insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PathologyRealm.class);
        long tableNativePtr = table.getNativePtr();
        PathologyRealmColumnInfo columnInfo = (PathologyRealmColumnInfo) realm.getSchema().getColumnInfo(PathologyRealm.class);
        long pkColumnIndex = columnInfo.oidIndex;
        PathologyRealm object = null;
        while (objects.hasNext()) {
            object = (PathologyRealm) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$oid();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$oid());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$oid());
                }
                cache.put(object, rowIndex);
                Long aLong = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$code();
                if (aLong != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.codeIndex, rowIndex, aLong, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.codeIndex, rowIndex, false);
                }
                String str = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$description();
                if (str != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, str, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
                }

                GeneroRealm generoObj = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$genero();
                if (generoObj != null) {
                    Long cachegenero = cache.get(generoObj);
                    if (cachegenero == null) {
                        cachegenero = br_com_calvedex_modelRealm_GeneroRealmRealmProxy.insertOrUpdate(realm, generoObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.generoIndex, rowIndex, cachegenero, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.generoIndex, rowIndex);
                }

                Boolean aBoolean = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$active();
                if (aBoolean != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, aBoolean, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.activeIndex, rowIndex, false);
                }
                java.util.Date date = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$dateOfModification();
                if (date != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, date.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, false);
                }
                Boolean aBoolean1 = ((br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) object).realmGet$ableToUpload();
                if (aBoolean1 != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, aBoolean1, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject, following the genero link up to maxDepth levels.
     * cache keeps, per source object, the copy and the smallest depth at which it was filled. For
     * example, with maxDepth 0 the copy gets every scalar field while genero becomes null, because
     * the nested call at depth 1 returns null.
     */
    public static PathologyRealm createDetachedCopy(PathologyRealm realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PathologyRealm unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PathologyRealm();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An object already copied at this depth or shallower is returned as is; when it is
            // now reached at a smaller depth, the same instance is refilled so its links can go
            // one level deeper while every reference to it stays the same object.
            if (currentDepth >= cachedObject.minDepth) {
                return (PathologyRealm) cachedObject.object;
            }
            unmanagedObject = (PathologyRealm) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface unmanagedCopy = (br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) unmanagedObject;
        br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface realmSource = (br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) realmObject;
        // unmanagedCopy is a plain PathologyRealm, not this proxy class, so the oid restriction of
        // this proxy's setter does not apply.
        unmanagedCopy.realmSet$oid(realmSource.realmGet$oid());
        unmanagedCopy.realmSet$code(realmSource.realmGet$code());
        unmanagedCopy.realmSet$description(realmSource.realmGet$description());

        // Deep copy of genero
        unmanagedCopy.realmSet$genero(br_com_calvedex_modelRealm_GeneroRealmRealmProxy.createDetachedCopy(realmSource.realmGet$genero(), currentDepth + 1, maxDepth, cache));

        unmanagedCopy.realmSet$active(realmSource.realmGet$active());
        unmanagedCopy.realmSet$dateOfModification(realmSource.realmGet$dateOfModification());
        unmanagedCopy.realmSet$ableToUpload(realmSource.realmGet$ableToUpload());

        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with every field of newObject, oid included, and
     * returns realmObject. A genero not in cache is copied or updated with update fixed to true,
     * so a GeneroRealm row with a matching key is updated as well.
     */
    static PathologyRealm update(Realm realm, PathologyRealmColumnInfo columnInfo, PathologyRealm realmObject, PathologyRealm newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface realmObjectTarget = (br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) realmObject;
        br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface realmObjectSource = (br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface) newObject;
        Table table = realm.getTable(PathologyRealm.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.oidIndex, realmObjectSource.realmGet$oid());
        builder.addInteger(columnInfo.codeIndex, realmObjectSource.realmGet$code());
        builder.addString(columnInfo.descriptionIndex, realmObjectSource.realmGet$description());

        // Add the genero reference, copying it into the Realm if it is not in 'cache'.
        GeneroRealm generoObj = realmObjectSource.realmGet$genero();
        if (generoObj == null) {
            // A null genero clears the link, so the fields are replaced rather than merged.
            builder.addNull(columnInfo.generoIndex);
        } else {
            GeneroRealm cachegenero = (GeneroRealm) cache.get(generoObj);
            if (cachegenero != null) {
                builder.addObject(columnInfo.generoIndex, cachegenero);
            } else {
                builder.addObject(columnInfo.generoIndex, br_com_calvedex_modelRealm_GeneroRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_GeneroRealmRealmProxy.GeneroRealmColumnInfo) realm.getSchema().getColumnInfo(GeneroRealm.class), generoObj, true, cache, flags));
            }
        }

        builder.addBoolean(columnInfo.activeIndex, realmObjectSource.realmGet$active());
        builder.addDate(columnInfo.dateOfModificationIndex, realmObjectSource.realmGet$dateOfModification());
        builder.addBoolean(columnInfo.ableToUploadIndex, realmObjectSource.realmGet$ableToUpload());

        // All values collected above are written in one updateExistingObject call.
        builder.updateExistingObject();
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm file path, the table name and the row index, so two proxies of the same
     * row in the same file hash alike. The long row index is folded to an int by XOR of its high
     * and low halves: index 5 gives 5, while index 4294967296 gives 1.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Starting at 17 and multiplying by 31 at each step makes the order of the three parts
        // count in the result.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
