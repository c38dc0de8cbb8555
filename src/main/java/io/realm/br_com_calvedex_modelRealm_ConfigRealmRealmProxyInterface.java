/*
 * Declares Realm accessor pairs for a configuration record holding application key and secret
 * strings, environment and device descriptions, a remote update string, a registration timestamp
 * and a set of last-download dates. Every field is a String, Long or Date and every getter has a
 * setter of the same type; no field links to another Realm object.
 */
package io.realm;

import java.util.Date;

public interface br_com_calvedex_modelRealm_ConfigRealmRealmProxyInterface {

    public String realmGet$appKey();


    public void realmSet$appKey(String appKey);


    public String realmGet$appSecret();


    public void realmSet$appSecret(String appSecret);


    public String realmGet$environmentVersion();


    public void realmSet$environmentVersion(String environmentVersion);


    public String realmGet$environmentInfo();


    public void realmSet$environmentInfo(String environmentInfo);


    public String realmGet$deviceInfo();


    public void realmSet$deviceInfo(String deviceInfo);


    public Long realmGet$oid();


    public void realmSet$oid(Long oid);


    /**
     * dateOfLastDownload is one general date kept apart from the per-kind dates below, and each of
     * those is read or written on its own.
     */
    public Date realmGet$dateOfLastDownload();


    /**
     * Date is nullable here, so a field that was never set reads as null.
     */
    public void realmSet$dateOfLastDownload(Date dateOfLastDownload);


    public String realmGet$remoteUpdate();


    public void realmSet$remoteUpdate(String remoteUpdate);


    /**
     * registredTimestamp is a Long while the download fields use Date, so callers convert between
     * the two representations themselves.
     */
    public Long realmGet$registredTimestamp();


    public void realmSet$registredTimestamp(Long registredTimestamp);


    /**
     * From here on, fourteen Date pairs each record the last download of one kind of data, ending
     * with dateOfLastPersonDownload.
     */
    public Date realmGet$dateOfLastEventDownload();


    public void realmSet$dateOfLastEventDownload(Date dateOfLastEventDownload);


    public Date realmGet$dateOfLastBreedDownload();


    public void realmSet$dateOfLastBreedDownload(Date dateOfLastBreedDownload);


    public Date realmGet$dateOfLastPhatologyDownload();


    public void realmSet$dateOfLastPhatologyDownload(Date dateOfLastPhatologyDownload);


    public Date realmGet$dateOfLastMedicineDownload();


    public void realmSet$dateOfLastMedicineDownload(Date dateOfLastMedicineDownload);


    public Date realmGet$dateOfLastCategoryDownload();


    public void realmSet$dateOfLastCategoryDownload(Date dateOfLastCategoryDownload);


    public Date realmGet$dateOfLastIdetifierTypeDownload();


    public void realmSet$dateOfLastIdetifierTypeDownload(Date dateOfLastIdetifierTypeDownload);


    public Date realmGet$dateOfLastUserDownload();


    public void realmSet$dateOfLastUserDownload(Date dateOfLastUserDownload);


    public Date realmGet$dateOfLastLotDownload();


    public void realmSet$dateOfLastLotDownload(Date dateOfLastLotDownload);


    public Date realmGet$dateOfLastLotTypeDownload();


    public void realmSet$dateOfLastLotTypeDownload(Date dateOfLastLotTypeDownload);


    public Date realmGet$dateOfLastOutputTypeDownload();


    public void realmSet$dateOfLastOutputTypeDownload(Date dateOfLastOutputTypeDownload);


    public Date realmGet$dateOfLastWeighingTypeDownload();


    public void realmSet$dateOfLastWeighingTypeDownload(Date dateOfLastWeighingTypeDownload);


    public Date realmGet$dateOfLastParturitionTypeDownload();


    public void realmSet$dateOfLastParturitionTypeDownload(Date dateOfLastParturitionTypeDownload);


    public Date realmGet$dateOfLastManagementDownload();


    public void realmSet$dateOfLastManagementDownload(Date dateOfLastManagementDownload);


    public Date realmGet$dateOfLastPersonDownload();


    public void realmSet$dateOfLastPersonDownload(Date dateOfLastPersonDownload);

}
