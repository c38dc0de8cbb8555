/*
 * Declares the accessor contract for a user record stored in Realm. Each persisted field has a
 * realmGet$ reader and a realmSet$ writer whose parameter type matches the reader's return type.
 * Most fields use boxed Long, Boolean, Date or String and can hold null. The farms field is a
 * RealmList, a to-many link to FarmRealm objects.
 */
package io.realm;

import br.com.calvedex.modelRealm.FarmRealm;

import java.util.Date;

public interface br_com_calvedex_modelRealm_UserRealmRealmProxyInterface {
    public Long realmGet$oid();
    public void realmSet$oid(Long value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$userName();
    public void realmSet$userName(String value);
    /**
     * A primitive boolean, so unlike active and ableToUpload this flag cannot hold null; a caller
     * must always pass true or false.
     */
    public boolean realmGet$authorized();
    public void realmSet$authorized(boolean value);
    public RealmList<FarmRealm> realmGet$farms();
    public void realmSet$farms(RealmList<FarmRealm> value);
    public Long realmGet$pessoaCode();
    public void realmSet$pessoaCode(Long value);
    public String realmGet$login();
    public void realmSet$login(String value);
    public String realmGet$password();
    public void realmSet$password(String value);
    public Long realmGet$code();
    public void realmSet$code(Long value);
    public Boolean realmGet$active();
    public void realmSet$active(Boolean value);
    public Date realmGet$dateOfModification();
    public void realmSet$dateOfModification(Date value);
    public Boolean realmGet$ableToUpload();
    public void realmSet$ableToUpload(Boolean value);
    public String realmGet$imageURL();
    public void realmSet$imageURL(String value);
    public String realmGet$imageURLLocal();
    public void realmSet$imageURLLocal(String value);
}
