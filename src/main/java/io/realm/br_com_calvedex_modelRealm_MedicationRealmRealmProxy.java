/*
 * Backs the MedicationRealm model with Realm storage: a proxy subclass whose accessors read and
 * write the columns of one bound table row, plus static helpers that build, copy, insert and
 * detach MedicationRealm objects. Column positions are resolved once per schema into
 * MedicationRealmColumnInfo, which both the accessors and the static helpers use. A proxy is bound
 * to its row by filling the thread's BaseRealm.objectContext before the constructor runs and
 * clearing it afterward; realm$injectObjectContext pulls the realm, row and flags out of that
 * context. The two linked models, EspecieRealm and MedicationTypeRealm, are handled by calling
 * their own proxy classes, and an identity cache is passed along so that shared or cyclic
 * references map to a single row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import br.com.calvedex.modelRealm.EspecieRealm;
import br.com.calvedex.modelRealm.MedicationTypeRealm;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class br_com_calvedex_modelRealm_MedicationRealmRealmProxy extends br.com.calvedex.modelRealm.MedicationRealm
    implements RealmObjectProxy, br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface {

  /**
   * Holds the table column index of each of the eight persisted fields, looked up by name in the
   * "MedicationRealm" object schema, plus the schema's highest column index. Accessors and static
   * helpers read these indexes instead of resolving column names on every access.
   */
  static final class MedicationRealmColumnInfo extends ColumnInfo {
    long oidIndex;
    long codeIndex;
    long descriptionIndex;
    long activeIndex;
    long dateOfModificationIndex;
    long ableToUploadIndex;
    long especieIndex;
    long medicationTypeIndex;
    /**
     * Passed to OsObjectBuilder in copy and update so the builder can size its buffer to cover
     * every column of the table.
     */
    long maxColumnIndexValue;

    MedicationRealmColumnInfo(OsSchemaInfo schemaInfo) {
      // The capacity of eight matches the eight addColumnDetails calls below, so adding a
      // persisted field means changing both this number and the list.
      super(8);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MedicationRealm");
      this.oidIndex = addColumnDetails("oid", "oid", objectSchemaInfo);
      this.codeIndex = addColumnDetails("code", "code", objectSchemaInfo);
      this.descriptionIndex = addColumnDetails("description", "description", objectSchemaInfo);
      this.activeIndex = addColumnDetails("active", "active", objectSchemaInfo);
      this.dateOfModificationIndex = addColumnDetails("dateOfModification", "dateOfModification", objectSchemaInfo);
      this.ableToUploadIndex = addColumnDetails("ableToUpload", "ableToUpload", objectSchemaInfo);
      this.especieIndex = addColumnDetails("especie", "especie", objectSchemaInfo);
      this.medicationTypeIndex = addColumnDetails("medicationType", "medicationType", objectSchemaInfo);
      // Taken from the schema rather than counted here, so it stays correct even when the table
      // has more columns than this class maps.
      this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
    }

    /**
     * Copy constructor used by copy(boolean); the base class receives the mutable flag, and
     * copy(src, this) then fills in the per-field indexes.
     */
    MedicationRealmColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new MedicationRealmColumnInfo(this, mutable);
    }

    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final MedicationRealmColumnInfo src = (MedicationRealmColumnInfo) rawSrc;
      final MedicationRealmColumnInfo dst = (MedicationRealmColumnInfo) rawDst;
      dst.oidIndex = src.oidIndex;
      dst.codeIndex = src.codeIndex;
      dst.descriptionIndex = src.descriptionIndex;
      dst.activeIndex = src.activeIndex;
      dst.dateOfModificationIndex = src.dateOfModificationIndex;
      dst.ableToUploadIndex = src.ableToUploadIndex;
      dst.especieIndex = src.especieIndex;
      dst.medicationTypeIndex = src.medicationTypeIndex;
      dst.maxColumnIndexValue = src.maxColumnIndexValue;
    }
  }

  /**
   * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo,
   * describing the shape this proxy expects the stored table to have.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Set only in realm$injectObjectContext; every accessor reads column positions through it.
   */
  private MedicationRealmColumnInfo columnInfo;
  /**
   * Carries the owning realm, the bound row, the construction flag, the accept-default flag and
   * the excluded field names; it is null until realm$injectObjectContext runs.
   */
  private ProxyState<br.com.calvedex.modelRealm.MedicationRealm> proxyState;

  /**
   * The body dereferences proxyState, so realm$injectObjectContext must already have run by then;
   * callers fill BaseRealm.objectContext first for exactly that reason. Once construction is
   * marked finished, setters write to the row directly and realmSet$oid starts throwing.
   */
  br_com_calvedex_modelRealm_MedicationRealmRealmProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // An accessor that already holds a proxyState keeps its first binding, so a repeated call
    // cannot rebind it to a different row.
    if (this.proxyState != null) {
      return;
    }

    // Take the column info and row of this accessor from the current object context.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // The cast assumes the context was filled with this class's column info, as every binding site
    // here does through getColumnInfo for MedicationRealm.
    this.columnInfo = (MedicationRealmColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<br.com.calvedex.modelRealm.MedicationRealm>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    // These two values govern what the setters do during construction: without accept-default,
    // each setter ignores its value, and the excluded names let the link setters skip fields that
    // a caller will set later.
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @Override
  @SuppressWarnings("cast")
  public java.lang.Long realmGet$oid() {
    // Each getter first makes sure the owning Realm can still be used on this thread and only then
    // reads from the row.
    proxyState.getRealm$realm().checkIfValid();
    // Checked first because getLong returns a primitive long, which cannot express a stored null;
    // without this check, a null column would come back as a number.
    if (proxyState.getRow$realm().isNull(columnInfo.oidIndex)) {
      return null;
    }
    return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.oidIndex);
  }

  @Override
  public void realmSet$oid(java.lang.Long value) {
    // During construction the row already holds its key, since createObjectInternal,
    // createNewObject and createRowWithPrimaryKey each receive it, so a value arriving here is
    // dropped.
    if (proxyState.isUnderConstruction()) {
      // nothing is written while the object is being constructed
      return;
    }

    // Primary Key and Index attributes are always read-only in Realm Objects.
    //  If a user tries to change them, we throw an exception.
    if (!proxyState.isUnderConstruction()) {
      // Once constructed, every call ends in this exception, whatever the value; the validity
      // check runs first so that a closed realm reports that problem instead.
      proxyState.getRealm$realm().checkIfValid();
      throw new RealmException("Primary key field 'oid' cannot be changed after object was created.");
    }
  }

  @Override
  @SuppressWarnings("cast")
  public java.lang.Long realmGet$code() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.codeIndex)) {
      return null;
    }
    return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.codeIndex);
  }

  @Override
  public void realmSet$code(java.lang.Long value) {
    // While the object is under construction, values are written only if the context accepts
    // defaults; otherwise the row keeps what its creation put there.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        // During construction the write goes through the table by row index, and the trailing true
        // marks it as a default value rather than an ordinary user write.
        row$realm.getTable().setNull(columnInfo.codeIndex, row$realm.getIndex(), true);
      } else {
        row$realm.getTable().setLong(columnInfo.codeIndex, row$realm.getIndex(), value, true);
      }
      return;
    }

    // After construction, the write goes through the row, but only after the realm is checked.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.codeIndex);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.codeIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public java.lang.String realmGet$description() {
    proxyState.getRealm$realm().checkIfValid();
    // No null check is needed here because description is declared required in the schema, so the
    // column cannot hold null.
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descriptionIndex);
  }

  @Override
  public void realmSet$description(java.lang.String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        // The required column rejects null whether or not construction has finished, and the write
        // itself never happens.
        throw new IllegalArgumentException("Trying to set non-nullable field 'description' to null.");
      }
      row$realm.getTable().setString(columnInfo.descriptionIndex, row$realm.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'description' to null.");
    }
    proxyState.getRow$realm().setString(columnInfo.descriptionIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public java.lang.Boolean realmGet$active() {
    proxyState.getRealm$realm().checkIfValid();
    // Same pattern as code: a nullable Boolean column is read as null before getBoolean could turn
    // it into a primitive.
    if (proxyState.getRow$realm().isNull(columnInfo.activeIndex)) {
      return null;
    }
    return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.activeIndex);
  }

  @Override
  public void realmSet$active(java.lang.Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.activeIndex, row$realm.getIndex(), true);
      } else {
        row$realm.getTable().setBoolean(columnInfo.activeIndex, row$realm.getIndex(), value, true);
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
  public java.util.Date realmGet$dateOfModification() {
    proxyState.getRealm$realm().checkIfValid();
    // A stored null is returned as null; any other value is read back as a java.util.Date.
    if (proxyState.getRow$realm().isNull(columnInfo.dateOfModificationIndex)) {
      return null;
    }
    return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateOfModificationIndex);
  }

  @Override
  public void realmSet$dateOfModification(java.util.Date value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.dateOfModificationIndex, row$realm.getIndex(), true);
      } else {
        row$realm.getTable().setDate(columnInfo.dateOfModificationIndex, row$realm.getIndex(), value, true);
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
  public java.lang.Boolean realmGet$ableToUpload() {
    proxyState.getRealm$realm().checkIfValid();
    // Same nullable Boolean handling as active, on its own column.
    if (proxyState.getRow$realm().isNull(columnInfo.ableToUploadIndex)) {
      return null;
    }
    return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.ableToUploadIndex);
  }

  @Override
  public void realmSet$ableToUpload(java.lang.Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.getTable().setNull(columnInfo.ableToUploadIndex, row$realm.getIndex(), true);
      } else {
        row$realm.getTable().setBoolean(columnInfo.ableToUploadIndex, row$realm.getIndex(), value, true);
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
  public EspecieRealm realmGet$especie() {
    proxyState.getRealm$realm().checkIfValid();
    // A link column holds a row reference rather than an object; isNullLink distinguishes an empty
    // link from a set one.
    if (proxyState.getRow$realm().isNullLink(columnInfo.especieIndex)) {
      return null;
    }
    // Builds a managed EspecieRealm for the linked row index, with default values off and no
    // excluded fields.
    return proxyState.getRealm$realm().get(EspecieRealm.class, proxyState.getRow$realm().getLink(columnInfo.especieIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$especie(EspecieRealm value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // Fields listed as excluded are skipped here because the caller, such as
      // createOrUpdateUsingJsonObject, sets the link itself afterwards.
      if (proxyState.getExcludeFields$realm().contains("especie")) {
        return;
      }
      // A link can only point at a row, so an unmanaged EspecieRealm is copied into the realm
      // first and the managed copy is linked instead.
      if (value != null && !RealmObject.isManaged(value)) {
        value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
      }
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.nullifyLink(columnInfo.especieIndex);
      } else {
        // Rejects a value that is not a valid managed object of this realm before its row index is
        // used.
        proxyState.checkValidObject(value);
        // The stored link is the target's row index, taken from its own proxyState; the trailing
        // true again marks it as a default write.
        row$realm.getTable().setLink(columnInfo.especieIndex, row$realm.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      // Clearing a link removes only the reference; the EspecieRealm row it pointed at stays in
      // its table.
      proxyState.getRow$realm().nullifyLink(columnInfo.especieIndex);
    } else {
      proxyState.checkValidObject(value);
      proxyState.getRow$realm().setLink(columnInfo.especieIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }
  }

  @Override
  @SuppressWarnings("cast")
  public MedicationTypeRealm realmGet$medicationType() {
    proxyState.getRealm$realm().checkIfValid();
    // Same link handling as especie, applied to the medicationType column and MedicationTypeRealm
    // rows.
    if (proxyState.getRow$realm().isNullLink(columnInfo.medicationTypeIndex)) {
      return null;
    }
    return proxyState.getRealm$realm().get(MedicationTypeRealm.class, proxyState.getRow$realm().getLink(columnInfo.medicationTypeIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$medicationType(MedicationTypeRealm value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // Skipped when the JSON import will set this link itself afterwards.
      if (proxyState.getExcludeFields$realm().contains("medicationType")) {
        return;
      }
      // An unmanaged MedicationTypeRealm is copied in first so that there is a row index to link
      // to.
      if (value != null && !RealmObject.isManaged(value)) {
        value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
      }
      final Row row$realm = proxyState.getRow$realm();
      if (value == null) {
        row$realm.nullifyLink(columnInfo.medicationTypeIndex);
      } else {
        proxyState.checkValidObject(value);
        row$realm.getTable().setLink(columnInfo.medicationTypeIndex, row$realm.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.medicationTypeIndex);
    } else {
      proxyState.checkValidObject(value);
      proxyState.getRow$realm().setLink(columnInfo.medicationTypeIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }
  }

  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // Declares a class named "MedicationRealm" with eight persisted properties and no computed
    // ones; the count matches the calls below.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("MedicationRealm", 8, 0);
    // flags: primary key, indexed, required
    builder.addPersistedProperty("oid", RealmFieldType.INTEGER, true, true, false);
    // code, active, dateOfModification and ableToUpload are neither key nor indexed and are not
    // required, so they accept null; oid is the indexed primary key and also accepts null.
    builder.addPersistedProperty("code", RealmFieldType.INTEGER, false, false, false);
    // description is the only required property, which is why its setter throws on null and its
    // getter skips the null check.
    builder.addPersistedProperty("description", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("active", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("dateOfModification", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("ableToUpload", RealmFieldType.BOOLEAN, false, false, false);
    // Link properties name their target class so the schema can connect this table to the
    // EspecieRealm and MedicationTypeRealm tables.
    builder.addPersistedLinkProperty("especie", RealmFieldType.OBJECT, "EspecieRealm");
    builder.addPersistedLinkProperty("medicationType", RealmFieldType.OBJECT, "MedicationTypeRealm");
    return builder.build();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  public static MedicationRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new MedicationRealmColumnInfo(schemaInfo);
  }

  /**
   * Creates or updates one row from a JSONObject. For example, with update true and
   * {"oid":5,"code":null}, an existing row with oid 5 is bound and only code is set to null, while
   * its other columns stay as they were; if no such row exists, a new one is created with oid 5.
   * Keys that are missing from the JSON are never written.
   */
  public static br.com.calvedex.modelRealm.MedicationRealm createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
      throws JSONException {
    // Collects the link fields present in the JSON so that creating the object does not fill them
    // with defaults that are about to be overwritten.
    final List<String> excludeFields = new ArrayList<String>(2);
    br.com.calvedex.modelRealm.MedicationRealm obj = null;
    if (update) {
      Table table = realm.getTable(br.com.calvedex.modelRealm.MedicationRealm.class);
      long pkColumnIndex = ((MedicationRealmColumnInfo) realm.getSchema().getColumnInfo(br.com.calvedex.modelRealm.MedicationRealm.class)).oidIndex;
      long rowIndex = Table.NO_MATCH;
      // With org.json, isNull is also true when the key is absent, so in update mode a JSON
      // without oid looks for the row whose key is null.
      if (json.isNull("oid")) {
        rowIndex = table.findFirstNull(pkColumnIndex);
      } else {
        rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("oid"));
      }
      if (rowIndex != Table.NO_MATCH) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          // Binds the new proxy to the found row with defaults off, so the setter calls below
          // write as ordinary updates.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(br.com.calvedex.modelRealm.MedicationRealm.class), false, Collections.<String> emptyList());
          obj = new io.realm.br_com_calvedex_modelRealm_MedicationRealmRealmProxy();
        } finally {
          // Cleared in finally so that a failure in the constructor cannot leave this row bound to
          // the thread's context for the next object.
          objectContext.clear();
        }
      }
    }
    // Reached when update is false or no row matched; a new row is then created with the key from
    // the JSON.
    if (obj == null) {
      if (json.has("especie")) {
        excludeFields.add("especie");
      }
      if (json.has("medicationType")) {
        excludeFields.add("medicationType");
      }
      if (json.has("oid")) {
        if (json.isNull("oid")) {
          // A JSON null key creates a row whose oid is null; the schema allows this because oid is
          // not required.
          obj = (io.realm.br_com_calvedex_modelRealm_MedicationRealmRealmProxy) realm.createObjectInternal(br.com.calvedex.modelRealm.MedicationRealm.class, null, true, excludeFields);
        } else {
          obj = (io.realm.br_com_calvedex_modelRealm_MedicationRealmRealmProxy) realm.createObjectInternal(br.com.calvedex.modelRealm.MedicationRealm.class, json.getLong("oid"), true, excludeFields);
        }
      } else {
        // Only creation demands the key; a matched update row skips this branch entirely.
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'oid'.");
      }
    }
    // The setters below run on a managed proxy, so each one writes straight to the row.
    final br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface objProxy = (br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) obj;
    if (json.has("code")) {
      if (json.isNull("code")) {
        objProxy.realmSet$code(null);
      } else {
        objProxy.realmSet$code((long) json.getLong("code"));
      }
    }
    if (json.has("description")) {
      if (json.isNull("description")) {
        objProxy.realmSet$description(null);
      } else {
        // A JSON null for description reaches realmSet$description(null) above, which throws
        // because the column is required.
        objProxy.realmSet$description((java.lang.String) json.getString("description"));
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
        // The date may arrive as a string, which JsonUtils.stringToDate parses, or as a number of
        // milliseconds since the epoch; for example 0 gives 1 January 1970 UTC.
        Object timestamp = json.get("dateOfModification");
        if (timestamp instanceof String) {
          objProxy.realmSet$dateOfModification(JsonUtils.stringToDate((String) timestamp));
        } else {
          objProxy.realmSet$dateOfModification(new java.util.Date(json.getLong("dateOfModification")));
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
    if (json.has("especie")) {
      if (json.isNull("especie")) {
        objProxy.realmSet$especie(null);
      } else {
        // The nested object is created or updated with the same update flag, and the returned
        // managed object is then linked.
        EspecieRealm especieObj = br_com_calvedex_modelRealm_EspecieRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("especie"), update);
        objProxy.realmSet$especie(especieObj);
      }
    }
    if (json.has("medicationType")) {
      if (json.isNull("medicationType")) {
        objProxy.realmSet$medicationType(null);
      } else {
        // Same as especie: recursion into the MedicationTypeRealm proxy, then linking the result.
        MedicationTypeRealm medicationTypeObj = br_com_calvedex_modelRealm_MedicationTypeRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("medicationType"), update);
        objProxy.realmSet$medicationType(medicationTypeObj);
      }
    }
    return obj;
  }

  /**
   * Streams one JSON object into a new unmanaged MedicationRealm and then copies it into the realm
   * with copyToRealm, which provides the row. The reader must be positioned at the start of an
   * object, and it ends just past that object.
   */
  public static br.com.calvedex.modelRealm.MedicationRealm createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    final br.com.calvedex.modelRealm.MedicationRealm obj = new br.com.calvedex.modelRealm.MedicationRealm();
    final br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface objProxy = (br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) obj;
    // Tracks whether oid appeared at all, whether or not its value was null, since the key check
    // can only run after the whole object has been read.
    boolean hasOid = false;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("oid")) {
        // Each field peeks at the next token so a JSON null can be consumed with skipValue and
        // mapped to a Java null instead of failing a typed read.
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$oid((long) reader.nextLong());
        } else {
          reader.skipValue();
          objProxy.realmSet$oid(null);
        }
        hasOid = true;
      } else if (name.equals("code")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$code((long) reader.nextLong());
        } else {
          reader.skipValue();
          objProxy.realmSet$code(null);
        }
      } else if (name.equals("description")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$description((java.lang.String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$description(null);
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
          long timestamp = reader.nextLong();
          // Only non-negative numeric timestamps are applied; for example -1 leaves the field
          // untouched, while 0 sets the epoch.
          if (timestamp > -1) {
            objProxy.realmSet$dateOfModification(new java.util.Date(timestamp));
          }
        } else {
          // Any token other than null or a number is read as a string and parsed as a date.
          objProxy.realmSet$dateOfModification(JsonUtils.stringToDate(reader.nextString()));
        }
      } else if (name.equals("ableToUpload")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$ableToUpload((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$ableToUpload(null);
        }
      } else if (name.equals("especie")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$especie(null);
        } else {
          // The nested proxy reads the whole nested object from the same reader, leaving it
          // positioned at the next key of this object.
          EspecieRealm especieObj = br_com_calvedex_modelRealm_EspecieRealmRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$especie(especieObj);
        }
      } else if (name.equals("medicationType")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$medicationType(null);
        } else {
          MedicationTypeRealm medicationTypeObj = br_com_calvedex_modelRealm_MedicationTypeRealmRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$medicationType(medicationTypeObj);
        }
      } else {
        // Unknown keys are skipped value and all, so the reader stays aligned with the following
        // name.
        reader.skipValue();
      }
    }
    reader.endObject();
    // Checked after endObject so that oid may appear anywhere among the keys.
    if (!hasOid) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'oid'.");
    }
    // The object built so far is unmanaged; the managed copy returned here is the one that lives
    // in the realm.
    return realm.copyToRealm(obj);
  }

  /**
   * Creates an accessor bound to an existing row, with defaults off and no excluded fields, by
   * filling the thread's object context around the constructor call.
   */
  private static br_com_calvedex_modelRealm_MedicationRealmRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    // The new accessor is bound to the given row without accepting default values
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(br.com.calvedex.modelRealm.MedicationRealm.class), false, Collections.<String>emptyList());
    io.realm.br_com_calvedex_modelRealm_MedicationRealmRealmProxy obj = new io.realm.br_com_calvedex_modelRealm_MedicationRealmRealmProxy();
    // The context is cleared at once so later proxy constructions on this thread do not pick up
    // this row.
    objectContext.clear();
    return obj;
  }

  /**
   * Returns a managed MedicationRealm for the given object: the object itself if it already
   * belongs to this realm's file, the cached copy if this import has already handled it, an
   * updated existing row if update is true and the key matches, and otherwise a new row built by
   * copy.
   */
  public static br.com.calvedex.modelRealm.MedicationRealm copyOrUpdate(Realm realm, MedicationRealmColumnInfo columnInfo, br.com.calvedex.modelRealm.MedicationRealm object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
      // Objects managed by a Realm instance on another thread are rejected, because their rows
      // must not be read from this thread.
      if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
      }
      // An object already managed by a realm with the same file path is returned as is, with no
      // copy.
      if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to their managed results for this whole call tree, so an
    // object reached twice returns one row.
    RealmObjectProxy cachedObject = cache.get(object);
    if (cachedObject != null) {
      return (br.com.calvedex.modelRealm.MedicationRealm) cachedObject;
    }

    br.com.calvedex.modelRealm.MedicationRealm realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(br.com.calvedex.modelRealm.MedicationRealm.class);
      long pkColumnIndex = columnInfo.oidIndex;
      long rowIndex = Table.NO_MATCH;
      // The key is read through the proxy interface so that managed and unmanaged sources are
      // treated alike.
      Object primaryKeyValue = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) object).realmGet$oid();
      if (primaryKeyValue == null) {
        rowIndex = table.findFirstNull(pkColumnIndex);
      } else {
        rowIndex = table.findFirstLong(pkColumnIndex, ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) object).realmGet$oid());
      }
      // No row with this key means the object has to be created, so the call falls through to copy
      // instead of update.
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new io.realm.br_com_calvedex_modelRealm_MedicationRealmRealmProxy();
          // Cached before update runs so that links leading back to this object resolve to this
          // row rather than recursing again.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }
    // Note that copy still receives the original update flag, so linked objects are themselves
    // updated by key when asked.
    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Creates a new row from an unmanaged object: scalar fields first through OsObjectBuilder, then
   * the row, then the links set through the proxy's setters.
   */
  public static br.com.calvedex.modelRealm.MedicationRealm copy(Realm realm, MedicationRealmColumnInfo columnInfo, br.com.calvedex.modelRealm.MedicationRealm newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // A source object already copied during this operation returns its earlier result, so no
    // second row is made.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (br.com.calvedex.modelRealm.MedicationRealm) cachedRealmObject;
    }

    br.com.calvedex.modelRealm.MedicationRealm realmObject = null;
    br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface unmanagedSource = (br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) newObject;
    Table table = realm.getTable(br.com.calvedex.modelRealm.MedicationRealm.class);
    // The builder collects column values and writes them in one step; the flags passed in are
    // forwarded to it unchanged.
    OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

    // Add all non-"object reference" fields
    builder.addInteger(columnInfo.oidIndex, unmanagedSource.realmGet$oid());
    builder.addInteger(columnInfo.codeIndex, unmanagedSource.realmGet$code());
    builder.addString(columnInfo.descriptionIndex, unmanagedSource.realmGet$description());
    builder.addBoolean(columnInfo.activeIndex, unmanagedSource.realmGet$active());
    builder.addDate(columnInfo.dateOfModificationIndex, unmanagedSource.realmGet$dateOfModification());
    builder.addBoolean(columnInfo.ableToUploadIndex, unmanagedSource.realmGet$ableToUpload());

    // Create the underlying object and cache it before setting any object references
    // This will allow us to break any circular dependencies by using the object cache.
    Row row = builder.createNewObject();
    // The accessor is bound to the new row before links are set, because the link setters below
    // write through its proxyState.
    realmObject = newProxyInstance(realm, row);
    // Caching happens before any link is followed, so if a linked object points back here, its
    // copy finds this row in the cache instead of looping.
    cache.put(newObject, (RealmObjectProxy) realmObject);


    // Finally add all fields that reference other Realm Objects
    EspecieRealm especieObj = unmanagedSource.realmGet$especie();
    if (especieObj == null) {
      ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) realmObject).realmSet$especie(null);
    } else {
      EspecieRealm cacheespecie = (EspecieRealm) cache.get(especieObj);
      if (cacheespecie != null) {
        ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) realmObject).realmSet$especie(cacheespecie);
      } else {
        ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) realmObject).realmSet$especie(br_com_calvedex_modelRealm_EspecieRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_EspecieRealmRealmProxy.EspecieRealmColumnInfo) realm.getSchema().getColumnInfo(EspecieRealm.class), especieObj, update, cache, flags));
      }
    }

    // Same three-way handling as especie, using the MedicationTypeRealm proxy.
    MedicationTypeRealm medicationTypeObj = unmanagedSource.realmGet$medicationType();
    if (medicationTypeObj == null) {
      ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) realmObject).realmSet$medicationType(null);
    } else {
      MedicationTypeRealm cachemedicationType = (MedicationTypeRealm) cache.get(medicationTypeObj);
      if (cachemedicationType != null) {
        ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) realmObject).realmSet$medicationType(cachemedicationType);
      } else {
        ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) realmObject).realmSet$medicationType(br_com_calvedex_modelRealm_MedicationTypeRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_MedicationTypeRealmRealmProxy.MedicationTypeRealmColumnInfo) realm.getSchema().getColumnInfo(MedicationTypeRealm.class), medicationTypeObj, update, cache, flags));
      }
    }

    return realmObject;
  }

  /**
   * Writes one object straight into the table through native calls and returns its row index,
   * without creating an accessor. An object already managed by this realm's file returns its own
   * row index; a key that already exists throws through throwDuplicatePrimaryKeyException. Null
   * scalar fields and null links are not written, leaving the new row's initial values.
   */
  public static long insert(Realm realm, br.com.calvedex.modelRealm.MedicationRealm object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getTable(br.com.calvedex.modelRealm.MedicationRealm.class);
    long tableNativePtr = table.getNativePtr();
    MedicationRealmColumnInfo columnInfo = (MedicationRealmColumnInfo) realm.getSchema().getColumnInfo(br.com.calvedex.modelRealm.MedicationRealm.class);
    long pkColumnIndex = columnInfo.oidIndex;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) object).realmGet$oid();
    if (primaryKeyValue == null) {
      // A null key is matched against rows whose key is null, so two objects with null oid count
      // as duplicates here.
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) object).realmGet$oid());
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) object).realmGet$oid());
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The row index is cached before links are followed so that cyclic references find it rather
    // than recursing.
    cache.put(object, rowIndex);
    Number realmGet$code = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface)object).realmGet$code();
    if (realmGet$code != null) {
      // Unlike copy, each column is written directly by table pointer, column and row index; the
      // trailing false marks the write as not a default.
      Table.nativeSetLong(tableNativePtr, columnInfo.codeIndex, rowIndex, realmGet$code.longValue(), false);
    }
    String realmGet$description = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface)object).realmGet$description();
    if (realmGet$description != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
    }
    Boolean realmGet$active = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface)object).realmGet$active();
    if (realmGet$active != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, realmGet$active, false);
    }
    java.util.Date realmGet$dateOfModification = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface)object).realmGet$dateOfModification();
    if (realmGet$dateOfModification != null) {
      // Dates are stored as milliseconds from getTime.
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, realmGet$dateOfModification.getTime(), false);
    }
    Boolean realmGet$ableToUpload = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface)object).realmGet$ableToUpload();
    if (realmGet$ableToUpload != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, realmGet$ableToUpload, false);
    }

    EspecieRealm especieObj = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) object).realmGet$especie();
    if (especieObj != null) {
      Long cacheespecie = cache.get(especieObj);
      if (cacheespecie == null) {
        // A linked object not yet in the cache is inserted through its own class, and the row
        // index that comes back is stored as the link.
        cacheespecie = br_com_calvedex_modelRealm_EspecieRealmRealmProxy.insert(realm, especieObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.especieIndex, rowIndex, cacheespecie, false);
    }

    MedicationTypeRealm medicationTypeObj = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) object).realmGet$medicationType();
    if (medicationTypeObj != null) {
      Long cachemedicationType = cache.get(medicationTypeObj);
      if (cachemedicationType == null) {
        cachemedicationType = br_com_calvedex_modelRealm_MedicationTypeRealmRealmProxy.insert(realm, medicationTypeObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.medicationTypeIndex, rowIndex, cachemedicationType, false);
    }
    return rowIndex;
  }

  /**
   * Batch form of insert with one table lookup shared by all objects. Objects already in the cache
   * are skipped, so an object repeated in the iterator, or already written as someone's link, is
   * handled once.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(br.com.calvedex.modelRealm.MedicationRealm.class);
    long tableNativePtr = table.getNativePtr();
    MedicationRealmColumnInfo columnInfo = (MedicationRealmColumnInfo) realm.getSchema().getColumnInfo(br.com.calvedex.modelRealm.MedicationRealm.class);
    long pkColumnIndex = columnInfo.oidIndex;
    br.com.calvedex.modelRealm.MedicationRealm object = null;
    while (objects.hasNext()) {
      object = (br.com.calvedex.modelRealm.MedicationRealm) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          // An object managed by this realm's file is only recorded in the cache, so later links
          // to it resolve to its existing row.
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
        } else {
          long rowIndex = Table.NO_MATCH;
          Object primaryKeyValue = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) object).realmGet$oid();
          if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
          } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) object).realmGet$oid());
          }
          if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) object).realmGet$oid());
          } else {
            // Same duplicate-key rule as the single-object insert: a matching row aborts the batch
            // with an exception.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
          }
          cache.put(object, rowIndex);
          Number realmGet$code = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface)object).realmGet$code();
          if (realmGet$code != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.codeIndex, rowIndex, realmGet$code.longValue(), false);
          }
          String realmGet$description = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface)object).realmGet$description();
          if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
          }
          Boolean realmGet$active = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface)object).realmGet$active();
          if (realmGet$active != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, realmGet$active, false);
          }
          java.util.Date realmGet$dateOfModification = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface)object).realmGet$dateOfModification();
          if (realmGet$dateOfModification != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, realmGet$dateOfModification.getTime(), false);
          }
          Boolean realmGet$ableToUpload = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface)object).realmGet$ableToUpload();
          if (realmGet$ableToUpload != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, realmGet$ableToUpload, false);
          }

          EspecieRealm especieObj = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) object).realmGet$especie();
          if (especieObj != null) {
            Long cacheespecie = cache.get(especieObj);
            if (cacheespecie == null) {
              cacheespecie = br_com_calvedex_modelRealm_EspecieRealmRealmProxy.insert(realm, especieObj, cache);
            }
            // Here the link is set through the Table object rather than the native static call,
            // with the same column, row and target arguments.
            table.setLink(columnInfo.especieIndex, rowIndex, cacheespecie, false);
          }

          MedicationTypeRealm medicationTypeObj = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) object).realmGet$medicationType();
          if (medicationTypeObj != null) {
            Long cachemedicationType = cache.get(medicationTypeObj);
            if (cachemedicationType == null) {
              cachemedicationType = br_com_calvedex_modelRealm_MedicationTypeRealmRealmProxy.insert(realm, medicationTypeObj, cache);
            }
            table.setLink(columnInfo.medicationTypeIndex, rowIndex, cachemedicationType, false);
          }
        }
      }
    }
  }

  /**
   * Like insert, but an existing row with the same key is reused rather than rejected, and every
   * column is rewritten. For example, if the stored row has code 7 and the object's code is null,
   * code is set to null, so the row ends up matching the object field by field.
   */
  public static long insertOrUpdate(Realm realm, br.com.calvedex.modelRealm.MedicationRealm object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getTable(br.com.calvedex.modelRealm.MedicationRealm.class);
    long tableNativePtr = table.getNativePtr();
    MedicationRealmColumnInfo columnInfo = (MedicationRealmColumnInfo) realm.getSchema().getColumnInfo(br.com.calvedex.modelRealm.MedicationRealm.class);
    long pkColumnIndex = columnInfo.oidIndex;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) object).realmGet$oid();
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) object).realmGet$oid());
    }
    if (rowIndex == Table.NO_MATCH) {
      // Only a missing key creates a row; otherwise rowIndex stays on the existing row, which is
      // then overwritten.
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) object).realmGet$oid());
    }
    cache.put(object, rowIndex);
    Number realmGet$code = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface)object).realmGet$code();
    if (realmGet$code != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.codeIndex, rowIndex, realmGet$code.longValue(), false);
    } else {
      // Writing null explicitly matters here: skipping it, as insert does, would leave the old
      // value of an updated row in place.
      Table.nativeSetNull(tableNativePtr, columnInfo.codeIndex, rowIndex, false);
    }
    String realmGet$description = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface)object).realmGet$description();
    if (realmGet$description != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
    }
    Boolean realmGet$active = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface)object).realmGet$active();
    if (realmGet$active != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, realmGet$active, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.activeIndex, rowIndex, false);
    }
    java.util.Date realmGet$dateOfModification = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface)object).realmGet$dateOfModification();
    if (realmGet$dateOfModification != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, realmGet$dateOfModification.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, false);
    }
    Boolean realmGet$ableToUpload = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface)object).realmGet$ableToUpload();
    if (realmGet$ableToUpload != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, realmGet$ableToUpload, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, false);
    }

    EspecieRealm especieObj = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) object).realmGet$especie();
    if (especieObj != null) {
      Long cacheespecie = cache.get(especieObj);
      if (cacheespecie == null) {
        // Linked objects are also inserted or updated by their own key, not just inserted.
        cacheespecie = br_com_calvedex_modelRealm_EspecieRealmRealmProxy.insertOrUpdate(realm, especieObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.especieIndex, rowIndex, cacheespecie, false);
    } else {
      // A null link clears any stored link on a reused row.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.especieIndex, rowIndex);
    }

    MedicationTypeRealm medicationTypeObj = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) object).realmGet$medicationType();
    if (medicationTypeObj != null) {
      Long cachemedicationType = cache.get(medicationTypeObj);
      if (cachemedicationType == null) {
        cachemedicationType = br_com_calvedex_modelRealm_MedicationTypeRealmRealmProxy.insertOrUpdate(realm, medicationTypeObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.medicationTypeIndex, rowIndex, cachemedicationType, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.medicationTypeIndex, rowIndex);
    }
    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate: the same per-object logic, with the table, pointer and column
   * info looked up once and objects already in the cache skipped.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(br.com.calvedex.modelRealm.MedicationRealm.class);
    long tableNativePtr = table.getNativePtr();
    MedicationRealmColumnInfo columnInfo = (MedicationRealmColumnInfo) realm.getSchema().getColumnInfo(br.com.calvedex.modelRealm.MedicationRealm.class);
    long pkColumnIndex = columnInfo.oidIndex;
    br.com.calvedex.modelRealm.MedicationRealm object = null;
    while (objects.hasNext()) {
      object = (br.com.calvedex.modelRealm.MedicationRealm) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
        } else {
          long rowIndex = Table.NO_MATCH;
          Object primaryKeyValue = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) object).realmGet$oid();
          if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
          } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) object).realmGet$oid());
          }
          if (rowIndex == Table.NO_MATCH) {
            // Existing keys keep their row, which the writes below then overwrite.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) object).realmGet$oid());
          }
          cache.put(object, rowIndex);
          Number realmGet$code = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface)object).realmGet$code();
          if (realmGet$code != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.codeIndex, rowIndex, realmGet$code.longValue(), false);
          } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.codeIndex, rowIndex, false);
          }
          String realmGet$description = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface)object).realmGet$description();
          if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
          } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
          }
          Boolean realmGet$active = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface)object).realmGet$active();
          if (realmGet$active != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, realmGet$active, false);
          } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.activeIndex, rowIndex, false);
          }
          java.util.Date realmGet$dateOfModification = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface)object).realmGet$dateOfModification();
          if (realmGet$dateOfModification != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, realmGet$dateOfModification.getTime(), false);
          } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, false);
          }
          Boolean realmGet$ableToUpload = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface)object).realmGet$ableToUpload();
          if (realmGet$ableToUpload != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, realmGet$ableToUpload, false);
          } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, false);
          }

          EspecieRealm especieObj = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) object).realmGet$especie();
          if (especieObj != null) {
            Long cacheespecie = cache.get(especieObj);
            if (cacheespecie == null) {
              cacheespecie = br_com_calvedex_modelRealm_EspecieRealmRealmProxy.insertOrUpdate(realm, especieObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.especieIndex, rowIndex, cacheespecie, false);
          } else {
            // Clears the link on a reused row when the object has none, so stale links do not
            // survive.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.especieIndex, rowIndex);
          }

          MedicationTypeRealm medicationTypeObj = ((br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) object).realmGet$medicationType();
          if (medicationTypeObj != null) {
            Long cachemedicationType = cache.get(medicationTypeObj);
            if (cachemedicationType == null) {
              cachemedicationType = br_com_calvedex_modelRealm_MedicationTypeRealmRealmProxy.insertOrUpdate(realm, medicationTypeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.medicationTypeIndex, rowIndex, cachemedicationType, false);
          } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.medicationTypeIndex, rowIndex);
          }
        }
      }
    }
  }

  /**
   * Builds an unmanaged copy of a managed object, following links down to maxDepth. Starting at
   * depth 0 with maxDepth 1, the root and its two linked objects are copied, but the links of
   * those linked objects come back null because their depth 2 exceeds 1. The cache keeps one copy
   * per source object, so shared or cyclic references stay shared.
   */
  public static br.com.calvedex.modelRealm.MedicationRealm createDetachedCopy(br.com.calvedex.modelRealm.MedicationRealm realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Beyond the depth limit, or for a null link, the result is null, which the caller stores as
    // an empty link.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    br.com.calvedex.modelRealm.MedicationRealm unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new br.com.calvedex.modelRealm.MedicationRealm();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (br.com.calvedex.modelRealm.MedicationRealm) cachedObject.object;
      }
      unmanagedObject = (br.com.calvedex.modelRealm.MedicationRealm) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface unmanagedCopy = (br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) unmanagedObject;
    br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface realmSource = (br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) realmObject;
    // The copy is a plain MedicationRealm, so these setters act on the unmanaged object, not on a
    // row.
    unmanagedCopy.realmSet$oid(realmSource.realmGet$oid());
    unmanagedCopy.realmSet$code(realmSource.realmGet$code());
    unmanagedCopy.realmSet$description(realmSource.realmGet$description());
    unmanagedCopy.realmSet$active(realmSource.realmGet$active());
    unmanagedCopy.realmSet$dateOfModification(realmSource.realmGet$dateOfModification());
    unmanagedCopy.realmSet$ableToUpload(realmSource.realmGet$ableToUpload());

    // Deep copy of especie
    unmanagedCopy.realmSet$especie(br_com_calvedex_modelRealm_EspecieRealmRealmProxy.createDetachedCopy(realmSource.realmGet$especie(), currentDepth + 1, maxDepth, cache));

    // Deep copy of medicationType
    unmanagedCopy.realmSet$medicationType(br_com_calvedex_modelRealm_MedicationTypeRealmRealmProxy.createDetachedCopy(realmSource.realmGet$medicationType(), currentDepth + 1, maxDepth, cache));

    return unmanagedObject;
  }

  /**
   * Overwrites the row behind realmObject with every field of newObject, links included, in a
   * single updateExistingObject call. Linked objects not already in the cache are copied in or
   * updated by their key, with update forced to true.
   */
  static br.com.calvedex.modelRealm.MedicationRealm update(Realm realm, MedicationRealmColumnInfo columnInfo, br.com.calvedex.modelRealm.MedicationRealm realmObject, br.com.calvedex.modelRealm.MedicationRealm newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface realmObjectTarget = (br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) realmObject;
    br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface realmObjectSource = (br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface) newObject;
    Table table = realm.getTable(br.com.calvedex.modelRealm.MedicationRealm.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
    // The key is written too, but because realmObject was found by this same key in copyOrUpdate,
    // its value does not change.
    builder.addInteger(columnInfo.oidIndex, realmObjectSource.realmGet$oid());
    builder.addInteger(columnInfo.codeIndex, realmObjectSource.realmGet$code());
    builder.addString(columnInfo.descriptionIndex, realmObjectSource.realmGet$description());
    builder.addBoolean(columnInfo.activeIndex, realmObjectSource.realmGet$active());
    builder.addDate(columnInfo.dateOfModificationIndex, realmObjectSource.realmGet$dateOfModification());
    builder.addBoolean(columnInfo.ableToUploadIndex, realmObjectSource.realmGet$ableToUpload());

    EspecieRealm especieObj = realmObjectSource.realmGet$especie();
    if (especieObj == null) {
      // A null link in the source clears the stored link, so the row ends up matching newObject
      // exactly.
      builder.addNull(columnInfo.especieIndex);
    } else {
      EspecieRealm cacheespecie = (EspecieRealm) cache.get(especieObj);
      if (cacheespecie != null) {
        // A cached entry is the managed counterpart already produced in this operation, so it is
        // linked without copying again.
        builder.addObject(columnInfo.especieIndex, cacheespecie);
      } else {
        builder.addObject(columnInfo.especieIndex, br_com_calvedex_modelRealm_EspecieRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_EspecieRealmRealmProxy.EspecieRealmColumnInfo) realm.getSchema().getColumnInfo(EspecieRealm.class), especieObj, true, cache, flags));
      }
    }

    MedicationTypeRealm medicationTypeObj = realmObjectSource.realmGet$medicationType();
    if (medicationTypeObj == null) {
      builder.addNull(columnInfo.medicationTypeIndex);
    } else {
      MedicationTypeRealm cachemedicationType = (MedicationTypeRealm) cache.get(medicationTypeObj);
      if (cachemedicationType != null) {
        builder.addObject(columnInfo.medicationTypeIndex, cachemedicationType);
      } else {
        builder.addObject(columnInfo.medicationTypeIndex, br_com_calvedex_modelRealm_MedicationTypeRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_MedicationTypeRealmRealmProxy.MedicationTypeRealmColumnInfo) realm.getSchema().getColumnInfo(MedicationTypeRealm.class), medicationTypeObj, true, cache, flags));
      }
    }

    // The collected values are written to the existing row matched by key; nothing is written to
    // the row before this call.
    builder.updateExistingObject();
    // The same bound accessor is returned, now reflecting the new values.
    return realmObject;
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Identifies the object by realm file path, table name and row index, so two accessors bound to
   * the same row get the same hash. The row index is folded into an int by XOR-ing its high and
   * low halves; for example, index 5 has zero high bits and adds 5.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getIndex();

    int result = 17;
    // Starts at 17 and multiplies by 31 before adding each part, so the three parts affect the
    // result in order.
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Returns the class name under which the schema registers this model, the same name used in
   * createExpectedObjectSchemaInfo and MedicationRealmColumnInfo.
   */
  public static String getSimpleClassName() {
    return "MedicationRealm";
  }

  /**
   * Exposes that same internal class name as a compile-time constant.
   */
  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "MedicationRealm";
  }

}
