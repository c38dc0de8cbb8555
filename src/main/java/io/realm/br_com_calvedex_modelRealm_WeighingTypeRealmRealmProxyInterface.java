/*
 * Declares paired realmGet$/realmSet$ accessors for a weighing-type record in Realm, one pair per
 * field. Every field is a reference type, so any of them can be null. The genero field is a single
 * to-one link to a GeneroRealm object.
 */
package io.realm;

import br.com.calvedex.modelRealm.GeneroRealm;

import java.util.Date;

public interface br_com_calvedex_modelRealm_WeighingTypeRealmRealmProxyInterface {
    public Long realmGet$oid();
    public void realmSet$oid(Long value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public GeneroRealm realmGet$genero();
    public void realmSet$genero(GeneroRealm value);
    public Long realmGet$code();
    public void realmSet$code(Long value);
    public Boolean realmGet$active();
    public void realmSet$active(Boolean value);
    public Date realmGet$dateOfModification();
    public void realmSet$dateOfModification(Date value);
    public Boolean realmGet$ableToUpload();
    public void realmSet$ableToUpload(Boolean value);
}
