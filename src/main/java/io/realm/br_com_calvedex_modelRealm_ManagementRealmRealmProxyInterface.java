/*
 * Declares Realm accessor pairs for a management record linked to a farm and a genero, carrying a
 * type string, notes, occurrence, registry and modification dates and an upload flag. Two
 * RealmList fields hold links to AnimalLotRealm and ZooEventRealm objects.
 */
package io.realm;

import br.com.calvedex.modelRealm.AnimalLotRealm;
import br.com.calvedex.modelRealm.FarmRealm;
import br.com.calvedex.modelRealm.GeneroRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;

import java.util.Date;

public interface br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface {

    public Boolean realmGet$active();


    public void realmSet$active(Boolean active);


    public RealmList<AnimalLotRealm> realmGet$animalLots();


    public void realmSet$animalLots(RealmList<AnimalLotRealm> animalLots);


    public Long realmGet$code();


    public void realmSet$code(Long code);


    /**
     * dateOfOccurrence, dateOfRegistry and dateOfModification are three separate Date fields;
     * setting one never changes the others.
     */
    public Date realmGet$dateOfOccurrence();


    public void realmSet$dateOfOccurrence(Date dateOfOccurrence);


    public GeneroRealm realmGet$genero();


    public void realmSet$genero(GeneroRealm genero);


    public FarmRealm realmGet$farm();


    public void realmSet$farm(FarmRealm farm);


    public String realmGet$obs();


    public void realmSet$obs(String obs);


    public Long realmGet$oid();


    public void realmSet$oid(Long oid);


    /**
     * type is a String here, unlike AnimalLotRealm, where type links to an AnimalLotTypeRealm.
     */
    public String realmGet$type();


    public void realmSet$type(String type);


    public RealmList<ZooEventRealm> realmGet$zooEvents();


    public void realmSet$zooEvents(RealmList<ZooEventRealm> zooEvents);


    public Date realmGet$dateOfRegistry();


    public void realmSet$dateOfRegistry(Date dateOfRegistry);


    public Date realmGet$dateOfModification();


    public void realmSet$dateOfModification(Date dateOfModification);


    public Boolean realmGet$ableToUpload();


    public void realmSet$ableToUpload(Boolean ableToUpload);

}
