/*
 * Declares Realm accessor pairs for the code, description and oid of a genero record, which holds
 * no links.
 */
package io.realm;

public interface br_com_calvedex_modelRealm_GeneroRealmRealmProxyInterface {

    public Long realmGet$code();


    public void realmSet$code(Long code);


    public String realmGet$description();


    public void realmSet$description(String description);


    public Long realmGet$oid();


    public void realmSet$oid(Long oid);

}
