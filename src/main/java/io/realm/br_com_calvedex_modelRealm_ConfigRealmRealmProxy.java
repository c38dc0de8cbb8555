/*
 * Maps the ConfigRealm model onto a Realm table of 23 columns: a nullable integer primary key, one
 * required integer, six required strings and fifteen nullable dates. A managed instance reads and
 * writes its row through a ProxyState, which realm$injectObjectContext fills from the thread-local
 * object context, and it finds each column through the indices in ConfigRealmColumnInfo. Static
 * methods bring data in from a JSONObject, from a streaming JsonReader, by copying or updating an
 * unmanaged object with OsObjectBuilder, or by bulk insert through native table calls.
 * createDetachedCopy copies data out to a plain ConfigRealm, and equals, hashCode and toString
 * identify a proxy by Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import br.com.calvedex.modelRealm.ConfigRealm;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of ConfigRealm whose accessors work on a database row instead of Java fields. Its two
 * instance fields, columnInfo and proxyState, stay null until realm$injectObjectContext runs.
 * Every accessor dereferences proxyState, so using a proxy before injection throws
 * NullPointerException.
 */
@SuppressWarnings("all")
public class br_com_calvedex_modelRealm_ConfigRealmRealmProxy extends ConfigRealm
    implements RealmObjectProxy, br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface {

    /**
     * Holds the column index of each ConfigRealm property in the stored table. Each index is
     * looked up by name, so the Java code does not depend on column order. The accessors, copy,
     * update and the insert methods all read these fields. Adding a property means adding an index
     * field here, a lookup in the first constructor and an assignment in copy(ColumnInfo,
     * ColumnInfo); a field left out of copy would read as 0 in every copied info.
     */
    static final class ConfigRealmColumnInfo extends ColumnInfo {
        /**
         * Index of the primary key column. Every static method that searches by oid passes it as
         * pkColumnIndex.
         */
        long oidIndex;
        long registredTimestampIndex;
        long appSecretIndex;
        long appKeyIndex;
        long dateOfLastDownloadIndex;
        long dateOfLastLotTypeDownloadIndex;
        long dateOfLastLotDownloadIndex;
        long dateOfLastOutputTypeDownloadIndex;
        long dateOfLastWeighingTypeDownloadIndex;
        long dateOfLastBreedDownloadIndex;
        long dateOfLastParturitionTypeDownloadIndex;
        long dateOfLastUserDownloadIndex;
        long dateOfLastPhatologyDownloadIndex;
        long dateOfLastCategoryDownloadIndex;
        long dateOfLastIdetifierTypeDownloadIndex;
        long dateOfLastMedicineDownloadIndex;
        long dateOfLastEventDownloadIndex;
        long dateOfLastPersonDownloadIndex;
        long dateOfLastManagementDownloadIndex;
        /**
         * The next four indices belong to required string columns, whose setters reject null.
         */
        long remoteUpdateIndex;
        long deviceInfoIndex;
        long environmentInfoIndex;
        long environmentVersionIndex;
        /**
         * Upper bound of the column indices, taken from the schema rather than counted from the
         * fields above. OsObjectBuilder receives it in copy and update.
         */
        long maxColumnIndexValue;

        /**
         * Resolves every index from a live schema. Each addColumnDetails call passes the same name
         * twice, once as the Java field name and once as the internal column name. super(23) sizes
         * the base class for the 23 lookups that follow.
         */
        ConfigRealmColumnInfo(OsSchemaInfo schemaInfo) {
            super(23);
            // Uses the internal name "ConfigRealm", the same string that getSimpleClassName and
            // ClassNameHelper return. The three must stay in step.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ConfigRealm");
            this.oidIndex = addColumnDetails("oid", "oid", objectSchemaInfo);
            this.registredTimestampIndex = addColumnDetails("registredTimestamp", "registredTimestamp", objectSchemaInfo);
            this.appSecretIndex = addColumnDetails("appSecret", "appSecret", objectSchemaInfo);
            this.appKeyIndex = addColumnDetails("appKey", "appKey", objectSchemaInfo);
            this.dateOfLastDownloadIndex = addColumnDetails("dateOfLastDownload", "dateOfLastDownload", objectSchemaInfo);
            this.dateOfLastLotTypeDownloadIndex = addColumnDetails("dateOfLastLotTypeDownload", "dateOfLastLotTypeDownload", objectSchemaInfo);
            this.dateOfLastLotDownloadIndex = addColumnDetails("dateOfLastLotDownload", "dateOfLastLotDownload", objectSchemaInfo);
            this.dateOfLastOutputTypeDownloadIndex = addColumnDetails("dateOfLastOutputTypeDownload", "dateOfLastOutputTypeDownload", objectSchemaInfo);
            this.dateOfLastWeighingTypeDownloadIndex = addColumnDetails("dateOfLastWeighingTypeDownload", "dateOfLastWeighingTypeDownload", objectSchemaInfo);
            this.dateOfLastBreedDownloadIndex = addColumnDetails("dateOfLastBreedDownload", "dateOfLastBreedDownload", objectSchemaInfo);
            this.dateOfLastParturitionTypeDownloadIndex = addColumnDetails("dateOfLastParturitionTypeDownload", "dateOfLastParturitionTypeDownload", objectSchemaInfo);
            this.dateOfLastUserDownloadIndex = addColumnDetails("dateOfLastUserDownload", "dateOfLastUserDownload", objectSchemaInfo);
            this.dateOfLastPhatologyDownloadIndex = addColumnDetails("dateOfLastPhatologyDownload", "dateOfLastPhatologyDownload", objectSchemaInfo);
            this.dateOfLastCategoryDownloadIndex = addColumnDetails("dateOfLastCategoryDownload", "dateOfLastCategoryDownload", objectSchemaInfo);
            this.dateOfLastIdetifierTypeDownloadIndex = addColumnDetails("dateOfLastIdetifierTypeDownload", "dateOfLastIdetifierTypeDownload", objectSchemaInfo);
            this.dateOfLastMedicineDownloadIndex = addColumnDetails("dateOfLastMedicineDownload", "dateOfLastMedicineDownload", objectSchemaInfo);
            this.dateOfLastEventDownloadIndex = addColumnDetails("dateOfLastEventDownload", "dateOfLastEventDownload", objectSchemaInfo);
            this.dateOfLastPersonDownloadIndex = addColumnDetails("dateOfLastPersonDownload", "dateOfLastPersonDownload", objectSchemaInfo);
            this.dateOfLastManagementDownloadIndex = addColumnDetails("dateOfLastManagementDownload", "dateOfLastManagementDownload", objectSchemaInfo);
            this.remoteUpdateIndex = addColumnDetails("remoteUpdate", "remoteUpdate", objectSchemaInfo);
            this.deviceInfoIndex = addColumnDetails("deviceInfo", "deviceInfo", objectSchemaInfo);
            this.environmentInfoIndex = addColumnDetails("environmentInfo", "environmentInfo", objectSchemaInfo);
            this.environmentVersionIndex = addColumnDetails("environmentVersion", "environmentVersion", objectSchemaInfo);
            // Read after all lookups, straight from the object schema.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Builds a copy of src. The mutable flag is passed on to the base class, and copy(src,
         * this) then moves every index field, which the base constructor does not know about.
         */
        ConfigRealmColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Reached through the base class when a separate instance of these indices is needed.
            // The work is done by the copy constructor above.
            return new ConfigRealmColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume the arguments are ConfigRealmColumnInfo; any other ColumnInfo
            // subclass throws ClassCastException here.
            final ConfigRealmColumnInfo src = (ConfigRealmColumnInfo) rawSrc;
            final ConfigRealmColumnInfo dst = (ConfigRealmColumnInfo) rawDst;
            dst.oidIndex = src.oidIndex;
            dst.registredTimestampIndex = src.registredTimestampIndex;
            dst.appSecretIndex = src.appSecretIndex;
            dst.appKeyIndex = src.appKeyIndex;
            dst.dateOfLastDownloadIndex = src.dateOfLastDownloadIndex;
            dst.dateOfLastLotTypeDownloadIndex = src.dateOfLastLotTypeDownloadIndex;
            dst.dateOfLastLotDownloadIndex = src.dateOfLastLotDownloadIndex;
            dst.dateOfLastOutputTypeDownloadIndex = src.dateOfLastOutputTypeDownloadIndex;
            dst.dateOfLastWeighingTypeDownloadIndex = src.dateOfLastWeighingTypeDownloadIndex;
            dst.dateOfLastBreedDownloadIndex = src.dateOfLastBreedDownloadIndex;
            dst.dateOfLastParturitionTypeDownloadIndex = src.dateOfLastParturitionTypeDownloadIndex;
            dst.dateOfLastUserDownloadIndex = src.dateOfLastUserDownloadIndex;
            dst.dateOfLastPhatologyDownloadIndex = src.dateOfLastPhatologyDownloadIndex;
            dst.dateOfLastCategoryDownloadIndex = src.dateOfLastCategoryDownloadIndex;
            dst.dateOfLastIdetifierTypeDownloadIndex = src.dateOfLastIdetifierTypeDownloadIndex;
            dst.dateOfLastMedicineDownloadIndex = src.dateOfLastMedicineDownloadIndex;
            dst.dateOfLastEventDownloadIndex = src.dateOfLastEventDownloadIndex;
            dst.dateOfLastPersonDownloadIndex = src.dateOfLastPersonDownloadIndex;
            dst.dateOfLastManagementDownloadIndex = src.dateOfLastManagementDownloadIndex;
            dst.remoteUpdateIndex = src.remoteUpdateIndex;
            dst.deviceInfoIndex = src.deviceInfoIndex;
            dst.environmentInfoIndex = src.environmentInfoIndex;
            dst.environmentVersionIndex = src.environmentVersionIndex;
            // maxColumnIndexValue is copied along with the indices, so a copied info sizes
            // OsObjectBuilder the same way as the original.
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Set once, by realm$injectObjectContext, from the object context. The accessors read column
     * positions from it on every call.
     */
    private ConfigRealmColumnInfo columnInfo;
    /**
     * Binds this proxy to its Realm, its row, the default-value flag and the excluded fields. It
     * is null until realm$injectObjectContext runs, and the null check there keeps injection to a
     * single run.
     */
    private ProxyState<ConfigRealm> proxyState;

    /**
     * Built once, when the class is initialized, and handed out unchanged by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * proxyState is assigned only in realm$injectObjectContext, so that method must have run
     * before this line, or the call throws NullPointerException. Each setter tests
     * proxyState.isUnderConstruction() to choose its branch, and this call ends the construction
     * phase that the test detects.
     */
    br_com_calvedex_modelRealm_ConfigRealmRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early once proxyState is set, so a repeated call never rebinds an instance to
        // another row or Realm.
        if (this.proxyState != null) {
            return;
        }
        // Reads the thread-local context that newProxyInstance, copyOrUpdate and
        // createOrUpdateUsingJsonObject fill with objectContext.set just before they construct a
        // proxy. Injection therefore depends on set having been called on this same thread first.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires the context to carry this class's ConfigRealmColumnInfo. Column info
        // of another model class fails here.
        this.columnInfo = (ConfigRealmColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ConfigRealm>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag steers the setters while the object is under construction. When it is false
        // they drop the values assigned during construction; when it is true they write them to
        // the row with the default flag set.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Stored with the rest of the context. None of the accessors in this class consult it.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public Long realmGet$oid() {
        // checkIfValid throws when the Realm instance has been closed or is used from another
        // thread. Every accessor and setter path below begins with it, apart from the construction
        // branches.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.oidIndex)) {
            return null;
        }
        return (Long) proxyState.getRow$realm().getLong(columnInfo.oidIndex);
    }

    /**
     * Never changes the stored key. During construction the value is discarded whatever
     * acceptDefaultValue says, because the key is fixed when the row is created. After
     * construction every call ends in RealmException, even one that passes the current value.
     */
    public void realmSet$oid(Long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Validity is checked first, so a closed Realm reports that problem instead of the primary
        // key message.
        proxyState.getRealm$realm().checkIfValid();
        // This is primary key, and it can not be changed after inserted.
        throw new RealmException("Primary key field 'oid' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public Long realmGet$registredTimestamp() {
        proxyState.getRealm$realm().checkIfValid();
        return (Long) proxyState.getRow$realm().getLong(columnInfo.registredTimestampIndex);
    }

    /**
     * Has three outcomes. During construction with defaults not accepted, the value is dropped.
     * During construction with defaults accepted, it is written with the default flag. After
     * construction, it goes through checkIfValid and a plain row write. Null is rejected in both
     * writing paths because the column is required.
     */
    public void realmSet$registredTimestamp(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            // During construction the write goes through the table, with the row index and a final
            // true. The true marks the write as a default value rather than an ordinary change.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'registredTimestamp' to null.");
            }
            row.getTable().setLong(columnInfo.registredTimestampIndex, row.getIndex(), value, true);
            return;
        }

        // From here on the object is fully built, so the usual validity check runs before the
        // value is checked and written.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'registredTimestamp' to null.");
        }
        proxyState.getRow$realm().setLong(columnInfo.registredTimestampIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$appSecret() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.appSecretIndex);
    }

    /**
     * Branches like the registredTimestamp setter. A null dropped during construction when
     * defaults are not accepted raises nothing, because the early return comes before any null
     * test. In either writing branch a null raises IllegalArgumentException before anything is
     * written.
     */
    public void realmSet$appSecret(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'appSecret' to null.");
            }
            row.getTable().setString(columnInfo.appSecretIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'appSecret' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.appSecretIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$appKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.appKeyIndex);
    }

    /**
     * Branches in the same three ways. For example, assigning null to a fully built object throws
     * after checkIfValid and leaves the stored key unchanged.
     */
    public void realmSet$appKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'appKey' to null.");
            }
            row.getTable().setString(columnInfo.appKeyIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'appKey' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.appKeyIndex, value);
    }

    @SuppressWarnings("cast")
    public Date realmGet$dateOfLastDownload() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateOfLastDownloadIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateOfLastDownloadIndex);
    }

    /**
     * Unlike the string setters, this setter accepts null and clears the cell with setNull. That
     * happens in the construction branch, with the default flag, and in the normal branch alike.
     */
    public void realmSet$dateOfLastDownload(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateOfLastDownloadIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.dateOfLastDownloadIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateOfLastDownloadIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.dateOfLastDownloadIndex, value);
    }

    @SuppressWarnings("cast")
    public Date realmGet$dateOfLastLotTypeDownload() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateOfLastLotTypeDownloadIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateOfLastLotTypeDownloadIndex);
    }

    /**
     * With defaults accepted during construction, a null is still written, as a setNull carrying
     * the default flag. The cell therefore starts empty rather than being skipped.
     */
    public void realmSet$dateOfLastLotTypeDownload(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateOfLastLotTypeDownloadIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.dateOfLastLotTypeDownloadIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateOfLastLotTypeDownloadIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.dateOfLastLotTypeDownloadIndex, value);
    }

    @SuppressWarnings("cast")
    public Date realmGet$dateOfLastLotDownload() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateOfLastLotDownloadIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateOfLastLotDownloadIndex);
    }

    /**
     * After construction, checkIfValid runs before the null test, so clearing this field on a
     * closed Realm throws instead of doing nothing.
     */
    public void realmSet$dateOfLastLotDownload(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateOfLastLotDownloadIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.dateOfLastLotDownloadIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateOfLastLotDownloadIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.dateOfLastLotDownloadIndex, value);
    }

    @SuppressWarnings("cast")
    public Date realmGet$dateOfLastOutputTypeDownload() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateOfLastOutputTypeDownloadIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateOfLastOutputTypeDownloadIndex);
    }

    /**
     * Example: passing new Date(0) stores the epoch through setDate. That value differs from null,
     * which only the setNull path produces.
     */
    public void realmSet$dateOfLastOutputTypeDownload(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateOfLastOutputTypeDownloadIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.dateOfLastOutputTypeDownloadIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateOfLastOutputTypeDownloadIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.dateOfLastOutputTypeDownloadIndex, value);
    }

    @SuppressWarnings("cast")
    public Date realmGet$dateOfLastWeighingTypeDownload() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateOfLastWeighingTypeDownloadIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateOfLastWeighingTypeDownloadIndex);
    }

    /**
     * Unlike registredTimestamp, this setter rejects no argument. Any Date and null both lead to a
     * write, unless construction is currently dropping defaults.
     */
    public void realmSet$dateOfLastWeighingTypeDownload(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateOfLastWeighingTypeDownloadIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.dateOfLastWeighingTypeDownloadIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateOfLastWeighingTypeDownloadIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.dateOfLastWeighingTypeDownloadIndex, value);
    }

    @SuppressWarnings("cast")
    public Date realmGet$dateOfLastBreedDownload() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateOfLastBreedDownloadIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateOfLastBreedDownloadIndex);
    }

    /**
     * When construction ignores defaults, the early return comes before the value is inspected, so
     * nothing is written for null or non-null alike.
     */
    public void realmSet$dateOfLastBreedDownload(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateOfLastBreedDownloadIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.dateOfLastBreedDownloadIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateOfLastBreedDownloadIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.dateOfLastBreedDownloadIndex, value);
    }

    @SuppressWarnings("cast")
    public Date realmGet$dateOfLastParturitionTypeDownload() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateOfLastParturitionTypeDownloadIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateOfLastParturitionTypeDownloadIndex);
    }

    /**
     * The construction branch addresses the cell through row.getTable() and row.getIndex() instead
     * of the row object, because the table call is the one that takes the default flag.
     */
    public void realmSet$dateOfLastParturitionTypeDownload(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateOfLastParturitionTypeDownloadIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.dateOfLastParturitionTypeDownloadIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateOfLastParturitionTypeDownloadIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.dateOfLastParturitionTypeDownloadIndex, value);
    }

    @SuppressWarnings("cast")
    public Date realmGet$dateOfLastUserDownload() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateOfLastUserDownloadIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateOfLastUserDownloadIndex);
    }

    /**
     * Each call writes straight to the row. No Date is kept on the proxy, so later getter calls
     * read the table again.
     */
    public void realmSet$dateOfLastUserDownload(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateOfLastUserDownloadIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.dateOfLastUserDownloadIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateOfLastUserDownloadIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.dateOfLastUserDownloadIndex, value);
    }

    @SuppressWarnings("cast")
    public Date realmGet$dateOfLastPhatologyDownload() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateOfLastPhatologyDownloadIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateOfLastPhatologyDownloadIndex);
    }

    /**
     * Construction with defaults accepted and a normal call differ only in how the cell is reached
     * and in the default flag; null clears the cell in both.
     */
    public void realmSet$dateOfLastPhatologyDownload(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateOfLastPhatologyDownloadIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.dateOfLastPhatologyDownloadIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateOfLastPhatologyDownloadIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.dateOfLastPhatologyDownloadIndex, value);
    }

    @SuppressWarnings("cast")
    public Date realmGet$dateOfLastCategoryDownload() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateOfLastCategoryDownloadIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateOfLastCategoryDownloadIndex);
    }

    /**
     * Example: setting null on a managed object whose cell holds a date passes checkIfValid, then
     * setNull empties the cell, and the next getter call returns null.
     */
    public void realmSet$dateOfLastCategoryDownload(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateOfLastCategoryDownloadIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.dateOfLastCategoryDownloadIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateOfLastCategoryDownloadIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.dateOfLastCategoryDownloadIndex, value);
    }

    @SuppressWarnings("cast")
    public Date realmGet$dateOfLastIdetifierTypeDownload() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateOfLastIdetifierTypeDownloadIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateOfLastIdetifierTypeDownloadIndex);
    }

    /**
     * Writes go to the column found by the same spelling in ConfigRealmColumnInfo. Renaming one
     * occurrence alone would make the lookup miss it.
     */
    public void realmSet$dateOfLastIdetifierTypeDownload(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateOfLastIdetifierTypeDownloadIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.dateOfLastIdetifierTypeDownloadIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateOfLastIdetifierTypeDownloadIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.dateOfLastIdetifierTypeDownloadIndex, value);
    }

    @SuppressWarnings("cast")
    public Date realmGet$dateOfLastMedicineDownload() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateOfLastMedicineDownloadIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateOfLastMedicineDownloadIndex);
    }

    /**
     * The early return for construction without defaults sits in its own block before the
     * construction write branch. Merging the two tests would change which values get written.
     */
    public void realmSet$dateOfLastMedicineDownload(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateOfLastMedicineDownloadIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.dateOfLastMedicineDownloadIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateOfLastMedicineDownloadIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.dateOfLastMedicineDownloadIndex, value);
    }

    @SuppressWarnings("cast")
    public Date realmGet$dateOfLastEventDownload() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateOfLastEventDownloadIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateOfLastEventDownloadIndex);
    }

    /**
     * A null argument never raises here, in contrast with the six required string setters below.
     */
    public void realmSet$dateOfLastEventDownload(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateOfLastEventDownloadIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.dateOfLastEventDownloadIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateOfLastEventDownloadIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.dateOfLastEventDownloadIndex, value);
    }

    @SuppressWarnings("cast")
    public Date realmGet$dateOfLastPersonDownload() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateOfLastPersonDownloadIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateOfLastPersonDownloadIndex);
    }

    /**
     * During construction with defaults accepted, the write is marked as a default through the
     * final true argument, both for setNull and for setDate.
     */
    public void realmSet$dateOfLastPersonDownload(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateOfLastPersonDownloadIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.dateOfLastPersonDownloadIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateOfLastPersonDownloadIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.dateOfLastPersonDownloadIndex, value);
    }

    @SuppressWarnings("cast")
    public Date realmGet$dateOfLastManagementDownload() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dateOfLastManagementDownloadIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateOfLastManagementDownloadIndex);
    }

    /**
     * As with every date setter, null empties the cell instead of throwing.
     */
    public void realmSet$dateOfLastManagementDownload(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateOfLastManagementDownloadIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.dateOfLastManagementDownloadIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateOfLastManagementDownloadIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.dateOfLastManagementDownloadIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$remoteUpdate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.remoteUpdateIndex);
    }

    /**
     * Null is rejected in both writing paths. During construction with defaults not accepted, any
     * value, null included, is dropped silently.
     */
    public void realmSet$remoteUpdate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'remoteUpdate' to null.");
            }
            row.getTable().setString(columnInfo.remoteUpdateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'remoteUpdate' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.remoteUpdateIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$deviceInfo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deviceInfoIndex);
    }

    /**
     * Same pattern as remoteUpdate. An empty string is a valid non-null value and is written like
     * any other text.
     */
    public void realmSet$deviceInfo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'deviceInfo' to null.");
            }
            row.getTable().setString(columnInfo.deviceInfoIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'deviceInfo' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.deviceInfoIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$environmentInfo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.environmentInfoIndex);
    }

    /**
     * A null raises IllegalArgumentException in both writing branches. The message names the
     * field, so the failing property can be identified.
     */
    public void realmSet$environmentInfo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'environmentInfo' to null.");
            }
            row.getTable().setString(columnInfo.environmentInfoIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'environmentInfo' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.environmentInfoIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$environmentVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.environmentVersionIndex);
    }

    /**
     * Last of the six required string setters. It follows the same construction and validity rules
     * as appSecret.
     */
    public void realmSet$environmentVersion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        }
        if (proxyState.isUnderConstruction()) {
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'environmentVersion' to null.");
            }
            row.getTable().setString(columnInfo.environmentVersionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'environmentVersion' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.environmentVersionIndex, value);
    }

    // Builds the schema the ConfigRealm table is expected to have.
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The first count, 23, must equal the number of addPersistedProperty calls below. The
        // second count, 0, is the number of computed properties, and this class declares none.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ConfigRealm", 23, 0);
        // oid
        builder.addPersistedProperty("oid", RealmFieldType.INTEGER,
            Property.PRIMARY_KEY, Property.INDEXED, !Property.REQUIRED);
        // registredTimestamp
        builder.addPersistedProperty("registredTimestamp", RealmFieldType.INTEGER,
            !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        // appSecret
        builder.addPersistedProperty("appSecret", RealmFieldType.STRING,
            !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        // appKey
        builder.addPersistedProperty("appKey", RealmFieldType.STRING,
            !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        // dateOfLastDownload
        builder.addPersistedProperty("dateOfLastDownload", RealmFieldType.DATE,
            !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // dateOfLastLotTypeDownload
        builder.addPersistedProperty("dateOfLastLotTypeDownload", RealmFieldType.DATE,
            !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // dateOfLastLotDownload
        builder.addPersistedProperty("dateOfLastLotDownload", RealmFieldType.DATE,
            !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // dateOfLastOutputTypeDownload
        builder.addPersistedProperty("dateOfLastOutputTypeDownload", RealmFieldType.DATE,
            !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // dateOfLastWeighingTypeDownload
        builder.addPersistedProperty("dateOfLastWeighingTypeDownload", RealmFieldType.DATE,
            !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // dateOfLastBreedDownload
        builder.addPersistedProperty("dateOfLastBreedDownload", RealmFieldType.DATE,
            !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // dateOfLastParturitionTypeDownload
        builder.addPersistedProperty("dateOfLastParturitionTypeDownload", RealmFieldType.DATE,
            !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // dateOfLastUserDownload
        builder.addPersistedProperty("dateOfLastUserDownload", RealmFieldType.DATE,
            !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // dateOfLastPhatologyDownload
        builder.addPersistedProperty("dateOfLastPhatologyDownload", RealmFieldType.DATE,
            !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // dateOfLastCategoryDownload
        builder.addPersistedProperty("dateOfLastCategoryDownload", RealmFieldType.DATE,
            !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // dateOfLastIdetifierTypeDownload
        builder.addPersistedProperty("dateOfLastIdetifierTypeDownload", RealmFieldType.DATE,
            !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // dateOfLastMedicineDownload
        builder.addPersistedProperty("dateOfLastMedicineDownload", RealmFieldType.DATE,
            !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // dateOfLastEventDownload
        builder.addPersistedProperty("dateOfLastEventDownload", RealmFieldType.DATE,
            !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // dateOfLastPersonDownload
        builder.addPersistedProperty("dateOfLastPersonDownload", RealmFieldType.DATE,
            !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // dateOfLastManagementDownload
        builder.addPersistedProperty("dateOfLastManagementDownload", RealmFieldType.DATE,
            !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // remoteUpdate
        builder.addPersistedProperty("remoteUpdate", RealmFieldType.STRING,
            !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        // deviceInfo
        builder.addPersistedProperty("deviceInfo", RealmFieldType.STRING,
            !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        // environmentInfo
        builder.addPersistedProperty("environmentInfo", RealmFieldType.STRING,
            !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        // environmentVersion
        builder.addPersistedProperty("environmentVersion", RealmFieldType.STRING,
            !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);

        // The flags above set the nullability that the accessors enforce. oid is the primary key,
        // indexed and optional; registredTimestamp and the six strings are required; the fifteen
        // dates are optional. Changing a REQUIRED flag without the matching setter change would
        // make the schema and the setters disagree.
        return builder.build();
    }

    /**
     * Returns the single instance built when the class was initialized, so all callers share it.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // 当前ConfigRealm类所映射的表的表结构
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column info from a live schema, in which the constructor looks up every
     * property by name.
     */
    public static ConfigRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ConfigRealmColumnInfo(schemaInfo);
    }

    /**
     * Same string as ClassNameHelper.INTERNAL_CLASS_NAME and as the name looked up in
     * ConfigRealmColumnInfo.
     */
    public static String getSimpleClassName() {
        return "ConfigRealm";
    }

    /**
     * Exposes the internal table name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ConfigRealm";
    }

    /**
     * Writes one JSONObject into the Realm and returns the managed object. With update true, an
     * existing row whose oid matches is reused; otherwise a new row is created with that key. Only
     * keys present in the JSON are applied; absent keys keep the reused row's values or the new
     * object's defaults. A JSON null on a required field throws IllegalArgumentException after
     * earlier fields have already been written, and a malformed value throws JSONException.
     */
    public static ConfigRealm createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // An empty exclusion list, handed to createObjectInternal when a new object has to be
        // created.
        final List<String> excludeFields = Collections.<String> emptyList();
        br_com_calvedex_modelRealm_ConfigRealmRealmProxy obj = null;
        // The lookup runs only when update is true. Without update, the code goes straight to
        // creating a new object with the JSON key.
        if (update) {
            Table table = realm.getTable(ConfigRealm.class);
            ConfigRealmColumnInfo columnInfo = (ConfigRealmColumnInfo) realm.getSchema().getColumnInfo(ConfigRealm.class);
            long pkColumnIndex = columnInfo.oidIndex;
            long rowIndex = Table.NO_MATCH;
            // json.isNull is also true when the key is missing. A JSON object without "oid"
            // therefore searches for the row whose key is null, and only if none exists does the
            // missing key reach the exception below.
            if (json.isNull("oid")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("oid"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is filled just long enough for the constructor's injection to read
                // it. The finally block clears it, so a failure cannot leave this row in the
                // context for the next proxy built on this thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ConfigRealm.class), false, Collections.<String> emptyList());
                    obj = new br_com_calvedex_modelRealm_ConfigRealmRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // obj is still null when update was false or when no row matched the key.
        if (obj == null) {
            // Example: {"oid":7} with update false, or with update true and no row 7, creates row
            // 7, while {} throws here. With update true, {} succeeds instead when a row with a
            // null key already exists.
            if (!json.has("oid")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'oid'.");
            }
            // An explicit JSON null key creates an object whose primary key is null, which the
            // nullable oid column permits.
            if (json.isNull("oid")) {
                obj = (br_com_calvedex_modelRealm_ConfigRealmRealmProxy) realm.createObjectInternal(ConfigRealm.class, null, true, excludeFields);
            } else {
                obj = (br_com_calvedex_modelRealm_ConfigRealmRealmProxy) realm.createObjectInternal(ConfigRealm.class, json.getLong("oid"), true, excludeFields);
            }
        }

        // From here on obj is a constructed managed proxy, so each setter takes its normal,
        // validated branch.
        br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface objProxy = (br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) obj;
        if (json.has("registredTimestamp")) {
            if (json.isNull("registredTimestamp")) {
                objProxy.realmSet$registredTimestamp(null);
            } else {
                // getLong returns a primitive that is boxed for the setter. org.json also converts
                // numeric strings, and throws JSONException for values it cannot read as a number.
                objProxy.realmSet$registredTimestamp((long) json.getLong("registredTimestamp"));
            }
        }
        // A JSON null here throws, because appSecret is required. Omitting the key leaves the
        // stored value untouched.
        if (json.has("appSecret")) {
            if (json.isNull("appSecret")) {
                objProxy.realmSet$appSecret(null);
            } else {
                objProxy.realmSet$appSecret((java.lang.String) json.getString("appSecret"));
            }
        }
        if (json.has("appKey")) {
            if (json.isNull("appKey")) {
                objProxy.realmSet$appKey(null);
            } else {
                objProxy.realmSet$appKey((java.lang.String) json.getString("appKey"));
            }
        }
        // Dates accept two encodings. A JSON string goes through JsonUtils.stringToDate, and
        // anything else is read with getLong as milliseconds since the epoch; for example,
        // 86400000 becomes one day after 1970-01-01 UTC.
        if (json.has("dateOfLastDownload")) {
            if (json.isNull("dateOfLastDownload")) {
                objProxy.realmSet$dateOfLastDownload(null);
            } else {
                // json.get returns the raw value, so its type can be tested before a parser is
                // chosen.
                Object dateOfLastDownloadRawValue = json.get("dateOfLastDownload");
                if (dateOfLastDownloadRawValue instanceof String) {
                    objProxy.realmSet$dateOfLastDownload(JsonUtils.stringToDate((String) dateOfLastDownloadRawValue));
                } else {
                    // A non-string value such as 1.5E12 is read through getLong and truncated to a
                    // whole number of milliseconds before it becomes a Date.
                    objProxy.realmSet$dateOfLastDownload(new Date(json.getLong("dateOfLastDownload")));
                }
            }
        }
        // Here and in the date blocks below, a present key with a JSON null clears the cell, since
        // the column is optional.
        if (json.has("dateOfLastLotTypeDownload")) {
            if (json.isNull("dateOfLastLotTypeDownload")) {
                objProxy.realmSet$dateOfLastLotTypeDownload(null);
            } else {
                Object dateOfLastLotTypeDownloadRawValue = json.get("dateOfLastLotTypeDownload");
                if (dateOfLastLotTypeDownloadRawValue instanceof String) {
                    objProxy.realmSet$dateOfLastLotTypeDownload(JsonUtils.stringToDate((String) dateOfLastLotTypeDownloadRawValue));
                } else {
                    objProxy.realmSet$dateOfLastLotTypeDownload(new Date(json.getLong("dateOfLastLotTypeDownload")));
                }
            }
        }
        if (json.has("dateOfLastLotDownload")) {
            if (json.isNull("dateOfLastLotDownload")) {
                objProxy.realmSet$dateOfLastLotDownload(null);
            } else {
                Object dateOfLastLotDownloadRawValue = json.get("dateOfLastLotDownload");
                // The instanceof test chooses the parser. A string of digits such as "1000" goes
                // to stringToDate, not to getLong.
                if (dateOfLastLotDownloadRawValue instanceof String) {
                    objProxy.realmSet$dateOfLastLotDownload(JsonUtils.stringToDate((String) dateOfLastLotDownloadRawValue));
                } else {
                    objProxy.realmSet$dateOfLastLotDownload(new Date(json.getLong("dateOfLastLotDownload")));
                }
            }
        }
        if (json.has("dateOfLastOutputTypeDownload")) {
            if (json.isNull("dateOfLastOutputTypeDownload")) {
                objProxy.realmSet$dateOfLastOutputTypeDownload(null);
            } else {
                Object dateOfLastOutputTypeDownloadRawValue = json.get("dateOfLastOutputTypeDownload");
                if (dateOfLastOutputTypeDownloadRawValue instanceof String) {
                    objProxy.realmSet$dateOfLastOutputTypeDownload(JsonUtils.stringToDate((String) dateOfLastOutputTypeDownloadRawValue));
                } else {
                    objProxy.realmSet$dateOfLastOutputTypeDownload(new Date(json.getLong("dateOfLastOutputTypeDownload")));
                }
            }
        }
        // Each date key is read independently, so their order in the JSON text does not matter.
        if (json.has("dateOfLastWeighingTypeDownload")) {
            if (json.isNull("dateOfLastWeighingTypeDownload")) {
                objProxy.realmSet$dateOfLastWeighingTypeDownload(null);
            } else {
                Object dateOfLastWeighingTypeDownloadRawValue = json.get("dateOfLastWeighingTypeDownload");
                if (dateOfLastWeighingTypeDownloadRawValue instanceof String) {
                    objProxy.realmSet$dateOfLastWeighingTypeDownload(JsonUtils.stringToDate((String) dateOfLastWeighingTypeDownloadRawValue));
                } else {
                    objProxy.realmSet$dateOfLastWeighingTypeDownload(new Date(json.getLong("dateOfLastWeighingTypeDownload")));
                }
            }
        }
        if (json.has("dateOfLastBreedDownload")) {
            if (json.isNull("dateOfLastBreedDownload")) {
                objProxy.realmSet$dateOfLastBreedDownload(null);
            } else {
                Object dateOfLastBreedDownloadRawValue = json.get("dateOfLastBreedDownload");
                if (dateOfLastBreedDownloadRawValue instanceof String) {
                    objProxy.realmSet$dateOfLastBreedDownload(JsonUtils.stringToDate((String) dateOfLastBreedDownloadRawValue));
                } else {
                    objProxy.realmSet$dateOfLastBreedDownload(new Date(json.getLong("dateOfLastBreedDownload")));
                }
            }
        }
        // A value that neither stringToDate nor getLong accepts stops the method here, after the
        // fields above it have been written.
        if (json.has("dateOfLastParturitionTypeDownload")) {
            if (json.isNull("dateOfLastParturitionTypeDownload")) {
                objProxy.realmSet$dateOfLastParturitionTypeDownload(null);
            } else {
                Object dateOfLastParturitionTypeDownloadRawValue = json.get("dateOfLastParturitionTypeDownload");
                if (dateOfLastParturitionTypeDownloadRawValue instanceof String) {
                    objProxy.realmSet$dateOfLastParturitionTypeDownload(JsonUtils.stringToDate((String) dateOfLastParturitionTypeDownloadRawValue));
                } else {
                    objProxy.realmSet$dateOfLastParturitionTypeDownload(new Date(json.getLong("dateOfLastParturitionTypeDownload")));
                }
            }
        }
        if (json.has("dateOfLastUserDownload")) {
            if (json.isNull("dateOfLastUserDownload")) {
                objProxy.realmSet$dateOfLastUserDownload(null);
            } else {
                Object dateOfLastUserDownloadRawValue = json.get("dateOfLastUserDownload");
                if (dateOfLastUserDownloadRawValue instanceof String) {
                    objProxy.realmSet$dateOfLastUserDownload(JsonUtils.stringToDate((String) dateOfLastUserDownloadRawValue));
                } else {
                    objProxy.realmSet$dateOfLastUserDownload(new Date(json.getLong("dateOfLastUserDownload")));
                }
            }
        }
        // Keys are matched exactly, with the spelling used in the schema; a differently spelled
        // key is ignored.
        if (json.has("dateOfLastPhatologyDownload")) {
            if (json.isNull("dateOfLastPhatologyDownload")) {
                objProxy.realmSet$dateOfLastPhatologyDownload(null);
            } else {
                Object dateOfLastPhatologyDownloadRawValue = json.get("dateOfLastPhatologyDownload");
                if (dateOfLastPhatologyDownloadRawValue instanceof String) {
                    objProxy.realmSet$dateOfLastPhatologyDownload(JsonUtils.stringToDate((String) dateOfLastPhatologyDownloadRawValue));
                } else {
                    objProxy.realmSet$dateOfLastPhatologyDownload(new Date(json.getLong("dateOfLastPhatologyDownload")));
                }
            }
        }
        if (json.has("dateOfLastCategoryDownload")) {
            if (json.isNull("dateOfLastCategoryDownload")) {
                objProxy.realmSet$dateOfLastCategoryDownload(null);
            } else {
                Object dateOfLastCategoryDownloadRawValue = json.get("dateOfLastCategoryDownload");
                if (dateOfLastCategoryDownloadRawValue instanceof String) {
                    objProxy.realmSet$dateOfLastCategoryDownload(JsonUtils.stringToDate((String) dateOfLastCategoryDownloadRawValue));
                } else {
                    objProxy.realmSet$dateOfLastCategoryDownload(new Date(json.getLong("dateOfLastCategoryDownload")));
                }
            }
        }
        // Same string-or-number handling; negative numbers are passed to Date unchanged here,
        // unlike in createUsingJsonStream.
        if (json.has("dateOfLastIdetifierTypeDownload")) {
            if (json.isNull("dateOfLastIdetifierTypeDownload")) {
                objProxy.realmSet$dateOfLastIdetifierTypeDownload(null);
            } else {
                Object dateOfLastIdetifierTypeDownloadRawValue = json.get("dateOfLastIdetifierTypeDownload");
                if (dateOfLastIdetifierTypeDownloadRawValue instanceof String) {
                    objProxy.realmSet$dateOfLastIdetifierTypeDownload(JsonUtils.stringToDate((String) dateOfLastIdetifierTypeDownloadRawValue));
                } else {
                    objProxy.realmSet$dateOfLastIdetifierTypeDownload(new Date(json.getLong("dateOfLastIdetifierTypeDownload")));
                }
            }
        }
        if (json.has("dateOfLastMedicineDownload")) {
            if (json.isNull("dateOfLastMedicineDownload")) {
                objProxy.realmSet$dateOfLastMedicineDownload(null);
            } else {
                Object dateOfLastMedicineDownloadRawValue = json.get("dateOfLastMedicineDownload");
                if (dateOfLastMedicineDownloadRawValue instanceof String) {
                    objProxy.realmSet$dateOfLastMedicineDownload(JsonUtils.stringToDate((String) dateOfLastMedicineDownloadRawValue));
                } else {
                    objProxy.realmSet$dateOfLastMedicineDownload(new Date(json.getLong("dateOfLastMedicineDownload")));
                }
            }
        }
        // The rawValue local is only used for the type test; the numeric branch reads the key
        // again through getLong.
        if (json.has("dateOfLastEventDownload")) {
            if (json.isNull("dateOfLastEventDownload")) {
                objProxy.realmSet$dateOfLastEventDownload(null);
            } else {
                Object dateOfLastEventDownloadRawValue = json.get("dateOfLastEventDownload");
                if (dateOfLastEventDownloadRawValue instanceof String) {
                    objProxy.realmSet$dateOfLastEventDownload(JsonUtils.stringToDate((String) dateOfLastEventDownloadRawValue));
                } else {
                    objProxy.realmSet$dateOfLastEventDownload(new Date(json.getLong("dateOfLastEventDownload")));
                }
            }
        }
        if (json.has("dateOfLastPersonDownload")) {
            if (json.isNull("dateOfLastPersonDownload")) {
                objProxy.realmSet$dateOfLastPersonDownload(null);
            } else {
                Object dateOfLastPersonDownloadRawValue = json.get("dateOfLastPersonDownload");
                if (dateOfLastPersonDownloadRawValue instanceof String) {
                    objProxy.realmSet$dateOfLastPersonDownload(JsonUtils.stringToDate((String) dateOfLastPersonDownloadRawValue));
                } else {
                    objProxy.realmSet$dateOfLastPersonDownload(new Date(json.getLong("dateOfLastPersonDownload")));
                }
            }
        }
        // Last date key. From here on only the four required strings remain.
        if (json.has("dateOfLastManagementDownload")) {
            if (json.isNull("dateOfLastManagementDownload")) {
                objProxy.realmSet$dateOfLastManagementDownload(null);
            } else {
                Object dateOfLastManagementDownloadRawValue = json.get("dateOfLastManagementDownload");
                if (dateOfLastManagementDownloadRawValue instanceof String) {
                    objProxy.realmSet$dateOfLastManagementDownload(JsonUtils.stringToDate((String) dateOfLastManagementDownloadRawValue));
                } else {
                    objProxy.realmSet$dateOfLastManagementDownload(new Date(json.getLong("dateOfLastManagementDownload")));
                }
            }
        }
        // An explicit null for remoteUpdate throws, since the column is required; leave the key
        // out to keep the current value.
        if (json.has("remoteUpdate")) {
            if (json.isNull("remoteUpdate")) {
                objProxy.realmSet$remoteUpdate(null);
            } else {
                objProxy.realmSet$remoteUpdate((java.lang.String) json.getString("remoteUpdate"));
            }
        }
        // Like remoteUpdate, deviceInfo rejects null but accepts any string value.
        if (json.has("deviceInfo")) {
            if (json.isNull("deviceInfo")) {
                objProxy.realmSet$deviceInfo(null);
            } else {
                objProxy.realmSet$deviceInfo((java.lang.String) json.getString("deviceInfo"));
            }
        }
        // Applied only when the key is present, so a partial JSON object updates just the keys it
        // carries.
        if (json.has("environmentInfo")) {
            if (json.isNull("environmentInfo")) {
                objProxy.realmSet$environmentInfo(null);
            } else {
                objProxy.realmSet$environmentInfo((java.lang.String) json.getString("environmentInfo"));
            }
        }
        // Last property applied. After it, obj holds every value the JSON supplied.
        if (json.has("environmentVersion")) {
            if (json.isNull("environmentVersion")) {
                objProxy.realmSet$environmentVersion(null);
            } else {
                objProxy.realmSet$environmentVersion((java.lang.String) json.getString("environmentVersion"));
            }
        }
        // Returns the managed proxy, either the reused row or the newly created one.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged ConfigRealm and then copies it into the Realm, so
     * nothing is written until the whole object has been read. Known names are read by token kind,
     * and unknown names are skipped. The method requires "oid" to be present, and it always
     * creates through copyToRealm, never updating an existing row.
     */
    public static ConfigRealm createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set when the "oid" name is seen, even with a null value. It is checked only after the
        // whole object has been consumed.
        boolean jsonHasPrimaryKey = false;
        // Values are gathered in a plain ConfigRealm first, and copyToRealm at the end stores
        // them.
        ConfigRealm obj = new ConfigRealm();
        br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface objProxy = (br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) obj;
        // beginObject requires the reader to be positioned at an opening brace; otherwise it
        // throws and nothing is created.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("oid")) {
                // peek chooses between nextLong and skipValue. A null must be consumed with
                // skipValue, or the reader would stay on it and the next nextName would fail.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$oid((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$oid(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("registredTimestamp")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextLong throws NumberFormatException for a value such as 1.5 or a
                    // non-numeric string, which ends the whole read.
                    objProxy.realmSet$registredTimestamp((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$registredTimestamp(null);
                }
            } else if (name.equals("appSecret")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextString also returns a JSON number as its text, so {"appSecret": 12}
                    // stores "12".
                    objProxy.realmSet$appSecret((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$appSecret(null);
                }
            } else if (name.equals("appKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$appKey((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$appKey(null);
                }
            } else if (name.equals("dateOfLastDownload")) {
                // Three token kinds are handled. NULL clears the field, NUMBER is taken as epoch
                // milliseconds, and anything else is read as a string for JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateOfLastDownload(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only timestamps of 0 or more are applied: 1000 gives one second after the
                    // epoch, while -1 or -5000 is consumed but leaves the field at whatever the
                    // new ConfigRealm held.
                    if (timestamp > -1) {
                        objProxy.realmSet$dateOfLastDownload(new Date(timestamp));
                    }
                } else {
                    // NUMBER is handled first, so only string tokens should reach here. Any other
                    // kind, such as a nested object, makes nextString throw IllegalStateException.
                    objProxy.realmSet$dateOfLastDownload(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("dateOfLastLotTypeDownload")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateOfLastLotTypeDownload(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateOfLastLotTypeDownload(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$dateOfLastLotTypeDownload(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("dateOfLastLotDownload")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateOfLastLotDownload(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // As above, a negative number is consumed from the stream without changing the
                    // field.
                    if (timestamp > -1) {
                        objProxy.realmSet$dateOfLastLotDownload(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$dateOfLastLotDownload(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("dateOfLastOutputTypeDownload")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateOfLastOutputTypeDownload(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateOfLastOutputTypeDownload(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$dateOfLastOutputTypeDownload(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("dateOfLastWeighingTypeDownload")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateOfLastWeighingTypeDownload(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // The timestamp is consumed even when it is rejected, which keeps the reader
                    // aligned for the next name.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateOfLastWeighingTypeDownload(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$dateOfLastWeighingTypeDownload(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("dateOfLastBreedDownload")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateOfLastBreedDownload(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateOfLastBreedDownload(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$dateOfLastBreedDownload(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("dateOfLastParturitionTypeDownload")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateOfLastParturitionTypeDownload(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Example: 1500000000000 passes the test and becomes new Date(1500000000000),
                    // while -1 is dropped.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateOfLastParturitionTypeDownload(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$dateOfLastParturitionTypeDownload(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("dateOfLastUserDownload")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateOfLastUserDownload(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateOfLastUserDownload(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$dateOfLastUserDownload(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("dateOfLastPhatologyDownload")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateOfLastPhatologyDownload(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Numbers too large for a long make nextLong throw, just as for the integer
                    // fields.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateOfLastPhatologyDownload(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$dateOfLastPhatologyDownload(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("dateOfLastCategoryDownload")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateOfLastCategoryDownload(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateOfLastCategoryDownload(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$dateOfLastCategoryDownload(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("dateOfLastIdetifierTypeDownload")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateOfLastIdetifierTypeDownload(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Same three-way split on token kind as for the other dates; the branches
                    // differ only in the setter called.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateOfLastIdetifierTypeDownload(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$dateOfLastIdetifierTypeDownload(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("dateOfLastMedicineDownload")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateOfLastMedicineDownload(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateOfLastMedicineDownload(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$dateOfLastMedicineDownload(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("dateOfLastEventDownload")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateOfLastEventDownload(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Zero is accepted, because the test is greater than -1, and it yields the
                    // epoch itself.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateOfLastEventDownload(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$dateOfLastEventDownload(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("dateOfLastPersonDownload")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateOfLastPersonDownload(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateOfLastPersonDownload(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$dateOfLastPersonDownload(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("dateOfLastManagementDownload")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dateOfLastManagementDownload(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Last date field. An epoch timestamp in the stream keeps its millisecond
                    // value exactly.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$dateOfLastManagementDownload(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$dateOfLastManagementDownload(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("remoteUpdate")) {
                // Required string. A null from the stream is stored on the unmanaged object at
                // this point, and is not rejected until the copy step.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$remoteUpdate((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$remoteUpdate(null);
                }
            } else if (name.equals("deviceInfo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deviceInfo((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deviceInfo(null);
                }
            } else if (name.equals("environmentInfo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$environmentInfo((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$environmentInfo(null);
                }
            } else if (name.equals("environmentVersion")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$environmentVersion((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$environmentVersion(null);
                }
            } else {
                // Unknown names, including misspellings of the fields above, are skipped together
                // with their whole value, nested objects included.
                reader.skipValue();
            }
        }
        // endObject requires the closing brace to be next, which holds once hasNext returns false.
        reader.endObject();
        // A missing oid is reported only after endObject. The reader has by then moved past this
        // object, the unmanaged ConfigRealm is discarded, and the Realm is not touched.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'oid'.");
        }
        // copyToRealm turns the collected values into a row, and its managed result replaces the
        // local reference before it is returned.
        obj = realm.copyToRealm(obj);
        return obj;
    }

    /**
     * Wraps an existing row in a new proxy. The context is set, the constructor's injection reads
     * it, and clear empties it again before the proxy is returned.
     */
    private static br_com_calvedex_modelRealm_ConfigRealmRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ConfigRealm.class), false, Collections.<String> emptyList());
        br_com_calvedex_modelRealm_ConfigRealmRealmProxy obj = new br_com_calvedex_modelRealm_ConfigRealmRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed ConfigRealm for object. It returns the object itself when it already
     * belongs to this Realm, a cached proxy when this operation has seen it before, the updated
     * existing row when update is true and the key exists, and a new copy otherwise. The cache is
     * shared across one copy operation and maps each source to its proxy.
     */
    public static ConfigRealm copyOrUpdate(Realm realm, ConfigRealmColumnInfo columnInfo, ConfigRealm object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // A proxy tied to a Realm on another thread cannot be read here, so it is rejected
                // before any lookup.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same file means the object is already stored here, so it is returned
                // unchanged. A proxy from a different file on the same thread falls through and is
                // copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // If the same source is reached twice in one operation, the cache returns the same proxy
        // instead of writing a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ConfigRealm) cachedRealmObject;
        } else {
            br_com_calvedex_modelRealm_ConfigRealmRealmProxy realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(ConfigRealm.class);
                long pkColumnIndex = columnInfo.oidIndex;
                long rowIndex = Table.NO_MATCH;
                // The key is read from the source object. A null oid matches the row whose key is
                // null, and oid 42 is looked up with findFirstLong(pk, 42).
                Number value = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$oid();
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstLong(pkColumnIndex, value.longValue());
                }
                // With no row for this key there is nothing to update, so the object is copied as
                // a new row even though update was requested.
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        // The context is set and cleared around the constructor, as in
                        // createOrUpdateUsingJsonObject, and the finally block guarantees the
                        // clear.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new br_com_calvedex_modelRealm_ConfigRealmRealmProxy();
                        // Cached before update() runs, so the same source resolves to this proxy
                        // for the rest of the operation.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // Only a found row leads to update; every other case, including update false, goes to
            // copy.
            return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row holding every property of newObject and returns a proxy for it. A cached
     * source is returned from the cache instead. This method does no key lookup; createNewObject
     * handles the primary key.
     */
    public static ConfigRealm copy(Realm realm, ConfigRealmColumnInfo columnInfo, ConfigRealm newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ConfigRealm) cachedRealmObject;
        } else {
            // The source is read through the interface accessors, so it may be a plain object or a
            // proxy.
            br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface realmObjectSource = (br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) newObject;

            Table table = realm.getTable(ConfigRealm.class);
            // The builder gathers one value per column, addressed by the indices in columnInfo.
            // createNewObject then writes them all into a fresh row in one step.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

            // 添加要存入数据库的数据
            builder.addInteger(columnInfo.oidIndex, realmObjectSource.realmGet$oid());
            // Unlike insert, copy passes null values to the builder as they are rather than
            // skipping them.
            builder.addInteger(columnInfo.registredTimestampIndex, realmObjectSource.realmGet$registredTimestamp());
            builder.addString(columnInfo.appSecretIndex, realmObjectSource.realmGet$appSecret());
            builder.addString(columnInfo.appKeyIndex, realmObjectSource.realmGet$appKey());
            builder.addDate(columnInfo.dateOfLastDownloadIndex, realmObjectSource.realmGet$dateOfLastDownload());
            builder.addDate(columnInfo.dateOfLastLotTypeDownloadIndex, realmObjectSource.realmGet$dateOfLastLotTypeDownload());
            builder.addDate(columnInfo.dateOfLastLotDownloadIndex, realmObjectSource.realmGet$dateOfLastLotDownload());
            builder.addDate(columnInfo.dateOfLastOutputTypeDownloadIndex, realmObjectSource.realmGet$dateOfLastOutputTypeDownload());
            builder.addDate(columnInfo.dateOfLastWeighingTypeDownloadIndex, realmObjectSource.realmGet$dateOfLastWeighingTypeDownload());
            builder.addDate(columnInfo.dateOfLastBreedDownloadIndex, realmObjectSource.realmGet$dateOfLastBreedDownload());
            builder.addDate(columnInfo.dateOfLastParturitionTypeDownloadIndex, realmObjectSource.realmGet$dateOfLastParturitionTypeDownload());
            builder.addDate(columnInfo.dateOfLastUserDownloadIndex, realmObjectSource.realmGet$dateOfLastUserDownload());
            builder.addDate(columnInfo.dateOfLastPhatologyDownloadIndex, realmObjectSource.realmGet$dateOfLastPhatologyDownload());
            builder.addDate(columnInfo.dateOfLastCategoryDownloadIndex, realmObjectSource.realmGet$dateOfLastCategoryDownload());
            builder.addDate(columnInfo.dateOfLastIdetifierTypeDownloadIndex, realmObjectSource.realmGet$dateOfLastIdetifierTypeDownload());
            builder.addDate(columnInfo.dateOfLastMedicineDownloadIndex, realmObjectSource.realmGet$dateOfLastMedicineDownload());
            builder.addDate(columnInfo.dateOfLastEventDownloadIndex, realmObjectSource.realmGet$dateOfLastEventDownload());
            builder.addDate(columnInfo.dateOfLastPersonDownloadIndex, realmObjectSource.realmGet$dateOfLastPersonDownload());
            builder.addDate(columnInfo.dateOfLastManagementDownloadIndex, realmObjectSource.realmGet$dateOfLastManagementDownload());
            builder.addString(columnInfo.remoteUpdateIndex, realmObjectSource.realmGet$remoteUpdate());
            builder.addString(columnInfo.deviceInfoIndex, realmObjectSource.realmGet$deviceInfo());
            builder.addString(columnInfo.environmentInfoIndex, realmObjectSource.realmGet$environmentInfo());
            builder.addString(columnInfo.environmentVersionIndex, realmObjectSource.realmGet$environmentVersion());

            // 构造ConfigRealm类对象
            br_com_calvedex_modelRealm_ConfigRealmRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
            // Cached so that later references to newObject in the same operation return this copy.
            cache.put(newObject, realmObjectCopy);
            return realmObjectCopy;
        }
    }

    /**
     * Inserts the object into the Realm.
     * Fails if an object with the same primary key already exists.
     *
     * @param realm the default Realm instance.
     * @param object the object which should be inserted into the Realm.
     * @param cache map of Realm objects and their corresponding Realm proxy objects which have already been created.
     * @return the row index of the object.
     */
    public static long insert(Realm realm, ConfigRealm object, Map<RealmModel,Long> cache) {
        // An object already managed by a Realm with the same path is not inserted again. Its row
        // index is returned, and nothing is written or cached.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(ConfigRealm.class);
        // The native table pointer is taken once and reused for every native write below, so no
        // proxy object is created.
        long tableNativePtr = table.getNativePtr();
        ConfigRealmColumnInfo columnInfo = (ConfigRealmColumnInfo) realm.getSchema().getColumnInfo(ConfigRealm.class);
        long pkColumnIndex = columnInfo.oidIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$oid();
        if (primaryKeyValue == null) {
            // A null key is looked up as the row whose oid is null, since the key column is
            // nullable.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$oid());
        }
        // Only a key that is not yet stored gets a row. For oid 42, when a row with oid 42 exists,
        // throwDuplicatePrimaryKeyException fires before any column is written.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$oid());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before the columns are filled. The collection variant uses the
        // cache to skip objects it has already handled.
        cache.put(object, rowIndex);
        Number realmGet$registredTimestamp = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$registredTimestamp();
        // A null getter result skips the write and leaves the new row's initial value for that
        // column. The final false marks each write as an ordinary value, not a default.
        if (realmGet$registredTimestamp != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.registredTimestampIndex, rowIndex, realmGet$registredTimestamp.longValue(), false);
        }
        String realmGet$appSecret = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$appSecret();
        if (realmGet$appSecret != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appSecretIndex, rowIndex, realmGet$appSecret, false);
        }
        String realmGet$appKey = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$appKey();
        if (realmGet$appKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appKeyIndex, rowIndex, realmGet$appKey, false);
        }
        Date realmGet$dateOfLastDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastDownload();
        if (realmGet$dateOfLastDownload != null) {
            // Dates are stored as getTime() milliseconds; a Date built from 86400000 is written as
            // 86400000.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastDownloadIndex, rowIndex, realmGet$dateOfLastDownload.getTime(), false);
        }
        Date realmGet$dateOfLastLotTypeDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastLotTypeDownload();
        if (realmGet$dateOfLastLotTypeDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastLotTypeDownloadIndex, rowIndex, realmGet$dateOfLastLotTypeDownload.getTime(), false);
        }
        Date realmGet$dateOfLastLotDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastLotDownload();
        if (realmGet$dateOfLastLotDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastLotDownloadIndex, rowIndex, realmGet$dateOfLastLotDownload.getTime(), false);
        }
        Date realmGet$dateOfLastOutputTypeDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastOutputTypeDownload();
        if (realmGet$dateOfLastOutputTypeDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastOutputTypeDownloadIndex, rowIndex, realmGet$dateOfLastOutputTypeDownload.getTime(), false);
        }
        Date realmGet$dateOfLastWeighingTypeDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastWeighingTypeDownload();
        if (realmGet$dateOfLastWeighingTypeDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastWeighingTypeDownloadIndex, rowIndex, realmGet$dateOfLastWeighingTypeDownload.getTime(), false);
        }
        Date realmGet$dateOfLastBreedDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastBreedDownload();
        if (realmGet$dateOfLastBreedDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastBreedDownloadIndex, rowIndex, realmGet$dateOfLastBreedDownload.getTime(), false);
        }
        Date realmGet$dateOfLastParturitionTypeDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastParturitionTypeDownload();
        if (realmGet$dateOfLastParturitionTypeDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastParturitionTypeDownloadIndex, rowIndex, realmGet$dateOfLastParturitionTypeDownload.getTime(), false);
        }
        Date realmGet$dateOfLastUserDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastUserDownload();
        if (realmGet$dateOfLastUserDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastUserDownloadIndex, rowIndex, realmGet$dateOfLastUserDownload.getTime(), false);
        }
        Date realmGet$dateOfLastPhatologyDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastPhatologyDownload();
        if (realmGet$dateOfLastPhatologyDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastPhatologyDownloadIndex, rowIndex, realmGet$dateOfLastPhatologyDownload.getTime(), false);
        }
        Date realmGet$dateOfLastCategoryDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastCategoryDownload();
        if (realmGet$dateOfLastCategoryDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastCategoryDownloadIndex, rowIndex, realmGet$dateOfLastCategoryDownload.getTime(), false);
        }
        Date realmGet$dateOfLastIdetifierTypeDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastIdetifierTypeDownload();
        if (realmGet$dateOfLastIdetifierTypeDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastIdetifierTypeDownloadIndex, rowIndex, realmGet$dateOfLastIdetifierTypeDownload.getTime(), false);
        }
        Date realmGet$dateOfLastMedicineDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastMedicineDownload();
        if (realmGet$dateOfLastMedicineDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastMedicineDownloadIndex, rowIndex, realmGet$dateOfLastMedicineDownload.getTime(), false);
        }
        Date realmGet$dateOfLastEventDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastEventDownload();
        if (realmGet$dateOfLastEventDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastEventDownloadIndex, rowIndex, realmGet$dateOfLastEventDownload.getTime(), false);
        }
        Date realmGet$dateOfLastPersonDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastPersonDownload();
        if (realmGet$dateOfLastPersonDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastPersonDownloadIndex, rowIndex, realmGet$dateOfLastPersonDownload.getTime(), false);
        }
        Date realmGet$dateOfLastManagementDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastManagementDownload();
        if (realmGet$dateOfLastManagementDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastManagementDownloadIndex, rowIndex, realmGet$dateOfLastManagementDownload.getTime(), false);
        }
        // The four required strings follow the same skip-on-null rule as every other property
        // here.
        String realmGet$remoteUpdate = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$remoteUpdate();
        if (realmGet$remoteUpdate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.remoteUpdateIndex, rowIndex, realmGet$remoteUpdate, false);
        }
        String realmGet$deviceInfo = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$deviceInfo();
        if (realmGet$deviceInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceInfoIndex, rowIndex, realmGet$deviceInfo, false);
        }
        String realmGet$environmentInfo = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$environmentInfo();
        if (realmGet$environmentInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.environmentInfoIndex, rowIndex, realmGet$environmentInfo, false);
        }
        String realmGet$environmentVersion = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$environmentVersion();
        if (realmGet$environmentVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.environmentVersionIndex, rowIndex, realmGet$environmentVersion, false);
        }
        // Returns the row of the newly created object. The early return above is the only other
        // exit, apart from the duplicate-key exception.
        return rowIndex;
    }

    /**
     * Inserts the collection of {@link ConfigRealm} objects into the Realm.
     * Fails if an object with the same primary key already exists.
     * This method sets the returned rowIndex for each object inside the {@code cache} map.
     *
     * @param realm the Realm instance to add to.
     * @param objects the objects to be inserted.
     * @param cache map of Realm objects to Realm proxy objects and its corresponding rowIndex pairs.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // The table, pointer and column info are resolved once for the whole batch, not per
        // object.
        Table table = realm.getTable(ConfigRealm.class);
        long tableNativePtr = table.getNativePtr();
        ConfigRealmColumnInfo columnInfo = (ConfigRealmColumnInfo) realm.getSchema().getColumnInfo(ConfigRealm.class);
        long pkColumnIndex = columnInfo.oidIndex;
        ConfigRealm object = null;
        // Objects are processed in iterator order, and each is cast to ConfigRealm; an element of
        // another model class throws ClassCastException.
        while (objects.hasNext()) {
            object = (ConfigRealm) objects.next();
            // Objects already in the cache, handled earlier in this call or by a previous call
            // sharing the map, are skipped entirely.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object from the same Realm path only records its current row
                        // index and writes nothing.
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$oid();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$oid());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$oid());
                } else {
                    // A duplicate key stops the batch at that object. Rows for earlier objects in
                    // the iterator have already been written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Recorded before the field writes, as in the single-object insert.
                cache.put(object, rowIndex);
                // From here on each property is written only when its value is non-null, the same
                // rule as the single-object insert.
                Number realmGet$registredTimestamp = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$registredTimestamp();
                if (realmGet$registredTimestamp != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.registredTimestampIndex, rowIndex, realmGet$registredTimestamp.longValue(), false);
                }
                String realmGet$appSecret = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$appSecret();
                if (realmGet$appSecret != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.appSecretIndex, rowIndex, realmGet$appSecret, false);
                }
                String realmGet$appKey = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$appKey();
                if (realmGet$appKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.appKeyIndex, rowIndex, realmGet$appKey, false);
                }
                Date realmGet$dateOfLastDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastDownload();
                if (realmGet$dateOfLastDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastDownloadIndex, rowIndex, realmGet$dateOfLastDownload.getTime(), false);
                }
                Date realmGet$dateOfLastLotTypeDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastLotTypeDownload();
                if (realmGet$dateOfLastLotTypeDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastLotTypeDownloadIndex, rowIndex, realmGet$dateOfLastLotTypeDownload.getTime(), false);
                }
                Date realmGet$dateOfLastLotDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastLotDownload();
                if (realmGet$dateOfLastLotDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastLotDownloadIndex, rowIndex, realmGet$dateOfLastLotDownload.getTime(), false);
                }
                Date realmGet$dateOfLastOutputTypeDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastOutputTypeDownload();
                if (realmGet$dateOfLastOutputTypeDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastOutputTypeDownloadIndex, rowIndex, realmGet$dateOfLastOutputTypeDownload.getTime(), false);
                }
                Date realmGet$dateOfLastWeighingTypeDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastWeighingTypeDownload();
                if (realmGet$dateOfLastWeighingTypeDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastWeighingTypeDownloadIndex, rowIndex, realmGet$dateOfLastWeighingTypeDownload.getTime(), false);
                }
                Date realmGet$dateOfLastBreedDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastBreedDownload();
                if (realmGet$dateOfLastBreedDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastBreedDownloadIndex, rowIndex, realmGet$dateOfLastBreedDownload.getTime(), false);
                }
                Date realmGet$dateOfLastParturitionTypeDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastParturitionTypeDownload();
                if (realmGet$dateOfLastParturitionTypeDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastParturitionTypeDownloadIndex, rowIndex, realmGet$dateOfLastParturitionTypeDownload.getTime(), false);
                }
                Date realmGet$dateOfLastUserDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastUserDownload();
                if (realmGet$dateOfLastUserDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastUserDownloadIndex, rowIndex, realmGet$dateOfLastUserDownload.getTime(), false);
                }
                Date realmGet$dateOfLastPhatologyDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastPhatologyDownload();
                if (realmGet$dateOfLastPhatologyDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastPhatologyDownloadIndex, rowIndex, realmGet$dateOfLastPhatologyDownload.getTime(), false);
                }
                Date realmGet$dateOfLastCategoryDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastCategoryDownload();
                if (realmGet$dateOfLastCategoryDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastCategoryDownloadIndex, rowIndex, realmGet$dateOfLastCategoryDownload.getTime(), false);
                }
                Date realmGet$dateOfLastIdetifierTypeDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastIdetifierTypeDownload();
                if (realmGet$dateOfLastIdetifierTypeDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastIdetifierTypeDownloadIndex, rowIndex, realmGet$dateOfLastIdetifierTypeDownload.getTime(), false);
                }
                Date realmGet$dateOfLastMedicineDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastMedicineDownload();
                if (realmGet$dateOfLastMedicineDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastMedicineDownloadIndex, rowIndex, realmGet$dateOfLastMedicineDownload.getTime(), false);
                }
                Date realmGet$dateOfLastEventDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastEventDownload();
                if (realmGet$dateOfLastEventDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastEventDownloadIndex, rowIndex, realmGet$dateOfLastEventDownload.getTime(), false);
                }
                Date realmGet$dateOfLastPersonDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastPersonDownload();
                if (realmGet$dateOfLastPersonDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastPersonDownloadIndex, rowIndex, realmGet$dateOfLastPersonDownload.getTime(), false);
                }
                Date realmGet$dateOfLastManagementDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastManagementDownload();
                if (realmGet$dateOfLastManagementDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastManagementDownloadIndex, rowIndex, realmGet$dateOfLastManagementDownload.getTime(), false);
                }
                String realmGet$remoteUpdate = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$remoteUpdate();
                if (realmGet$remoteUpdate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.remoteUpdateIndex, rowIndex, realmGet$remoteUpdate, false);
                }
                String realmGet$deviceInfo = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$deviceInfo();
                if (realmGet$deviceInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceInfoIndex, rowIndex, realmGet$deviceInfo, false);
                }
                String realmGet$environmentInfo = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$environmentInfo();
                if (realmGet$environmentInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.environmentInfoIndex, rowIndex, realmGet$environmentInfo, false);
                }
                String realmGet$environmentVersion = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$environmentVersion();
                if (realmGet$environmentVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.environmentVersionIndex, rowIndex, realmGet$environmentVersion, false);
                }
            }
        }
    }

    /**
     * Inserts or updates the object into the Realm.
     *
     * @param realm the default Realm instance.
     * @param object the object which should be inserted/updated into the Realm.
     * @param cache map of Realm objects and their corresponding Realm proxy objects which have already been created.
     * @return the row index of the object.
     */
    public static long insertOrUpdate(Realm realm, ConfigRealm object, Map<RealmModel,Long> cache) {
        // As in insert, an object already in this Realm returns its row index and is left
        // unchanged.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(ConfigRealm.class);
        long tableNativePtr = table.getNativePtr();
        ConfigRealmColumnInfo columnInfo = (ConfigRealmColumnInfo) realm.getSchema().getColumnInfo(ConfigRealm.class);
        long pkColumnIndex = columnInfo.oidIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$oid();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$oid());
        }
        // A missing key creates the row and an existing key reuses it, so unlike insert no
        // duplicate error is raised.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$oid());
        }
        // Cached before the writes, so the collection variant skips this object on a repeat visit.
        cache.put(object, rowIndex);
        Number realmGet$registredTimestamp = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$registredTimestamp();
        if (realmGet$registredTimestamp != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.registredTimestampIndex, rowIndex, realmGet$registredTimestamp.longValue(), false);
        } else {
            // When the getter returns null, the column is set to null instead of being skipped, so
            // no value earlier stored in the reused row survives.
            Table.nativeSetNull(tableNativePtr, columnInfo.registredTimestampIndex, rowIndex, false);
        }
        String realmGet$appSecret = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$appSecret();
        if (realmGet$appSecret != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appSecretIndex, rowIndex, realmGet$appSecret, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.appSecretIndex, rowIndex, false);
        }
        String realmGet$appKey = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$appKey();
        if (realmGet$appKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appKeyIndex, rowIndex, realmGet$appKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.appKeyIndex, rowIndex, false);
        }
        Date realmGet$dateOfLastDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastDownload();
        if (realmGet$dateOfLastDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastDownloadIndex, rowIndex, realmGet$dateOfLastDownload.getTime(), false);
        } else {
            // An object with no date for this property empties an existing cell on update; the new
            // row case ends the same way.
            Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastDownloadIndex, rowIndex, false);
        }
        Date realmGet$dateOfLastLotTypeDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastLotTypeDownload();
        if (realmGet$dateOfLastLotTypeDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastLotTypeDownloadIndex, rowIndex, realmGet$dateOfLastLotTypeDownload.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastLotTypeDownloadIndex, rowIndex, false);
        }
        Date realmGet$dateOfLastLotDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastLotDownload();
        if (realmGet$dateOfLastLotDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastLotDownloadIndex, rowIndex, realmGet$dateOfLastLotDownload.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastLotDownloadIndex, rowIndex, false);
        }
        Date realmGet$dateOfLastOutputTypeDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastOutputTypeDownload();
        if (realmGet$dateOfLastOutputTypeDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastOutputTypeDownloadIndex, rowIndex, realmGet$dateOfLastOutputTypeDownload.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastOutputTypeDownloadIndex, rowIndex, false);
        }
        Date realmGet$dateOfLastWeighingTypeDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastWeighingTypeDownload();
        if (realmGet$dateOfLastWeighingTypeDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastWeighingTypeDownloadIndex, rowIndex, realmGet$dateOfLastWeighingTypeDownload.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastWeighingTypeDownloadIndex, rowIndex, false);
        }
        Date realmGet$dateOfLastBreedDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastBreedDownload();
        if (realmGet$dateOfLastBreedDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastBreedDownloadIndex, rowIndex, realmGet$dateOfLastBreedDownload.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastBreedDownloadIndex, rowIndex, false);
        }
        Date realmGet$dateOfLastParturitionTypeDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastParturitionTypeDownload();
        if (realmGet$dateOfLastParturitionTypeDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastParturitionTypeDownloadIndex, rowIndex, realmGet$dateOfLastParturitionTypeDownload.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastParturitionTypeDownloadIndex, rowIndex, false);
        }
        Date realmGet$dateOfLastUserDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastUserDownload();
        if (realmGet$dateOfLastUserDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastUserDownloadIndex, rowIndex, realmGet$dateOfLastUserDownload.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastUserDownloadIndex, rowIndex, false);
        }
        Date realmGet$dateOfLastPhatologyDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastPhatologyDownload();
        if (realmGet$dateOfLastPhatologyDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastPhatologyDownloadIndex, rowIndex, realmGet$dateOfLastPhatologyDownload.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastPhatologyDownloadIndex, rowIndex, false);
        }
        Date realmGet$dateOfLastCategoryDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastCategoryDownload();
        if (realmGet$dateOfLastCategoryDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastCategoryDownloadIndex, rowIndex, realmGet$dateOfLastCategoryDownload.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastCategoryDownloadIndex, rowIndex, false);
        }
        Date realmGet$dateOfLastIdetifierTypeDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastIdetifierTypeDownload();
        if (realmGet$dateOfLastIdetifierTypeDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastIdetifierTypeDownloadIndex, rowIndex, realmGet$dateOfLastIdetifierTypeDownload.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastIdetifierTypeDownloadIndex, rowIndex, false);
        }
        Date realmGet$dateOfLastMedicineDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastMedicineDownload();
        if (realmGet$dateOfLastMedicineDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastMedicineDownloadIndex, rowIndex, realmGet$dateOfLastMedicineDownload.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastMedicineDownloadIndex, rowIndex, false);
        }
        Date realmGet$dateOfLastEventDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastEventDownload();
        if (realmGet$dateOfLastEventDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastEventDownloadIndex, rowIndex, realmGet$dateOfLastEventDownload.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastEventDownloadIndex, rowIndex, false);
        }
        Date realmGet$dateOfLastPersonDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastPersonDownload();
        if (realmGet$dateOfLastPersonDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastPersonDownloadIndex, rowIndex, realmGet$dateOfLastPersonDownload.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastPersonDownloadIndex, rowIndex, false);
        }
        Date realmGet$dateOfLastManagementDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastManagementDownload();
        if (realmGet$dateOfLastManagementDownload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastManagementDownloadIndex, rowIndex, realmGet$dateOfLastManagementDownload.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastManagementDownloadIndex, rowIndex, false);
        }
        String realmGet$remoteUpdate = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$remoteUpdate();
        if (realmGet$remoteUpdate != null) {
            // Strings are handled like the other columns: non-null text is written, and null leads
            // to nativeSetNull.
            Table.nativeSetString(tableNativePtr, columnInfo.remoteUpdateIndex, rowIndex, realmGet$remoteUpdate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.remoteUpdateIndex, rowIndex, false);
        }
        String realmGet$deviceInfo = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$deviceInfo();
        if (realmGet$deviceInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceInfoIndex, rowIndex, realmGet$deviceInfo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deviceInfoIndex, rowIndex, false);
        }
        String realmGet$environmentInfo = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$environmentInfo();
        if (realmGet$environmentInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.environmentInfoIndex, rowIndex, realmGet$environmentInfo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.environmentInfoIndex, rowIndex, false);
        }
        String realmGet$environmentVersion = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$environmentVersion();
        if (realmGet$environmentVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.environmentVersionIndex, rowIndex, realmGet$environmentVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.environmentVersionIndex, rowIndex, false);
        }
        // Returns the row that now holds the object's values, whether it was newly created or
        // reused.
        return rowIndex;
    }

    /**
     * Inserts or updates the collection of {@link ConfigRealm} objects into the Realm.
     * This method sets the returned rowIndex for each object inside the {@code cache} map.
     *
     * @param realm the Realm instance to add to.
     * @param objects the objects to be inserted/updated.
     * @param cache map of Realm objects to Realm proxy objects and its corresponding rowIndex pairs.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // The batch counterpart of the single-object insertOrUpdate; the setup is resolved once
        // before the loop.
        Table table = realm.getTable(ConfigRealm.class);
        long tableNativePtr = table.getNativePtr();
        ConfigRealmColumnInfo columnInfo = (ConfigRealmColumnInfo) realm.getSchema().getColumnInfo(ConfigRealm.class);
        long pkColumnIndex = columnInfo.oidIndex;
        ConfigRealm object = null;
        while (objects.hasNext()) {
            object = (ConfigRealm) objects.next();
            // The cache check means an object that appears twice in the iterator is written only
            // once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object of this Realm is recorded by its row index without
                        // being rewritten.
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$oid();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$oid());
                }
                if (rowIndex == Table.NO_MATCH) {
                    // No duplicate check here: a found key reuses its row, and every column of it
                    // is overwritten below.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$oid());
                }
                // Recorded before the writes, like the other insert methods.
                cache.put(object, rowIndex);
                Number realmGet$registredTimestamp = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$registredTimestamp();
                if (realmGet$registredTimestamp != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.registredTimestampIndex, rowIndex, realmGet$registredTimestamp.longValue(), false);
                } else {
                    // A null value clears the column, matching the single-object insertOrUpdate.
                    Table.nativeSetNull(tableNativePtr, columnInfo.registredTimestampIndex, rowIndex, false);
                }
                String realmGet$appSecret = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$appSecret();
                if (realmGet$appSecret != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.appSecretIndex, rowIndex, realmGet$appSecret, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.appSecretIndex, rowIndex, false);
                }
                String realmGet$appKey = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$appKey();
                if (realmGet$appKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.appKeyIndex, rowIndex, realmGet$appKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.appKeyIndex, rowIndex, false);
                }
                Date realmGet$dateOfLastDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastDownload();
                if (realmGet$dateOfLastDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastDownloadIndex, rowIndex, realmGet$dateOfLastDownload.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastDownloadIndex, rowIndex, false);
                }
                Date realmGet$dateOfLastLotTypeDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastLotTypeDownload();
                if (realmGet$dateOfLastLotTypeDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastLotTypeDownloadIndex, rowIndex, realmGet$dateOfLastLotTypeDownload.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastLotTypeDownloadIndex, rowIndex, false);
                }
                Date realmGet$dateOfLastLotDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastLotDownload();
                if (realmGet$dateOfLastLotDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastLotDownloadIndex, rowIndex, realmGet$dateOfLastLotDownload.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastLotDownloadIndex, rowIndex, false);
                }
                Date realmGet$dateOfLastOutputTypeDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastOutputTypeDownload();
                if (realmGet$dateOfLastOutputTypeDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastOutputTypeDownloadIndex, rowIndex, realmGet$dateOfLastOutputTypeDownload.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastOutputTypeDownloadIndex, rowIndex, false);
                }
                Date realmGet$dateOfLastWeighingTypeDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastWeighingTypeDownload();
                if (realmGet$dateOfLastWeighingTypeDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastWeighingTypeDownloadIndex, rowIndex, realmGet$dateOfLastWeighingTypeDownload.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastWeighingTypeDownloadIndex, rowIndex, false);
                }
                Date realmGet$dateOfLastBreedDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastBreedDownload();
                if (realmGet$dateOfLastBreedDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastBreedDownloadIndex, rowIndex, realmGet$dateOfLastBreedDownload.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastBreedDownloadIndex, rowIndex, false);
                }
                Date realmGet$dateOfLastParturitionTypeDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastParturitionTypeDownload();
                if (realmGet$dateOfLastParturitionTypeDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastParturitionTypeDownloadIndex, rowIndex, realmGet$dateOfLastParturitionTypeDownload.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastParturitionTypeDownloadIndex, rowIndex, false);
                }
                Date realmGet$dateOfLastUserDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastUserDownload();
                if (realmGet$dateOfLastUserDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastUserDownloadIndex, rowIndex, realmGet$dateOfLastUserDownload.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastUserDownloadIndex, rowIndex, false);
                }
                Date realmGet$dateOfLastPhatologyDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastPhatologyDownload();
                if (realmGet$dateOfLastPhatologyDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastPhatologyDownloadIndex, rowIndex, realmGet$dateOfLastPhatologyDownload.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastPhatologyDownloadIndex, rowIndex, false);
                }
                Date realmGet$dateOfLastCategoryDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastCategoryDownload();
                if (realmGet$dateOfLastCategoryDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastCategoryDownloadIndex, rowIndex, realmGet$dateOfLastCategoryDownload.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastCategoryDownloadIndex, rowIndex, false);
                }
                Date realmGet$dateOfLastIdetifierTypeDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastIdetifierTypeDownload();
                if (realmGet$dateOfLastIdetifierTypeDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastIdetifierTypeDownloadIndex, rowIndex, realmGet$dateOfLastIdetifierTypeDownload.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastIdetifierTypeDownloadIndex, rowIndex, false);
                }
                Date realmGet$dateOfLastMedicineDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastMedicineDownload();
                if (realmGet$dateOfLastMedicineDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastMedicineDownloadIndex, rowIndex, realmGet$dateOfLastMedicineDownload.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastMedicineDownloadIndex, rowIndex, false);
                }
                Date realmGet$dateOfLastEventDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastEventDownload();
                if (realmGet$dateOfLastEventDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastEventDownloadIndex, rowIndex, realmGet$dateOfLastEventDownload.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastEventDownloadIndex, rowIndex, false);
                }
                Date realmGet$dateOfLastPersonDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastPersonDownload();
                if (realmGet$dateOfLastPersonDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastPersonDownloadIndex, rowIndex, realmGet$dateOfLastPersonDownload.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastPersonDownloadIndex, rowIndex, false);
                }
                Date realmGet$dateOfLastManagementDownload = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$dateOfLastManagementDownload();
                if (realmGet$dateOfLastManagementDownload != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfLastManagementDownloadIndex, rowIndex, realmGet$dateOfLastManagementDownload.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateOfLastManagementDownloadIndex, rowIndex, false);
                }
                String realmGet$remoteUpdate = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$remoteUpdate();
                if (realmGet$remoteUpdate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.remoteUpdateIndex, rowIndex, realmGet$remoteUpdate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.remoteUpdateIndex, rowIndex, false);
                }
                String realmGet$deviceInfo = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$deviceInfo();
                if (realmGet$deviceInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceInfoIndex, rowIndex, realmGet$deviceInfo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deviceInfoIndex, rowIndex, false);
                }
                String realmGet$environmentInfo = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$environmentInfo();
                if (realmGet$environmentInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.environmentInfoIndex, rowIndex, realmGet$environmentInfo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.environmentInfoIndex, rowIndex, false);
                }
                String realmGet$environmentVersion = ((br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) object).realmGet$environmentVersion();
                if (realmGet$environmentVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.environmentVersionIndex, rowIndex, realmGet$environmentVersion, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.environmentVersionIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed object into a new unmanaged ConfigRealm, reusing copies kept in the cache
     * for the current call. Depth counts from the first object copied, and the cache records the
     * shallowest depth at which each object was reached. Every property is copied by value through
     * the interface accessors.
     */
    public static ConfigRealm createDetachedCopy(ConfigRealm realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns null for a null input, and when currentDepth exceeds maxDepth. With maxDepth 0,
        // only the top object at depth 0 is copied.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ConfigRealm unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ConfigRealm();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An object already copied at this depth or a shallower one is reused. If it is
            // reached now at a shallower depth, its copy is refilled and minDepth is lowered, so
            // later visits compare against the new depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (ConfigRealm) cachedObject.object;
            }
            unmanagedObject = (ConfigRealm) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface unmanagedCopy = (br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) unmanagedObject;
        br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface realmSource = (br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) realmObject;
        // ConfigRealm has no links to other objects, so depth only affects the cache check above;
        // each of the 23 values is copied once here.
        unmanagedCopy.realmSet$oid(realmSource.realmGet$oid());
        unmanagedCopy.realmSet$registredTimestamp(realmSource.realmGet$registredTimestamp());
        unmanagedCopy.realmSet$appSecret(realmSource.realmGet$appSecret());
        unmanagedCopy.realmSet$appKey(realmSource.realmGet$appKey());
        unmanagedCopy.realmSet$dateOfLastDownload(realmSource.realmGet$dateOfLastDownload());
        unmanagedCopy.realmSet$dateOfLastLotTypeDownload(realmSource.realmGet$dateOfLastLotTypeDownload());
        unmanagedCopy.realmSet$dateOfLastLotDownload(realmSource.realmGet$dateOfLastLotDownload());
        unmanagedCopy.realmSet$dateOfLastOutputTypeDownload(realmSource.realmGet$dateOfLastOutputTypeDownload());
        unmanagedCopy.realmSet$dateOfLastWeighingTypeDownload(realmSource.realmGet$dateOfLastWeighingTypeDownload());
        unmanagedCopy.realmSet$dateOfLastBreedDownload(realmSource.realmGet$dateOfLastBreedDownload());
        unmanagedCopy.realmSet$dateOfLastParturitionTypeDownload(realmSource.realmGet$dateOfLastParturitionTypeDownload());
        unmanagedCopy.realmSet$dateOfLastUserDownload(realmSource.realmGet$dateOfLastUserDownload());
        unmanagedCopy.realmSet$dateOfLastPhatologyDownload(realmSource.realmGet$dateOfLastPhatologyDownload());
        unmanagedCopy.realmSet$dateOfLastCategoryDownload(realmSource.realmGet$dateOfLastCategoryDownload());
        unmanagedCopy.realmSet$dateOfLastIdetifierTypeDownload(realmSource.realmGet$dateOfLastIdetifierTypeDownload());
        unmanagedCopy.realmSet$dateOfLastMedicineDownload(realmSource.realmGet$dateOfLastMedicineDownload());
        unmanagedCopy.realmSet$dateOfLastEventDownload(realmSource.realmGet$dateOfLastEventDownload());
        unmanagedCopy.realmSet$dateOfLastPersonDownload(realmSource.realmGet$dateOfLastPersonDownload());
        unmanagedCopy.realmSet$dateOfLastManagementDownload(realmSource.realmGet$dateOfLastManagementDownload());
        unmanagedCopy.realmSet$remoteUpdate(realmSource.realmGet$remoteUpdate());
        unmanagedCopy.realmSet$deviceInfo(realmSource.realmGet$deviceInfo());
        unmanagedCopy.realmSet$environmentInfo(realmSource.realmGet$environmentInfo());
        unmanagedCopy.realmSet$environmentVersion(realmSource.realmGet$environmentVersion());
        return unmanagedObject;
    }

    /**
     * Writes every property of newObject into the row behind realmObject. The builder gathers all
     * 23 values, including oid, and updateExistingObject applies them to that row. The method
     * returns the managed realmObject, not newObject.
     */
    static ConfigRealm update(Realm realm, ConfigRealmColumnInfo columnInfo, ConfigRealm realmObject, ConfigRealm newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface realmObjectTarget = (br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) realmObject;
        br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface realmObjectSource = (br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface) newObject;
        Table table = realm.getTable(ConfigRealm.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        // oid goes into the builder like any other value. copyOrUpdate found realmObject by this
        // same key, so the two agree.
        builder.addInteger(columnInfo.oidIndex, realmObjectSource.realmGet$oid());
        // Null values are handed to the builder unchanged, as in copy.
        builder.addInteger(columnInfo.registredTimestampIndex, realmObjectSource.realmGet$registredTimestamp());
        builder.addString(columnInfo.appSecretIndex, realmObjectSource.realmGet$appSecret());
        builder.addString(columnInfo.appKeyIndex, realmObjectSource.realmGet$appKey());
        builder.addDate(columnInfo.dateOfLastDownloadIndex, realmObjectSource.realmGet$dateOfLastDownload());
        builder.addDate(columnInfo.dateOfLastLotTypeDownloadIndex, realmObjectSource.realmGet$dateOfLastLotTypeDownload());
        builder.addDate(columnInfo.dateOfLastLotDownloadIndex, realmObjectSource.realmGet$dateOfLastLotDownload());
        builder.addDate(columnInfo.dateOfLastOutputTypeDownloadIndex, realmObjectSource.realmGet$dateOfLastOutputTypeDownload());
        builder.addDate(columnInfo.dateOfLastWeighingTypeDownloadIndex, realmObjectSource.realmGet$dateOfLastWeighingTypeDownload());
        builder.addDate(columnInfo.dateOfLastBreedDownloadIndex, realmObjectSource.realmGet$dateOfLastBreedDownload());
        builder.addDate(columnInfo.dateOfLastParturitionTypeDownloadIndex, realmObjectSource.realmGet$dateOfLastParturitionTypeDownload());
        builder.addDate(columnInfo.dateOfLastUserDownloadIndex, realmObjectSource.realmGet$dateOfLastUserDownload());
        builder.addDate(columnInfo.dateOfLastPhatologyDownloadIndex, realmObjectSource.realmGet$dateOfLastPhatologyDownload());
        builder.addDate(columnInfo.dateOfLastCategoryDownloadIndex, realmObjectSource.realmGet$dateOfLastCategoryDownload());
        builder.addDate(columnInfo.dateOfLastIdetifierTypeDownloadIndex, realmObjectSource.realmGet$dateOfLastIdetifierTypeDownload());
        builder.addDate(columnInfo.dateOfLastMedicineDownloadIndex, realmObjectSource.realmGet$dateOfLastMedicineDownload());
        builder.addDate(columnInfo.dateOfLastEventDownloadIndex, realmObjectSource.realmGet$dateOfLastEventDownload());
        builder.addDate(columnInfo.dateOfLastPersonDownloadIndex, realmObjectSource.realmGet$dateOfLastPersonDownload());
        builder.addDate(columnInfo.dateOfLastManagementDownloadIndex, realmObjectSource.realmGet$dateOfLastManagementDownload());
        builder.addString(columnInfo.remoteUpdateIndex, realmObjectSource.realmGet$remoteUpdate());
        builder.addString(columnInfo.deviceInfoIndex, realmObjectSource.realmGet$deviceInfo());
        builder.addString(columnInfo.environmentInfoIndex, realmObjectSource.realmGet$environmentInfo());
        builder.addString(columnInfo.environmentVersionIndex, realmObjectSource.realmGet$environmentVersion());
        // The write happens at this call; the add calls above only fill the builder.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Returns "Invalid object" for a deleted row or a closed Realm, and otherwise reads every
     * property through the getters. The output starts "ConfigRealm =
     * proxy[{oid:7},{registredTimestamp:" and lists each property in braces, comma separated,
     * ending with "]".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ConfigRealm = proxy[");
        stringBuilder.append("{oid:");
        // For nullable fields a ternary spells out "null"; required fields are appended directly.
        stringBuilder.append(realmGet$oid() != null ? realmGet$oid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{registredTimestamp:");
        stringBuilder.append(realmGet$registredTimestamp());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appSecret:");
        // Stored values are printed as they are, including appSecret and appKey.
        stringBuilder.append(realmGet$appSecret());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appKey:");
        stringBuilder.append(realmGet$appKey());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateOfLastDownload:");
        stringBuilder.append(realmGet$dateOfLastDownload() != null ? realmGet$dateOfLastDownload() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateOfLastLotTypeDownload:");
        stringBuilder.append(realmGet$dateOfLastLotTypeDownload() != null ? realmGet$dateOfLastLotTypeDownload() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateOfLastLotDownload:");
        stringBuilder.append(realmGet$dateOfLastLotDownload() != null ? realmGet$dateOfLastLotDownload() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateOfLastOutputTypeDownload:");
        stringBuilder.append(realmGet$dateOfLastOutputTypeDownload() != null ? realmGet$dateOfLastOutputTypeDownload() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateOfLastWeighingTypeDownload:");
        stringBuilder.append(realmGet$dateOfLastWeighingTypeDownload() != null ? realmGet$dateOfLastWeighingTypeDownload() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateOfLastBreedDownload:");
        stringBuilder.append(realmGet$dateOfLastBreedDownload() != null ? realmGet$dateOfLastBreedDownload() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateOfLastParturitionTypeDownload:");
        stringBuilder.append(realmGet$dateOfLastParturitionTypeDownload() != null ? realmGet$dateOfLastParturitionTypeDownload() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateOfLastUserDownload:");
        stringBuilder.append(realmGet$dateOfLastUserDownload() != null ? realmGet$dateOfLastUserDownload() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateOfLastPhatologyDownload:");
        stringBuilder.append(realmGet$dateOfLastPhatologyDownload() != null ? realmGet$dateOfLastPhatologyDownload() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateOfLastCategoryDownload:");
        stringBuilder.append(realmGet$dateOfLastCategoryDownload() != null ? realmGet$dateOfLastCategoryDownload() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateOfLastIdetifierTypeDownload:");
        stringBuilder.append(realmGet$dateOfLastIdetifierTypeDownload() != null ? realmGet$dateOfLastIdetifierTypeDownload() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateOfLastMedicineDownload:");
        stringBuilder.append(realmGet$dateOfLastMedicineDownload() != null ? realmGet$dateOfLastMedicineDownload() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateOfLastEventDownload:");
        stringBuilder.append(realmGet$dateOfLastEventDownload() != null ? realmGet$dateOfLastEventDownload() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateOfLastPersonDownload:");
        stringBuilder.append(realmGet$dateOfLastPersonDownload() != null ? realmGet$dateOfLastPersonDownload() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateOfLastManagementDownload:");
        stringBuilder.append(realmGet$dateOfLastManagementDownload() != null ? realmGet$dateOfLastManagementDownload() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{remoteUpdate:");
        stringBuilder.append(realmGet$remoteUpdate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deviceInfo:");
        stringBuilder.append(realmGet$deviceInfo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{environmentInfo:");
        stringBuilder.append(realmGet$environmentInfo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{environmentVersion:");
        stringBuilder.append(realmGet$environmentVersion());
        stringBuilder.append("}");
        // Closes the bracket opened by the StringBuilder's initial text.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives other Realm code access to the state set during injection; it is null before
     * injection.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, table name and row index with the usual 17 and 31 scheme, so
     * proxies equal under equals hash alike. For a path hash p, table hash t and row 5, the result
     * is 31*(31*(31*17+p)+t)+5.
     */
    @Override
    public int hashCode() {
        // All three inputs come from proxyState, so hashCode throws NullPointerException before
        // injection.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by xoring its two halves. Row index 5 gives 5,
        // and 2^32 gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share the exact class, Realm path, table name and row index.
     * Field values are never compared, so two rows with identical data are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison rejects a plain ConfigRealm even when it holds the same values.
        if (o == null || getClass() != o.getClass()) return false;
        br_com_calvedex_modelRealm_ConfigRealmRealmProxy aConfigRealm = (br_com_calvedex_modelRealm_ConfigRealmRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aConfigRealm.proxyState.getRealm$realm().getPath();
        // Null-tolerant comparison: two null paths count as equal, one null path against a
        // non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aConfigRealm.proxyState.getRow$realm().getTable().getName();
        // The table name is compared the same null-tolerant way as the path.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Checked last: with the path and table equal, only the row index is left to tell two
        // proxies apart.
        if (proxyState.getRow$realm().getIndex() != aConfigRealm.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
