/*
 * Declares the Realm accessor pairs for an animal record, covering identity, descriptive text,
 * image locations, flags, weights and dates, plus links to its category, farm, breed, genero and
 * parents. Two RealmList fields hold its identifiers and events, and one read-only RealmResults
 * field exposes lots. Every getter except realmGet$lots has a setter of the same type.
 */
package io.realm;

import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.CategoryRealm;
import br.com.calvedex.modelRealm.FarmRealm;
import br.com.calvedex.modelRealm.GeneroRealm;
import br.com.calvedex.modelRealm.IdentifierRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;

import java.util.Date;

public interface br_com_calvedex_modelRealm_AnimalRealmRealmProxyInterface {

    public Boolean realmGet$active();


    public void realmSet$active(Boolean active);


    public String realmGet$tagLocatorPrimary();


    public void realmSet$tagLocatorPrimary(String tagLocatorPrimary);


    public CategoryRealm realmGet$category();


    public void realmSet$category(CategoryRealm category);


    public Long realmGet$code();


    public void realmSet$code(Long code);


    public Date realmGet$dateOfBirth();


    public void realmSet$dateOfBirth(Date dateOfBirth);


    public GeneroRealm realmGet$genero();


    public void realmSet$genero(GeneroRealm genero);


    public String realmGet$imageURLLocal();


    public void realmSet$imageURLLocal(String imageURLLocal);


    public String realmGet$imageURL();


    public void realmSet$imageURL(String imageURL);


    public Long realmGet$oid();


    public void realmSet$oid(Long oid);


    public String realmGet$origin();


    public void realmSet$origin(String origin);


    public String realmGet$obs();


    public void realmSet$obs(String obs);


    public String realmGet$matingSituation();


    public void realmSet$matingSituation(String matingSituation);


    public FarmRealm realmGet$farm();


    public void realmSet$farm(FarmRealm farm);


    public Boolean realmGet$isCastrate();


    public void realmSet$isCastrate(Boolean isCastrate);


    public Boolean realmGet$isWean();


    public void realmSet$isWean(Boolean isWean);


    public BreedRealm realmGet$breed();


    public void realmSet$breed(BreedRealm breed);


    public String realmGet$name();


    public void realmSet$name(String name);


    /**
     * father and mother link to other AnimalRealm objects of the same kind, so ancestry is
     * followed one link at a time and either side may be null.
     */
    public AnimalRealm realmGet$father();


    public void realmSet$father(AnimalRealm father);


    public AnimalRealm realmGet$mother();


    public void realmSet$mother(AnimalRealm mother);


    /**
     * weight and weightWean are boxed Double, so a missing weight reads as null rather than zero,
     * and unboxing it without a check throws NullPointerException.
     */
    public Double realmGet$weight();


    public void realmSet$weight(Double weight);


    public Double realmGet$weightWean();


    public void realmSet$weightWean(Double weightWean);


    public RealmList<IdentifierRealm> realmGet$identifiers();


    public void realmSet$identifiers(RealmList<IdentifierRealm> identifiers);


    public RealmList<ZooEventRealm> realmGet$eventos();


    public void realmSet$eventos(RealmList<ZooEventRealm> eventos);


    public Date realmGet$dateOfParturition();


    public void realmSet$dateOfParturition(Date dateOfParturition);


    public Date realmGet$dateOfModification();


    public void realmSet$dateOfModification(Date dateOfModification);


    public Boolean realmGet$ableToUpload();


    public void realmSet$ableToUpload(Boolean ableToUpload);


    /**
     * Has no setter because Realm keeps RealmResults model fields read-only; the results are
     * computed from links that AnimalLotRealm objects hold to this animal and change as those
     * links change.
     */
    public RealmResults<AnimalLotRealm> realmGet$lots();


}
