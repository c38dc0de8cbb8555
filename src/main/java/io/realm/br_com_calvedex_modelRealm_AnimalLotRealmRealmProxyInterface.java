/*
 * Declares the paired realmGet$ and realmSet$ accessors through which Realm reads and writes each
 * stored field of an animal lot, with links to its animals, farm and lot type. Boxed types such as
 * Boolean and Long let every scalar field hold null.
 */
package io.realm;

import br.com.calvedex.modelRealm.AnimalLotTypeRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.FarmRealm;

import java.util.Date;

public interface br_com_calvedex_modelRealm_AnimalLotRealmRealmProxyInterface {

    public Boolean realmGet$active();


    public void realmSet$active(Boolean active);


    /**
     * A managed RealmList stores links to AnimalRealm objects, so the same animal can appear in
     * this list and be reached from elsewhere.
     */
    public RealmList<AnimalRealm> realmGet$animals();


    public void realmSet$animals(RealmList<AnimalRealm> animals);


    public Long realmGet$code();


    public void realmSet$code(Long code);


    public String realmGet$description();


    public void realmSet$description(String description);


    public FarmRealm realmGet$farm();


    public void realmSet$farm(FarmRealm farm);


    public String realmGet$name();


    public void realmSet$name(String name);


    public Long realmGet$oid();


    public void realmSet$oid(Long oid);


    public AnimalLotTypeRealm realmGet$type();


    public void realmSet$type(AnimalLotTypeRealm type);


    public Date realmGet$dateOfModification();


    public void realmSet$dateOfModification(Date dateOfModification);


    public Boolean realmGet$ableToUpload();


    public void realmSet$ableToUpload(Boolean ableToUpload);

}
