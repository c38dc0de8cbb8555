/*
 * Declares Realm accessor pairs for an active flag, a Long order, an oid and a type string; order
 * is a plain number, so nothing here keeps values unique or contiguous.
 */
package io.realm;

public interface br_com_calvedex_modelRealm_OrderedZooEventRealmRealmProxyInterface {

    public Boolean realmGet$active();


    public void realmSet$active(Boolean active);


    public Long realmGet$order();


    public void realmSet$order(Long order);


    public Long realmGet$oid();


    public void realmSet$oid(Long oid);


    public String realmGet$type();


    public void realmSet$type(String type);

}
