/*
 * Declares Realm accessor pairs for just two fields of a medication type: descricao text and an
 * oid.
 */
package io.realm;

public interface br_com_calvedex_modelRealm_MedicationTypeRealmRealmProxyInterface {

    public String realmGet$descricao();


    public void realmSet$descricao(String descricao);


    public Long realmGet$oid();


    public void realmSet$oid(Long oid);

}
