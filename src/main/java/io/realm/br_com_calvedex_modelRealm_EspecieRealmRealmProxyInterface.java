/*
 * Declares Realm accessor pairs for a species record with code, description, oid and a link to a
 * GeneroRealm; it has no active flag or modification date.
 */
package io.realm;

import br.com.calvedex.modelRealm.GeneroRealm;

public interface br_com_calvedex_modelRealm_EspecieRealmRealmProxyInterface {

    public Long realmGet$code();


    public void realmSet$code(Long code);


    public String realmGet$description();


    public void realmSet$description(String description);


    public GeneroRealm realmGet$genero();


    public void realmSet$genero(GeneroRealm genero);


    public Long realmGet$oid();


    public void realmSet$oid(Long oid);

}
