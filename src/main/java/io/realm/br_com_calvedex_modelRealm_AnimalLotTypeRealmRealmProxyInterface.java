/*
 * Declares the Realm accessor pairs for a lot type record: scalar identifiers and text, a link to
 * a GeneroRealm, a modification date and an upload flag. Each getter has a matching setter of the
 * same boxed type, so null is accepted.
 */
package io.realm;

import br.com.calvedex.modelRealm.GeneroRealm;

import java.util.Date;

public interface br_com_calvedex_modelRealm_AnimalLotTypeRealmRealmProxyInterface {

    public Boolean realmGet$active();


    public void realmSet$active(Boolean active);


    public Long realmGet$code();


    public void realmSet$code(Long code);


    public String realmGet$description();


    public void realmSet$description(String description);


    public GeneroRealm realmGet$genero();


    public void realmSet$genero(GeneroRealm genero);


    public String realmGet$name();


    public void realmSet$name(String name);


    public Long realmGet$oid();


    public void realmSet$oid(Long oid);


    public Date realmGet$dateOfModification();


    public void realmSet$dateOfModification(Date dateOfModification);


    public Boolean realmGet$ableToUpload();


    public void realmSet$ableToUpload(Boolean ableToUpload);

}
