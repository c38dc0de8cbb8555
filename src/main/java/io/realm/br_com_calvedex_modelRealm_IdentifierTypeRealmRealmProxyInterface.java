/*
 * Declares Realm accessor pairs for an identifier type record with active flag, code, description,
 * oid, a GeneroRealm link, a modification date and an upload flag. Its fields match
 * OutputTypeRealm and PathologyRealm one for one.
 */
package io.realm;

import br.com.calvedex.modelRealm.GeneroRealm;

import java.util.Date;

public interface br_com_calvedex_modelRealm_IdentifierTypeRealmRealmProxyInterface {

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


    public Boolean realmGet$ableToUpload();


    public void realmSet$ableToUpload(Boolean ableToUpload);

}
