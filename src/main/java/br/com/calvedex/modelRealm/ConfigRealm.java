/*
 * Realm-persisted configuration record keyed by oid. It holds app credentials, device and
 * environment details, a registration timestamp and a set of per-kind "last download" dates. The
 * class is plain state with getters and setters and no logic of its own. ConfigUpdater copies only
 * part of these fields into a Config model.
 */
package br.com.calvedex.modelRealm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class ConfigRealm extends RealmObject {

    /**
     * Realm uses this primary key to find the record. It cannot be changed once the object is
     * managed.
     */
    @PrimaryKey
    private Long oid;

    private Date dateOfLastCategoryDownload;
    private Date dateOfLastIdetifierTypeDownload;
    private Date dateOfLastMedicineDownload;
    private Date dateOfLastEventDownload;
    private Date dateOfLastPhatologyDownload;
    private Date dateOfLastBreedDownload;
    private Date dateOfLastLotDownload;
    private Date dateOfLastLotTypeDownload;
    private Date dateOfLastOutputTypeDownload;
    private Date dateOfLastParturitionTypeDownload;
    private Date dateOfLastWeighingTypeDownload;
    private Date dateOfLastUserDownload;
    private Date dateOfLastPersonDownload;
    private Date dateOfLastManagementDownload;

    @Required
    private Long registredTimestamp;
    @Required
    private String appSecret;
    @Required
    private String appKey;
    private Date dateOfLastDownload;
    @Required
    private String remoteUpdate;
    @Required
    private String deviceInfo;
    @Required
    private String environmentInfo;
    @Required
    private String environmentVersion;

    /**
     * Realm needs a public no-argument constructor to create instances. It leaves every field at
     * null.
     */
    public ConfigRealm() {
    }

    public Date getDateOfLastBreedDownload() {
        return dateOfLastBreedDownload;
    }

    /**
     * Like every setter here, calling this on an object already managed by Realm must happen
     * inside a write transaction. Otherwise Realm throws.
     */
    public void setDateOfLastBreedDownload(Date dateOfLastBreedDownload) {
        this.dateOfLastBreedDownload = dateOfLastBreedDownload;
    }

    public Date getDateOfLastPhatologyDownload() {
        return dateOfLastPhatologyDownload;
    }

    public void setDateOfLastPhatologyDownload(Date dateOfLastPhatologyDownload) {
        this.dateOfLastPhatologyDownload = dateOfLastPhatologyDownload;
    }

    public Date getDateOfLastCategoryDownload() {
        return dateOfLastCategoryDownload;
    }

    public void setDateOfLastCategoryDownload(Date dateOfLastCategoryDownload) {
        this.dateOfLastCategoryDownload = dateOfLastCategoryDownload;
    }

    public Date getDateOfLastIdetifierTypeDownload() {
        return dateOfLastIdetifierTypeDownload;
    }

    public void setDateOfLastIdetifierTypeDownload(Date dateOfLastIdetifierTypeDownload) {
        this.dateOfLastIdetifierTypeDownload = dateOfLastIdetifierTypeDownload;
    }

    public Date getDateOfLastMedicineDownload() {
        return dateOfLastMedicineDownload;
    }

    public void setDateOfLastMedicineDownload(Date dateOfLastMedicineDownload) {
        this.dateOfLastMedicineDownload = dateOfLastMedicineDownload;
    }

    public Date getDateOfLastEventDownload() {
        return dateOfLastEventDownload;
    }

    public void setDateOfLastEventDownload(Date dateOfLastEventDownload) {
        this.dateOfLastEventDownload = dateOfLastEventDownload;
    }

    public Long getRegistredTimestamp() {
        return registredTimestamp;
    }

    public void setRegistredTimestamp(Long registredTimestamp) {
        this.registredTimestamp = registredTimestamp;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public Date getDateOfLastDownload() {
        return dateOfLastDownload;
    }

    public void setDateOfLastDownload(Date dateOfLastDownload) {
        this.dateOfLastDownload = dateOfLastDownload;
    }

    public String getRemoteUpdate() {
        return remoteUpdate;
    }

    public void setRemoteUpdate(String remoteUpdate) {
        this.remoteUpdate = remoteUpdate;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getEnvironmentInfo() {
        return environmentInfo;
    }

    public void setEnvironmentInfo(String environmentInfo) {
        this.environmentInfo = environmentInfo;
    }

    public String getEnvironmentVersion() {
        return environmentVersion;
    }

    public void setEnvironmentVersion(String environmentVersion) {
        this.environmentVersion = environmentVersion;
    }

    public Long getOid() {
        return oid;
    }

    /**
     * Realm allows this only before the object is managed. Changing the primary key of a managed
     * object throws.
     */
    public void setOid(Long oid) {
        this.oid = oid;
    }

    public Date getDateOfLastLotTypeDownload() {
        return dateOfLastLotTypeDownload;
    }

    public void setDateOfLastLotTypeDownload(Date dateOfLastLotTypeDownload) {
        this.dateOfLastLotTypeDownload = dateOfLastLotTypeDownload;
    }

    public Date getDateOfLastLotDownload() {
        return dateOfLastLotDownload;
    }

    public void setDateOfLastLotDownload(Date dateOfLastLotDownload) {
        this.dateOfLastLotDownload = dateOfLastLotDownload;
    }

    public Date getDateOfLastOutputTypeDownload() {
        return dateOfLastOutputTypeDownload;
    }

    public void setDateOfLastOutputTypeDownload(Date dateOfLastOutputTypeDownload) {
        this.dateOfLastOutputTypeDownload = dateOfLastOutputTypeDownload;
    }

    public Date getDateOfLastWeighingTypeDownload() {
        return dateOfLastWeighingTypeDownload;
    }

    public void setDateOfLastWeighingTypeDownload(Date dateOfLastWeighingTypeDownload) {
        this.dateOfLastWeighingTypeDownload = dateOfLastWeighingTypeDownload;
    }

    public Date getDateOfLastParturitionTypeDownload() {
        return dateOfLastParturitionTypeDownload;
    }

    public void setDateOfLastParturitionTypeDownload(Date dateOfLastParturitionTypeDownload) {
        this.dateOfLastParturitionTypeDownload = dateOfLastParturitionTypeDownload;
    }

    public Date getDateOfLastUserDownload() {
        return dateOfLastUserDownload;
    }

    public void setDateOfLastUserDownload(Date dateOfLastUserDownload) {
        this.dateOfLastUserDownload = dateOfLastUserDownload;
    }

    public Date getDateOfLastPersonDownload() {
        return dateOfLastPersonDownload;
    }

    public void setDateOfLastPersonDownload(Date dateOfLastPersonDownload) {
        this.dateOfLastPersonDownload = dateOfLastPersonDownload;
    }

    public Date getDateOfLastManagementDownload() {
        return dateOfLastManagementDownload;
    }

    public void setDateOfLastManagementDownload(Date dateOfLastManagementDownload) {
        this.dateOfLastManagementDownload = dateOfLastManagementDownload;
    }
}
