/*
 * Declares Realm accessor pairs for a medication record linked to an EspecieRealm and a
 * MedicationTypeRealm, with active flag, code, description, oid, modification date and upload
 * flag.
 */
package io.realm;

import br.com.calvedex.modelRealm.EspecieRealm;
import br.com.calvedex.modelRealm.MedicationTypeRealm;

import java.util.Date;

public interface br_com_calvedex_modelRealm_MedicationRealmRealmProxyInterface {

    public Boolean realmGet$active();


    public void realmSet$active(Boolean active);


    public Long realmGet$code();


    public void realmSet$code(Long code);


    public String realmGet$description();


    public void realmSet$description(String description);


    public EspecieRealm realmGet$especie();


    public void realmSet$especie(EspecieRealm especie);


    public Long realmGet$oid();


    public void realmSet$oid(Long oid);


    /**
     * MedicationTypeRealm carries only a descricao and an oid, so the type's text is reached
     * through this link rather than stored here.
     */
    public MedicationTypeRealm realmGet$medicationType();


    public void realmSet$medicationType(MedicationTypeRealm medicationType);


    public Date realmGet$dateOfModification();


    public void realmSet$dateOfModification(Date dateOfModification);


    public Boolean realmGet$ableToUpload();


    public void realmSet$ableToUpload(Boolean ableToUpload);

}
