/*
 * Declares Realm accessor pairs for a breed record, with a link to its EspecieRealm, identifiers,
 * a modification date and two day counts. Unlike AnimalRealm and CategoryRealm, it has no
 * ableToUpload pair.
 */
package io.realm;

import br.com.calvedex.modelRealm.EspecieRealm;

import java.util.Date;

public interface br_com_calvedex_modelRealm_BreedRealmRealmProxyInterface {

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
     * gestationDays and fertilizationAfterParturitionDays are boxed Integer, so either may read as
     * null.
     */
    public Integer realmGet$gestationDays();


    public void realmSet$gestationDays(Integer gestationDays);


    public Integer realmGet$fertilizationAfterParturitionDays();


    public void realmSet$fertilizationAfterParturitionDays(Integer fertilizationAfterParturitionDays);


    public Date realmGet$dateOfModification();


    public void realmSet$dateOfModification(Date dateOfModification);

}
