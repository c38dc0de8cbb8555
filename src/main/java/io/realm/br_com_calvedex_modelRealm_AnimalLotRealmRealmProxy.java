/*
 * Binds the AnimalLotRealm model to a row of the "AnimalLotRealm" table, so every field read and
 * write becomes a call on that row, and supplies the static entry points the Realm runtime uses to
 * import, copy, insert and detach such objects. A nested column-info class resolves each field's
 * column index from the schema, and the accessors and static helpers all read those indexes.
 * Import paths (JSON object, JSON stream, copyOrUpdate, insert, insertOrUpdate) find or create a
 * row by the "oid" primary key, write the scalar fields, and then recurse into the type, farm and
 * animals links through the neighbouring proxy classes. All of them share an identity cache so
 * that each source object is written once. Proxies are only constructed while the thread's object
 * context holds the target row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalLotTypeRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.FarmRealm;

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
 * Extends the model so callers keep working with AnimalLotRealm. Each instance is bound to one row
 * through proxyState, and the setters check proxyState's construction flag to tell values assigned
 * by field initializers apart from later writes.
 */
public class br_com_calvedex_modelRealm_AnimalLotRealmRealmProxy extends AnimalLotRealm
    implements RealmObjectProxy, br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface {

  /**
   * Holds one column index per persisted field plus the highest column index; super(10) sizes the
   * base for the ten fields registered below. The indexes come from the live schema rather than
   * being fixed, so every accessor must read them from this object.
   */
  static final class AnimalLotRealmColumnInfo extends ColumnInfo {
    long oidIndex;
    long codeIndex;
    long activeIndex;
    long descriptionIndex;
    long nameIndex;
    long typeIndex;
    long dateOfModificationIndex;
    long ableToUploadIndex;
    long farmIndex;
    long animalsIndex;
    /**
     * Upper bound passed to OsObjectBuilder in copy and update, so the builder can address any
     * column index up to this one.
     */
    long maxColumnIndexValue;

    /**
     * Looks up the table by its internal class name and records each field under the same Java and
     * column name. The names must match those registered in createExpectedObjectSchemaInfo, since
     * both describe the same table.
     */
    AnimalLotRealmColumnInfo(OsSchemaInfo schemaInfo) {
      super(10);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AnimalLotRealm");
      this.oidIndex = addColumnDetails("oid", "oid", objectSchemaInfo);
      this.codeIndex = addColumnDetails("code", "code", objectSchemaInfo);
      this.activeIndex = addColumnDetails("active", "active", objectSchemaInfo);
      this.descriptionIndex = addColumnDetails("description", "description", objectSchemaInfo);
      this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
      this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
      this.dateOfModificationIndex = addColumnDetails("dateOfModification", "dateOfModification", objectSchemaInfo);
      this.ableToUploadIndex = addColumnDetails("ableToUpload", "ableToUpload", objectSchemaInfo);
      this.farmIndex = addColumnDetails("farm", "farm", objectSchemaInfo);
      this.animalsIndex = addColumnDetails("animals", "animals", objectSchemaInfo);
      this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
    }

    /**
     * Copy constructor used by copy(boolean). The base class receives the mutability flag, and
     * copy(src, this) then transfers the index fields, so the two methods must list the same
     * fields.
     */
    AnimalLotRealmColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new AnimalLotRealmColumnInfo(this, mutable);
    }

    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final AnimalLotRealmColumnInfo src = (AnimalLotRealmColumnInfo) rawSrc;
      final AnimalLotRealmColumnInfo dst = (AnimalLotRealmColumnInfo) rawDst;
      dst.oidIndex = src.oidIndex;
      dst.codeIndex = src.codeIndex;
      dst.activeIndex = src.activeIndex;
      dst.descriptionIndex = src.descriptionIndex;
      dst.nameIndex = src.nameIndex;
      dst.typeIndex = src.typeIndex;
      dst.dateOfModificationIndex = src.dateOfModificationIndex;
      dst.ableToUploadIndex = src.ableToUploadIndex;
      dst.farmIndex = src.farmIndex;
      dst.animalsIndex = src.animalsIndex;
      dst.maxColumnIndexValue = src.maxColumnIndexValue;
    }
  }

  /**
   * Built once when the class loads, and returned unchanged by getExpectedObjectSchemaInfo.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Null until realm$injectObjectContext runs. Every accessor dereferences both columnInfo and
   * proxyState, so using a proxy before injection would throw NullPointerException.
   */
  private AnimalLotRealmColumnInfo columnInfo;
  private ProxyState<AnimalLotRealm> proxyState;
  /**
   * Lazily created wrapper around the row's animals list, reused by later realmGet$animals calls
   * on this proxy.
   */
  private RealmList<AnimalRealm> animalsRealmList;

  /**
   * Each construction in this file happens while BaseRealm.objectContext holds a row. The body
   * assumes proxyState has already been filled by realm$injectObjectContext, and it ends the
   * construction phase; after that, setters write straight to the row instead of treating values
   * as defaults.
   */
  br_com_calvedex_modelRealm_AnimalLotRealmRealmProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (AnimalLotRealmColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @SuppressWarnings("cast")
  public Long realmGet$oid() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.oidIndex)) {
      return null;
    }
    return (Long) proxyState.getRow$realm().getLong(columnInfo.oidIndex);
  }

  /**
   * During construction any value is dropped, so a field initializer cannot assign a key; the key
   * is fixed by whoever creates the row. After construction every call throws, even when the value
   * equals the current key.
   */
  public void realmSet$oid(Long value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the primary key is always ignored.
      return;
    }

    // Primary key fields are not allowed to be changed after they are set.
    proxyState.getRealm$realm().checkIfValid();
    throw new RealmException("Primary key field 'oid' cannot be changed after object was created.");
  }

  @SuppressWarnings("cast")
  public Long realmGet$code() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.codeIndex)) {
      return null;
    }
    return (Long) proxyState.getRow$realm().getLong(columnInfo.codeIndex);
  }

  /**
   * Pattern shared by the nullable scalar setters. While under construction, the value is written
   * only if the context accepts defaults, through the table-level setter with its trailing flag
   * set to true. Afterwards the realm is validated and the row cell is either set or nulled.
   */
  public void realmSet$code(Long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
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

  @SuppressWarnings("cast")
  public Boolean realmGet$active() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.activeIndex);
  }

  /**
   * Required field: null is rejected with IllegalArgumentException in both phases. This includes a
   * null default during construction when defaults are accepted.
   */
  public void realmSet$active(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'active' to null.");
      } else {
        row.getTable().setBoolean(columnInfo.activeIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'active' to null.");
    } else {
      proxyState.getRow$realm().setBoolean(columnInfo.activeIndex, value);
    }
  }

  @SuppressWarnings("cast")
  public String realmGet$description() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descriptionIndex);
  }

  /**
   * Same rule as active: null throws, and a non-null string goes through the table setter during
   * construction or the row setter afterwards.
   */
  public void realmSet$description(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'description' to null.");
      } else {
        row.getTable().setString(columnInfo.descriptionIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'description' to null.");
    } else {
      proxyState.getRow$realm().setString(columnInfo.descriptionIndex, value);
    }
  }

  @SuppressWarnings("cast")
  public String realmGet$name() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
  }

  /**
   * Required string like description: null throws in both phases; otherwise the value is written
   * through the table during construction and through the row later.
   */
  public void realmSet$name(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
      } else {
        row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
    } else {
      proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
    }
  }

  /**
   * Link getter. A null link yields null; otherwise the linked row index is resolved through the
   * realm into a managed AnimalLotTypeRealm with no excluded fields.
   */
  public AnimalLotTypeRealm realmGet$type() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.typeIndex)) {
      return null;
    }
    return proxyState.getRealm$realm().get(AnimalLotTypeRealm.class, proxyState.getRow$realm().getLink(columnInfo.typeIndex), false, Collections.<String> emptyList());
  }

  /**
   * During construction the field is also skipped when the importer listed "type" as excluded, so
   * an initializer's default object is not copied in when the import will supply its own. An
   * unmanaged value is first copied into this realm, because the link column stores only the
   * target's row index, which is read from the managed proxy after checkValidObject.
   */
  public void realmSet$type(AnimalLotTypeRealm value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("type")) {
          return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
          value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
      }

      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.typeIndex);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.typeIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
      }
      return;
    }

    // Unlike the construction branch, no copy is made here. The value is passed to
    // checkValidObject and then read as a RealmObjectProxy to obtain its row index.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.typeIndex);
    } else {
      proxyState.checkValidObject(value);
      proxyState.getRow$realm().setLink(columnInfo.typeIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }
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
   * Nullable date setter following the same two-phase pattern as code.
   */
  public void realmSet$dateOfModification(Date value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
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
  public Boolean realmGet$ableToUpload() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.ableToUploadIndex)) {
      return null;
    }
    return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.ableToUploadIndex);
  }

  public void realmSet$ableToUpload(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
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
   * Same resolution as the type getter, targeting FarmRealm through the farm column.
   */
  public FarmRealm realmGet$farm() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.farmIndex)) {
      return null;
    }
    return proxyState.getRealm$realm().get(FarmRealm.class, proxyState.getRow$realm().getLink(columnInfo.farmIndex), false, Collections.<String> emptyList());
  }

  /**
   * Same rules as the type setter, with "farm" as the excluded name checked during construction.
   */
  public void realmSet$farm(FarmRealm value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("farm")) {
          return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
          value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
      }

      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.farmIndex);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.farmIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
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
     * The first call wraps the row's list column in a RealmList bound to this realm and caches it
     * in animalsRealmList. Later calls return that same wrapper, so changes made through it are
     * seen by every caller of this proxy.
     */
    public RealmList<AnimalRealm> realmGet$animals() {
      proxyState.getRealm$realm().checkIfValid();
      // use the cached value if available
      if (animalsRealmList != null) {
        return animalsRealmList;
      } else {
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.animalsIndex);
        animalsRealmList = new RealmList<AnimalRealm>(AnimalRealm.class, osList, proxyState.getRealm$realm());
        return animalsRealmList;
      }
    }

    /**
     * During construction, an unmanaged list is rebuilt as a new list whose unmanaged items are
     * first copied into the realm. This branch does not return; it falls through to the write
     * below. The write compares lengths. Example: with a stored [a,b], a new [c,d] gives two
     * setRow calls, a new [c] gives removeAll and then one addRow, and null leaves the list empty.
     */
    public void realmSet$animals(RealmList<AnimalRealm> value) {
      if (proxyState.isUnderConstruction()) {
        if (!proxyState.getAcceptDefaultValue$realm()) {
          return;
        }
        if (proxyState.getExcludeFields$realm().contains("animals")) {
          return;
        }
        if (value != null && !value.isManaged()) {
          final Realm realm = (Realm) proxyState.getRealm$realm();
          final RealmList<AnimalRealm> original = value;
          value = new RealmList<AnimalRealm>();
          for (AnimalRealm item : original) {
            if (item != null && !RealmObject.isManaged(item)) {
              item = realm.copyToRealm(item);
            }
            value.add(item);
          }
        }
      }

      proxyState.getRealm$realm().checkIfValid();
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.animalsIndex);
      if (value != null && value.size() == osList.size()) {
        // Lists of equal length are updated element by element.
        int objects = value.size();
        for (int i = 0; i < objects; i++) {
          AnimalRealm linkedObject = value.get(i);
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
          AnimalRealm linkedObject = value.get(i);
          proxyState.checkValidObject(linkedObject);
          osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
      }
    }

  /**
   * Declares the table layout the model expects. For addPersistedProperty the three flags are
   * primary key, indexed and required. So oid is the indexed primary key yet nullable; active,
   * description and name are required; and code, dateOfModification and ableToUpload are nullable.
   * The builder's 10 and 0 are the persisted and computed property counts.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AnimalLotRealm", 10, 0);
    builder.addPersistedProperty("oid", RealmFieldType.INTEGER, true, true, false);
    builder.addPersistedProperty("code", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("active", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("description", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, true);
    builder.addPersistedLinkProperty("type", RealmFieldType.OBJECT, "AnimalLotTypeRealm");
    builder.addPersistedProperty("dateOfModification", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("ableToUpload", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedLinkProperty("farm", RealmFieldType.OBJECT, "FarmRealm");
    builder.addPersistedLinkProperty("animals", RealmFieldType.LIST, "AnimalRealm");
    return builder.build();
  }

  /**
   * Returns the shared instance built at class load, not a new one.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Resolves column indexes against the given schema. The result is the column info later passed
   * to copyOrUpdate and copy.
   */
  public static AnimalLotRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new AnimalLotRealmColumnInfo(schemaInfo);
  }

  /**
   * Internal class name, the same string used in the schema builder and in the column lookup.
   */
  public static String getSimpleClassName() {
    return "AnimalLotRealm";
  }

  /**
   * Exposes the same internal name as a constant field.
   */
  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "AnimalLotRealm";
  }

  /**
   * Maps one JSONObject onto a managed object. With update=true it looks up an existing row by oid
   * and binds a proxy to it with defaults disabled. Otherwise, or when no row matches, it creates
   * a row with the key, listing any link fields present in the JSON as excluded so their defaults
   * are skipped. Each field present in the JSON is then set, and absent fields keep their current
   * or default values.
   */
  public static AnimalLotRealm createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
      throws JSONException {
    // A capacity of 3 fits the three link fields that can be excluded.
    final List<String> excludeFields = new ArrayList<String>(3);
    br_com_calvedex_modelRealm_AnimalLotRealmRealmProxy obj = null;
    if (update) {
      Table table = realm.getTable(AnimalLotRealm.class);
      AnimalLotRealmColumnInfo columnInfo = (AnimalLotRealmColumnInfo) realm.getSchema().getColumnInfo(AnimalLotRealm.class);
      long pkColumnIndex = columnInfo.oidIndex;
      long rowIndex = Table.NO_MATCH;
      // org.json's isNull is true both for an explicit null and for a missing key, so a JSON
      // without oid looks up the first row whose key is null.
      if (json.isNull("oid")) {
        rowIndex = table.findFirstNull(pkColumnIndex);
      } else {
        rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("oid"));
      }
      if (rowIndex != Table.NO_MATCH) {
        // The context is set only around the constructor call and cleared in finally, so a failed
        // construction does not leave this row in the thread's context.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(AnimalLotRealm.class), false, Collections.<String> emptyList());
          obj = new br_com_calvedex_modelRealm_AnimalLotRealmRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    if (obj == null) {
      if (json.has("type")) {
        excludeFields.add("type");
      }
      if (json.has("farm")) {
        excludeFields.add("farm");
      }
      if (json.has("animals")) {
        excludeFields.add("animals");
      }
      // Reached only on the creation path, so a missing "oid" throws IllegalArgumentException here
      // even though the update lookup above tolerated it.
      if (json.has("oid")) {
        if (json.isNull("oid")) {
          obj = (br_com_calvedex_modelRealm_AnimalLotRealmRealmProxy) realm.createObjectInternal(AnimalLotRealm.class, null, true, excludeFields);
        } else {
          obj = (br_com_calvedex_modelRealm_AnimalLotRealmRealmProxy) realm.createObjectInternal(AnimalLotRealm.class, json.getLong("oid"), true, excludeFields);
        }
      } else {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'oid'.");
      }
    }

    // From here obj is either the existing or the new proxy. Writes go through its setters, which
    // now write directly to the row because construction has finished.
    final br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface objProxy = (br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface) obj;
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
    if (json.has("description")) {
      if (json.isNull("description")) {
        objProxy.realmSet$description(null);
      } else {
        objProxy.realmSet$description((String) json.getString("description"));
      }
    }
    if (json.has("name")) {
      if (json.isNull("name")) {
        objProxy.realmSet$name(null);
      } else {
        objProxy.realmSet$name((String) json.getString("name"));
      }
    }
    // A nested object is imported with the same update flag through the linked class's JSON
    // importer and then linked; a JSON null clears the link.
    if (json.has("type")) {
      if (json.isNull("type")) {
        objProxy.realmSet$type(null);
      } else {
        AnimalLotTypeRealm typeObj = br_com_calvedex_modelRealm_AnimalLotTypeRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("type"), update);
        objProxy.realmSet$type(typeObj);
      }
    }
    if (json.has("dateOfModification")) {
      if (json.isNull("dateOfModification")) {
        objProxy.realmSet$dateOfModification(null);
      } else {
        // A string timestamp is parsed by JsonUtils.stringToDate. Any other value is read as a
        // long of epoch milliseconds, so 86400000 becomes one day after the epoch.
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
    if (json.has("farm")) {
      if (json.isNull("farm")) {
        objProxy.realmSet$farm(null);
      } else {
        FarmRealm farmObj = br_com_calvedex_modelRealm_FarmRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("farm"), update);
        objProxy.realmSet$farm(farmObj);
      }
    }
    if (json.has("animals")) {
      if (json.isNull("animals")) {
        objProxy.realmSet$animals(null);
      } else {
        // The existing list is cleared first, so the JSON array replaces the list rather than
        // extending it. Each element is imported with the same update flag and appended in array
        // order.
        objProxy.realmGet$animals().clear();
        JSONArray array = json.getJSONArray("animals");
        for (int i = 0; i < array.length(); i++) {
          AnimalRealm item = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          objProxy.realmGet$animals().add(item);
        }
      }
    }
    return obj;
  }

  /**
   * Streams one JSON object into an unmanaged AnimalLotRealm and hands it to copyToRealm at the
   * end. Unknown names are skipped. The "oid" key must appear, even as null, or
   * IllegalArgumentException is thrown after the object has been fully read.
   */
  public static AnimalLotRealm createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    boolean jsonHasPrimaryKey = false;
    final AnimalLotRealm obj = new AnimalLotRealm();
    final br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface objProxy = (br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface) obj;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("oid")) {
        // peek lets a JSON null be consumed with skipValue and mapped to a null key, instead of
        // passing a NULL token to nextLong.
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$oid((long) reader.nextLong());
        } else {
          reader.skipValue();
          objProxy.realmSet$oid(null);
        }
        jsonHasPrimaryKey = true;
      } else if (name.equals("code")) {
        if (reader.peek() != JsonToken.NULL) {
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
      } else if (name.equals("description")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$description((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$description(null);
        }
      } else if (name.equals("name")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$name((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$name(null);
        }
      } else if (name.equals("type")) {
        // A nested object is read from the same reader position by the linked class's stream
        // importer; a JSON null clears the link.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$type(null);
        } else {
          AnimalLotTypeRealm typeObj = br_com_calvedex_modelRealm_AnimalLotTypeRealmRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$type(typeObj);
        }
      } else if (name.equals("dateOfModification")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$dateOfModification(null);
        } else if (reader.peek() == JsonToken.NUMBER) {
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
      } else if (name.equals("farm")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$farm(null);
        } else {
          FarmRealm farmObj = br_com_calvedex_modelRealm_FarmRealmRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$farm(farmObj);
        }
      } else if (name.equals("animals")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$animals(null);
        } else {
          // A fresh unmanaged list is set first, and each array element is then imported and
          // appended through the getter, so elements keep array order. beginArray and endArray
          // bracket the loop to keep the reader aligned with the enclosing object.
          objProxy.realmSet$animals(new RealmList<AnimalRealm>());
          reader.beginArray();
          while (reader.hasNext()) {
            AnimalRealm item = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.createUsingJsonStream(realm, reader);
            objProxy.realmGet$animals().add(item);
          }
          reader.endArray();
        }
      } else {
        // Unknown keys are skipped whole, including any nested object or array under them.
        reader.skipValue();
      }
    }
    reader.endObject();
    // Checked only after endObject, so the primary key may appear anywhere in the object.
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'oid'.");
    }
    return realm.copyToRealm(obj);
  }

  /**
   * Binds a new proxy to an existing row with defaults disabled and no excluded fields. The
   * context is cleared right after construction.
   */
  private static br_com_calvedex_modelRealm_AnimalLotRealmRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    // Default values are ignored for the new proxy
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(AnimalLotRealm.class), false, Collections.<String>emptyList());
    br_com_calvedex_modelRealm_AnimalLotRealmRealmProxy obj = new br_com_calvedex_modelRealm_AnimalLotRealmRealmProxy();
    objectContext.clear();
    return obj;
  }

  /**
   * Entry point for copying or upserting a model object. A managed object from a realm on another
   * thread is rejected, and one already in a realm with the same path is returned unchanged. A
   * cache hit returns the proxy already produced for this source in the current operation. With
   * update=true an existing row with the same oid is overwritten through update; otherwise copy
   * creates a new row. Example: with update=true and oid 7 absent, canUpdate becomes false and
   * copy runs.
   */
  public static AnimalLotRealm copyOrUpdate(Realm realm, AnimalLotRealmColumnInfo columnInfo, AnimalLotRealm object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null) {
        BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
              " threads cannot be copied into this Realm instance.");
        }
        // A same path means the same realm file, so the managed object is returned as it is, with
        // no copy.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (AnimalLotRealm) cachedRealmObject;
    }

    AnimalLotRealm realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(AnimalLotRealm.class);
      long pkColumnIndex = columnInfo.oidIndex;
      long rowIndex = Table.NO_MATCH;
      Object primaryKeyValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface) object).realmGet$oid();
      if (primaryKeyValue == null) {
        rowIndex = table.findFirstNull(pkColumnIndex);
      } else {
        rowIndex = table.findFirstLong(pkColumnIndex, ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface) object).realmGet$oid());
      }
      if (rowIndex != Table.NO_MATCH) {
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new br_com_calvedex_modelRealm_AnimalLotRealmRealmProxy();
          // The proxy is cached before update runs, so links that point back to this object during
          // the update resolve to this proxy instead of recursing again.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      } else {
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
   * Creates a new row from an object not yet in this realm. Scalars, including the key, go into an
   * OsObjectBuilder, and createNewObject then makes the row. Each link or list item is taken from
   * the cache, or else produced by the linked class's copyOrUpdate with the same update flag and
   * flags.
   */
  public static AnimalLotRealm copy(Realm realm, AnimalLotRealmColumnInfo columnInfo, AnimalLotRealm newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (AnimalLotRealm) cachedRealmObject;
    }

    br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface realmObjectSource = (br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface) newObject;

    Table table = realm.getTable(AnimalLotRealm.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

    // Add all non-"object reference" fields
    builder.addInteger(columnInfo.oidIndex, realmObjectSource.realmGet$oid());
    builder.addInteger(columnInfo.codeIndex, realmObjectSource.realmGet$code());
    builder.addBoolean(columnInfo.activeIndex, realmObjectSource.realmGet$active());
    builder.addString(columnInfo.descriptionIndex, realmObjectSource.realmGet$description());
    builder.addString(columnInfo.nameIndex, realmObjectSource.realmGet$name());
    builder.addDate(columnInfo.dateOfModificationIndex, realmObjectSource.realmGet$dateOfModification());
    builder.addBoolean(columnInfo.ableToUploadIndex, realmObjectSource.realmGet$ableToUpload());

    // Create the underlying object and cache it before setting any object/objectlist references
    // This will allow us to break any circular dependencies by using the object cache.
    Row row = builder.createNewObject();
    // newProxyInstance binds the new row, and the proxy has finished construction, so the setters
    // below write straight to the row.
    br_com_calvedex_modelRealm_AnimalLotRealmRealmProxy realmObjectCopy = newProxyInstance(realm, row);
    cache.put(newObject, realmObjectCopy);

    // Finally add all fields that reference other Realm Objects, either directly or through a list
    AnimalLotTypeRealm typeObj = realmObjectSource.realmGet$type();
    if (typeObj == null) {
      realmObjectCopy.realmSet$type(null);
    } else {
      AnimalLotTypeRealm cachetypeObj = (AnimalLotTypeRealm) cache.get(typeObj);
      if (cachetypeObj != null) {
        realmObjectCopy.realmSet$type(cachetypeObj);
      } else {
        realmObjectCopy.realmSet$type(br_com_calvedex_modelRealm_AnimalLotTypeRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_AnimalLotTypeRealmRealmProxy.AnimalLotTypeRealmColumnInfo) realm.getSchema().getColumnInfo(AnimalLotTypeRealm.class), typeObj, update, cache, flags));
      }
    }

    FarmRealm farmObj = realmObjectSource.realmGet$farm();
    if (farmObj == null) {
      realmObjectCopy.realmSet$farm(null);
    } else {
      FarmRealm cachefarmObj = (FarmRealm) cache.get(farmObj);
      if (cachefarmObj != null) {
        realmObjectCopy.realmSet$farm(cachefarmObj);
      } else {
        realmObjectCopy.realmSet$farm(br_com_calvedex_modelRealm_FarmRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_FarmRealmRealmProxy.FarmRealmColumnInfo) realm.getSchema().getColumnInfo(FarmRealm.class), farmObj, update, cache, flags));
      }
    }

    // The target list is cleared and refilled in source order. A null source list leaves the new
    // row's list as it was created.
    RealmList<AnimalRealm> animalsList = realmObjectSource.realmGet$animals();
    if (animalsList != null) {
      RealmList<AnimalRealm> animalsRealmList = realmObjectCopy.realmGet$animals();
      animalsRealmList.clear();
      for (int i = 0; i < animalsList.size(); i++) {
        AnimalRealm animalsItem = animalsList.get(i);
        AnimalRealm cacheanimals = (AnimalRealm) cache.get(animalsItem);
        if (cacheanimals != null) {
          animalsRealmList.add(cacheanimals);
        } else {
          animalsRealmList.add(br_com_calvedex_modelRealm_AnimalRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_AnimalRealmRealmProxy.AnimalRealmColumnInfo) realm.getSchema().getColumnInfo(AnimalRealm.class), animalsItem, update, cache, flags));
        }
      }
    }

    return realmObjectCopy;
  }

  /**
   * Inserts one object without creating a proxy and returns its row index. An object already
   * managed by a realm at the same path just returns its own index. Otherwise a row is created for
   * the oid, or, if a row with that key (including a null key) exists,
   * Table.throwDuplicatePrimaryKeyException is called with the key. Only non-null fields are
   * written, so null values stay at the new row's initial values.
   */
  public static long insert(Realm realm, AnimalLotRealm object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getTable(AnimalLotRealm.class);
    long tableNativePtr = table.getNativePtr();
    AnimalLotRealmColumnInfo columnInfo = (AnimalLotRealmColumnInfo) realm.getSchema().getColumnInfo(AnimalLotRealm.class);
    long pkColumnIndex = columnInfo.oidIndex;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface) object).realmGet$oid();
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface) object).realmGet$oid());
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface) object).realmGet$oid());
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Cached right after the row exists and before any links are followed, so a linked object that
    // points back here reuses this row index instead of being inserted again.
    cache.put(object, rowIndex);
    Long codeValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$code();
    if (codeValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.codeIndex, rowIndex, codeValue, false);
    }
    Boolean activeValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$active();
    if (activeValue != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, activeValue, false);
    }
    String descriptionValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$description();
    if (descriptionValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, descriptionValue, false);
    }
    String nameValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$name();
    if (nameValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, nameValue, false);
    }

    // A linked object not yet in the cache is inserted recursively through the linked class's
    // insert, and the returned row index is stored as the link.
    AnimalLotTypeRealm typeObj = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$type();
    if (typeObj != null) {
      Long cachetypeObj = cache.get(typeObj);
      if (cachetypeObj == null) {
        cachetypeObj = br_com_calvedex_modelRealm_AnimalLotTypeRealmRealmProxy.insert(realm, typeObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.typeIndex, rowIndex, cachetypeObj, false);
    }

    Date dateOfModificationValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$dateOfModification();
    if (dateOfModificationValue != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, dateOfModificationValue.getTime(), false);
    }
    Boolean ableToUploadValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$ableToUpload();
    if (ableToUploadValue != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, ableToUploadValue, false);
    }

    FarmRealm farmObj = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$farm();
    if (farmObj != null) {
      Long cachefarmObj = cache.get(farmObj);
      if (cachefarmObj == null) {
        cachefarmObj = br_com_calvedex_modelRealm_FarmRealmRealmProxy.insert(realm, farmObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.farmIndex, rowIndex, cachefarmObj, false);
    }

    // Each list item is resolved to a row index the same way and appended in iteration order.
    RealmList<AnimalRealm> animalsList = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface) object).realmGet$animals();
    if (animalsList != null) {
      OsList animalsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.animalsIndex);
      for (AnimalRealm animalsItem : animalsList) {
        Long cacheanimals = cache.get(animalsItem);
        if (cacheanimals == null) {
          cacheanimals = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.insert(realm, animalsItem, cache);
        }
        animalsOsList.addRow(cacheanimals);
      }
    }

    return rowIndex;
  }

  /**
   * Batch form of insert, sharing one table lookup and one column info for the whole iterator.
   * Objects already in the cache are skipped, and managed objects from a realm at the same path
   * only have their row index cached. Every other object follows the same steps as the single
   * insert, except that links are written with table.setLink.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(AnimalLotRealm.class);
    long tableNativePtr = table.getNativePtr();
    AnimalLotRealmColumnInfo columnInfo = (AnimalLotRealmColumnInfo) realm.getSchema().getColumnInfo(AnimalLotRealm.class);
    long pkColumnIndex = columnInfo.oidIndex;
    AnimalLotRealm object = null;
    while (objects.hasNext()) {
      object = (AnimalLotRealm) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface) object).realmGet$oid();
        if (primaryKeyValue == null) {
          rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface) object).realmGet$oid());
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface) object).realmGet$oid());
        } else {
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Long codeValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$code();
        if (codeValue != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.codeIndex, rowIndex, codeValue, false);
        }
        Boolean activeValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$active();
        if (activeValue != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, activeValue, false);
        }
        String descriptionValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$description();
        if (descriptionValue != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, descriptionValue, false);
        }
        String nameValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$name();
        if (nameValue != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, nameValue, false);
        }

        AnimalLotTypeRealm typeObj = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$type();
        if (typeObj != null) {
          Long cachetypeObj = cache.get(typeObj);
          if (cachetypeObj == null) {
            cachetypeObj = br_com_calvedex_modelRealm_AnimalLotTypeRealmRealmProxy.insert(realm, typeObj, cache);
          }
          table.setLink(columnInfo.typeIndex, rowIndex, cachetypeObj, false);
        }

        Date dateOfModificationValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$dateOfModification();
        if (dateOfModificationValue != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, dateOfModificationValue.getTime(), false);
        }
        Boolean ableToUploadValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$ableToUpload();
        if (ableToUploadValue != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, ableToUploadValue, false);
        }

        FarmRealm farmObj = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$farm();
        if (farmObj != null) {
          Long cachefarmObj = cache.get(farmObj);
          if (cachefarmObj == null) {
            cachefarmObj = br_com_calvedex_modelRealm_FarmRealmRealmProxy.insert(realm, farmObj, cache);
          }
          table.setLink(columnInfo.farmIndex, rowIndex, cachefarmObj, false);
        }

        RealmList<AnimalRealm> animalsList = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface) object).realmGet$animals();
        if (animalsList != null) {
          OsList animalsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.animalsIndex);
          for (AnimalRealm animalsItem : animalsList) {
            Long cacheanimals = cache.get(animalsItem);
            if (cacheanimals == null) {
              cacheanimals = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.insert(realm, animalsItem, cache);
            }
            animalsOsList.addRow(cacheanimals);
          }
        }

      }
    }
  }

  /**
   * Like insert, but an existing row with the same oid is reused instead of rejected, and every
   * field is written. A null value clears the cell and a null link is nullified, so the row ends
   * up mirroring the object. Linked objects are upserted recursively through the linked classes'
   * insertOrUpdate.
   */
  public static long insertOrUpdate(Realm realm, AnimalLotRealm object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getTable(AnimalLotRealm.class);
    long tableNativePtr = table.getNativePtr();
    AnimalLotRealmColumnInfo columnInfo = (AnimalLotRealmColumnInfo) realm.getSchema().getColumnInfo(AnimalLotRealm.class);
    long pkColumnIndex = columnInfo.oidIndex;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface) object).realmGet$oid();
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface) object).realmGet$oid());
    }
    // A missing row is created with the key; a found row is reused, and all columns below are
    // overwritten.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface) object).realmGet$oid());
    }
    cache.put(object, rowIndex);
    Long codeValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$code();
    if (codeValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.codeIndex, rowIndex, codeValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.codeIndex, rowIndex, false);
    }
    Boolean activeValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$active();
    if (activeValue != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, activeValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.activeIndex, rowIndex, false);
    }
    String descriptionValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$description();
    if (descriptionValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, descriptionValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
    }
    String nameValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$name();
    if (nameValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, nameValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
    }

    AnimalLotTypeRealm typeObj = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$type();
    if (typeObj != null) {
      Long cachetypeObj = cache.get(typeObj);
      if (cachetypeObj == null) {
        cachetypeObj = br_com_calvedex_modelRealm_AnimalLotTypeRealmRealmProxy.insertOrUpdate(realm, typeObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.typeIndex, rowIndex, cachetypeObj, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.typeIndex, rowIndex);
    }

    Date dateOfModificationValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$dateOfModification();
    if (dateOfModificationValue != null) {
      Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, dateOfModificationValue.getTime(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, false);
    }
    Boolean ableToUploadValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$ableToUpload();
    if (ableToUploadValue != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, ableToUploadValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, false);
    }

    FarmRealm farmObj = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$farm();
    if (farmObj != null) {
      Long cachefarmObj = cache.get(farmObj);
      if (cachefarmObj == null) {
        cachefarmObj = br_com_calvedex_modelRealm_FarmRealmRealmProxy.insertOrUpdate(realm, farmObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.farmIndex, rowIndex, cachefarmObj, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.farmIndex, rowIndex);
    }

    // The list column is reconciled by length. Equal sizes overwrite each slot with setRow;
    // otherwise the list is emptied and refilled. Example: a stored list of 3 and an object list
    // of 3 give three setRow calls, while a null object list leaves the stored list empty.
    OsList animalsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.animalsIndex);
    RealmList<AnimalRealm> animalsList = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface) object).realmGet$animals();
    if (animalsList != null && animalsList.size() == animalsOsList.size()) {
      // Lists of equal length are updated element by element.
      int objectCount = animalsList.size();
      for (int i = 0; i < objectCount; i++) {
        AnimalRealm animalsItem = animalsList.get(i);
        Long cacheanimals = cache.get(animalsItem);
        if (cacheanimals == null) {
          cacheanimals = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.insertOrUpdate(realm, animalsItem, cache);
        }
        animalsOsList.setRow(i, cacheanimals);
      }
    } else {
      animalsOsList.removeAll();
      if (animalsList != null) {
        for (AnimalRealm animalsItem : animalsList) {
          Long cacheanimals = cache.get(animalsItem);
          if (cacheanimals == null) {
            cacheanimals = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.insertOrUpdate(realm, animalsItem, cache);
          }
          animalsOsList.addRow(cacheanimals);
        }
      }
    }

    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate over an iterator, with a shared table and column info. Cached
   * objects and managed objects from the same realm are handled as in the batch insert, and every
   * other object is upserted field by field.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(AnimalLotRealm.class);
    long tableNativePtr = table.getNativePtr();
    AnimalLotRealmColumnInfo columnInfo = (AnimalLotRealmColumnInfo) realm.getSchema().getColumnInfo(AnimalLotRealm.class);
    long pkColumnIndex = columnInfo.oidIndex;
    AnimalLotRealm object = null;
    while (objects.hasNext()) {
      object = (AnimalLotRealm) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface) object).realmGet$oid();
        if (primaryKeyValue == null) {
          rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface) object).realmGet$oid());
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface) object).realmGet$oid());
        }
        cache.put(object, rowIndex);
        Long codeValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$code();
        if (codeValue != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.codeIndex, rowIndex, codeValue, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.codeIndex, rowIndex, false);
        }
        Boolean activeValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$active();
        if (activeValue != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, activeValue, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.activeIndex, rowIndex, false);
        }
        String descriptionValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$description();
        if (descriptionValue != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, descriptionValue, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
        }
        String nameValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$name();
        if (nameValue != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, nameValue, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }

        AnimalLotTypeRealm typeObj = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$type();
        if (typeObj != null) {
          Long cachetypeObj = cache.get(typeObj);
          if (cachetypeObj == null) {
            cachetypeObj = br_com_calvedex_modelRealm_AnimalLotTypeRealmRealmProxy.insertOrUpdate(realm, typeObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.typeIndex, rowIndex, cachetypeObj, false);
        } else {
          Table.nativeNullifyLink(tableNativePtr, columnInfo.typeIndex, rowIndex);
        }

        Date dateOfModificationValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$dateOfModification();
        if (dateOfModificationValue != null) {
          Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, dateOfModificationValue.getTime(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.dateOfModificationIndex, rowIndex, false);
        }
        Boolean ableToUploadValue = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$ableToUpload();
        if (ableToUploadValue != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, ableToUploadValue, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.ableToUploadIndex, rowIndex, false);
        }

        FarmRealm farmObj = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface)object).realmGet$farm();
        if (farmObj != null) {
          Long cachefarmObj = cache.get(farmObj);
          if (cachefarmObj == null) {
            cachefarmObj = br_com_calvedex_modelRealm_FarmRealmRealmProxy.insertOrUpdate(realm, farmObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.farmIndex, rowIndex, cachefarmObj, false);
        } else {
          Table.nativeNullifyLink(tableNativePtr, columnInfo.farmIndex, rowIndex);
        }

        OsList animalsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.animalsIndex);
        RealmList<AnimalRealm> animalsList = ((br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface) object).realmGet$animals();
        if (animalsList != null && animalsList.size() == animalsOsList.size()) {
          // Lists of equal length are updated element by element.
          int objectCount = animalsList.size();
          for (int i = 0; i < objectCount; i++) {
            AnimalRealm animalsItem = animalsList.get(i);
            Long cacheanimals = cache.get(animalsItem);
            if (cacheanimals == null) {
              cacheanimals = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.insertOrUpdate(realm, animalsItem, cache);
            }
            animalsOsList.setRow(i, cacheanimals);
          }
        } else {
          animalsOsList.removeAll();
          if (animalsList != null) {
            for (AnimalRealm animalsItem : animalsList) {
              Long cacheanimals = cache.get(animalsItem);
              if (cacheanimals == null) {
                cacheanimals = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.insertOrUpdate(realm, animalsItem, cache);
              }
              animalsOsList.addRow(cacheanimals);
            }
          }
        }

      }
    }
  }

  /**
   * Builds an unmanaged copy by following links up to maxDepth. The cache maps each managed source
   * to its copy and the shallowest depth at which it was copied, so shared objects and cycles
   * reuse one copy. A source reached again at the same or a greater depth returns that copy.
   * Reached at a smaller depth, the same copy is refilled. Example: first seen at depth 2 and
   * later at depth 1 with maxDepth 3, its links are copied again starting at depth 2 instead of 3.
   */
  public static AnimalLotRealm createDetachedCopy(AnimalLotRealm realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
    // Past maxDepth, or for a null link, the result is null; this is how the depth limit cuts off
    // the graph.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    AnimalLotRealm unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new AnimalLotRealm();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (AnimalLotRealm)cachedObject.object;
      }
      unmanagedObject = (AnimalLotRealm)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface unmanagedCopy = (br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface) unmanagedObject;
    br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface realmSource = (br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface) realmObject;
    unmanagedCopy.realmSet$oid(realmSource.realmGet$oid());
    unmanagedCopy.realmSet$code(realmSource.realmGet$code());
    unmanagedCopy.realmSet$active(realmSource.realmGet$active());
    unmanagedCopy.realmSet$description(realmSource.realmGet$description());
    unmanagedCopy.realmSet$name(realmSource.realmGet$name());

    // Deep copy of type
    unmanagedCopy.realmSet$type(br_com_calvedex_modelRealm_AnimalLotTypeRealmRealmProxy.createDetachedCopy(realmSource.realmGet$type(), currentDepth + 1, maxDepth, cache));
    unmanagedCopy.realmSet$dateOfModification(realmSource.realmGet$dateOfModification());
    unmanagedCopy.realmSet$ableToUpload(realmSource.realmGet$ableToUpload());

    // Deep copy of farm
    unmanagedCopy.realmSet$farm(br_com_calvedex_modelRealm_FarmRealmRealmProxy.createDetachedCopy(realmSource.realmGet$farm(), currentDepth + 1, maxDepth, cache));

    // Deep copy of animals
    if (currentDepth == maxDepth) {
      unmanagedCopy.realmSet$animals(null);
    } else {
      RealmList<AnimalRealm> managedanimalsList = realmSource.realmGet$animals();
      RealmList<AnimalRealm> unmanagedanimalsList = new RealmList<AnimalRealm>();
      // The list is attached to the copy before it is filled.
      unmanagedCopy.realmSet$animals(unmanagedanimalsList);
      int nextDepth = currentDepth + 1;
      int size = managedanimalsList.size();
      for (int i = 0; i < size; i++) {
        AnimalRealm item = br_com_calvedex_modelRealm_AnimalRealmRealmProxy.createDetachedCopy(managedanimalsList.get(i), nextDepth, maxDepth, cache);
        unmanagedanimalsList.add(item);
      }
    }

    return unmanagedObject;
  }

  /**
   * Overwrites an existing row with every field of newObject, nulls included, by collecting them
   * in an OsObjectBuilder. Linked objects come from the cache or are upserted with update forced
   * to true. A null animals list is written as an empty list, which clears the stored list.
   * Returns the same managed proxy it was given.
   */
  static AnimalLotRealm update(Realm realm, AnimalLotRealmColumnInfo columnInfo, AnimalLotRealm realmObject, AnimalLotRealm newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface realmObjectTarget = (br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface) realmObject;
    br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface realmObjectSource = (br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface) newObject;
    Table table = realm.getTable(AnimalLotRealm.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

    builder.addInteger(columnInfo.oidIndex, realmObjectSource.realmGet$oid());
    builder.addInteger(columnInfo.codeIndex, realmObjectSource.realmGet$code());
    builder.addBoolean(columnInfo.activeIndex, realmObjectSource.realmGet$active());
    builder.addString(columnInfo.descriptionIndex, realmObjectSource.realmGet$description());
    builder.addString(columnInfo.nameIndex, realmObjectSource.realmGet$name());

    AnimalLotTypeRealm typeObj = realmObjectSource.realmGet$type();
    if (typeObj == null) {
      // A null link is passed as addNull, so the update clears it rather than keeping the old
      // target.
      builder.addNull(columnInfo.typeIndex);
    } else {
      AnimalLotTypeRealm cachetypeObj = (AnimalLotTypeRealm) cache.get(typeObj);
      if (cachetypeObj != null) {
        builder.addObject(columnInfo.typeIndex, cachetypeObj);
      } else {
        builder.addObject(columnInfo.typeIndex, br_com_calvedex_modelRealm_AnimalLotTypeRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_AnimalLotTypeRealmRealmProxy.AnimalLotTypeRealmColumnInfo) realm.getSchema().getColumnInfo(AnimalLotTypeRealm.class), typeObj, true, cache, flags));
      }
    }

    builder.addDate(columnInfo.dateOfModificationIndex, realmObjectSource.realmGet$dateOfModification());
    builder.addBoolean(columnInfo.ableToUploadIndex, realmObjectSource.realmGet$ableToUpload());

    FarmRealm farmObj = realmObjectSource.realmGet$farm();
    if (farmObj == null) {
      builder.addNull(columnInfo.farmIndex);
    } else {
      FarmRealm cachefarmObj = (FarmRealm) cache.get(farmObj);
      if (cachefarmObj != null) {
        builder.addObject(columnInfo.farmIndex, cachefarmObj);
      } else {
        builder.addObject(columnInfo.farmIndex, br_com_calvedex_modelRealm_FarmRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_FarmRealmRealmProxy.FarmRealmColumnInfo) realm.getSchema().getColumnInfo(FarmRealm.class), farmObj, true, cache, flags));
      }
    }

    RealmList<AnimalRealm> animalsList = realmObjectSource.realmGet$animals();
    if (animalsList != null) {
      RealmList<AnimalRealm> animalsManagedCopy = new RealmList<AnimalRealm>();
      for (int i = 0; i < animalsList.size(); i++) {
        AnimalRealm animalsItem = animalsList.get(i);
        AnimalRealm cacheanimals = (AnimalRealm) cache.get(animalsItem);
        if (cacheanimals != null) {
          animalsManagedCopy.add(cacheanimals);
        } else {
          animalsManagedCopy.add(br_com_calvedex_modelRealm_AnimalRealmRealmProxy.copyOrUpdate(realm, (br_com_calvedex_modelRealm_AnimalRealmRealmProxy.AnimalRealmColumnInfo) realm.getSchema().getColumnInfo(AnimalRealm.class), animalsItem, true, cache, flags));
        }
      }
      builder.addObjectList(columnInfo.animalsIndex, animalsManagedCopy);
    } else {
      builder.addObjectList(columnInfo.animalsIndex, new RealmList<AnimalRealm>());
    }

    // The values collected above are applied to the existing row here.
    builder.updateExistingObject();
    return realmObject;
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }
}
