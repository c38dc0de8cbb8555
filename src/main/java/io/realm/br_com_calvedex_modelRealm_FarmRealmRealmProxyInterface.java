/*
 * Declares Realm accessor pairs for a farm record: active flag, code, name, oid and a latitude and
 * longitude pair. The coordinates are boxed Double, so either may be null independently of the
 * other.
 */
package io.realm;

public interface br_com_calvedex_modelRealm_FarmRealmRealmProxyInterface {

    public Boolean realmGet$active();


    public void realmSet$active(Boolean active);


    public Long realmGet$code();


    public void realmSet$code(Long code);


    public String realmGet$name();


    public void realmSet$name(String name);


    public Long realmGet$oid();


    public void realmSet$oid(Long oid);


    public Double realmGet$latitude();


    public void realmSet$latitude(Double latitude);


    public Double realmGet$longitude();


    public void realmSet$longitude(Double longitude);

}
