/*
 * Declares Realm accessor pairs for a category record: identifiers, description, a GeneroRealm
 * link, a sexo string, a modification date and an upload flag.
 */
package io.realm;

import br.com.calvedex.modelRealm.GeneroRealm;

import java.util.Date;

public interface br_com_calvedex_modelRealm_CategoryRealmRealmProxyInterface {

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


    /**
     * sexo is stored as a plain String, so these accessors enforce no set of allowed values.
     */
    public String realmGet$sexo();


    public void realmSet$sexo(String sexo);


    public Date realmGet$dateOfModification();


    public void realmSet$dateOfModification(Date dateOfModification);


    public Boolean realmGet$ableToUpload();


    public void realmSet$ableToUpload(Boolean ableToUpload);

}
