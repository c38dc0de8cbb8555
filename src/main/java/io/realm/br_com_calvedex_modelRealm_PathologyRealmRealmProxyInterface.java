/*
 * Declares Realm accessor pairs for a pathology record with active flag, code, description, oid, a
 * GeneroRealm link, a modification date and an upload flag.
 */
package io.realm;

import br.com.calvedex.modelRealm.GeneroRealm;

import java.util.Date;

public interface br_com_calvedex_modelRealm_PathologyRealmRealmProxyInterface {

    public Boolean realmGet$active();


    public void realmSet$active(Boolean active);


    public Long realmGet$code();


    public void realmSet$code(Long code);


    public String realmGet$description();


    public void realmSet$description(String description);


    public Long realmGet$oid();


    public void realmSet$oid(Long oid);


    public GeneroRealm realmGet$genero();


    public void realmSet$genero(GeneroRealm genero);


    public Date realmGet$dateOfModification();


    public void realmSet$dateOfModification(Date dateOfModification);


    /**
     * ableToUpload is a boxed Boolean, so a record that never had it set reads as null, not false.
     */
    public Boolean realmGet$ableToUpload();


    public void realmSet$ableToUpload(Boolean ableToUpload);

}
