/*
 * Stores one management record in a Realm database: its type name, code, occurrence, registry and
 * modification dates, an obs text, the genero, the farm, and lists of animal lots and zoo events.
 * Public accessors delegate to realmGet$/realmSet$ methods that read and write the fields here.
 * Records sort newest occurrence first through compareTo, and equality rests on code and type or,
 * without codes, on type and both dates. getUpdateValues turns a record whose type is
 * "CountManagement" into a CountManagement, converting each animal lot through
 * getDynamicUpdateValues.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.exception.UnknownModelException;
import br.com.calvedex.model.animal.v2.AnimalLot;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.history.CountManagement;
import br.com.calvedex.model.history.Management;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface;

import java.io.Serializable;
import java.util.Date;

public class ManagementRealm extends RealmObject implements Comparable<ManagementRealm>, Serializable, br_com_calvedex_modelRealm_ManagementRealmRealmProxyInterface {

    @PrimaryKey
    private Long oid;
    /**
     * Indexed code used with type in equals; it is not required and may be null, unlike the
     * required type.
     */
    @Index
    private Long code;
    private Date dateOfOccurrence;
    private Date dateOfRegistry;
    private Date dateOfModification;
    private Boolean ableToUpload;
    private Boolean active;
    /**
     * Indexed and required; the type name selects the Management subclass in getUpdateValues and
     * is compared in both branches of equals.
     */
    @Index @Required
    private String type;
    private String obs;
    private GeneroRealm genero;
    private FarmRealm farm;
    /**
     * Lots and events are RealmList links to other Realm objects; of the two, only animalLots is
     * read by getUpdateValues.
     */
    private RealmList<AnimalLotRealm> animalLots;
    private RealmList<ZooEventRealm> zooEvents;

    /**
     * New records start active, not yet able to upload, and dated now for both registry and
     * occurrence; each date is its own Date object, so the two can differ by a few milliseconds.
     */
    public ManagementRealm(){
        this.setActive(true);
        this.setAbleToUpload(false);
        this.setDateOfRegistry(new Date());
        this.setDateOfOccurrence(new Date());
    }

    public Date getDateOfOccurrence() {
        return realmGet$dateOfOccurrence();
    }

    public void setDateOfOccurrence(Date dateOfOccurrence) {
        realmSet$dateOfOccurrence(dateOfOccurrence);
    }

    public void setDateOfRegistry(Date dateOfRegistry) {
        realmSet$dateOfRegistry(dateOfRegistry);
    }

    public Date getDateOfRegistry(){
        return realmGet$dateOfRegistry();
    }

    @Override
    public boolean equals(Object otherObject){
        boolean igual = false;
        if(otherObject == null){
            return false;
        }
        if (!(otherObject instanceof ManagementRealm)){
            return false;
        }
        if(otherObject == this){
            return true;
        }
        ManagementRealm outro = (ManagementRealm) otherObject;
        // With both codes present, code and type decide and dates are ignored: codes 7 and 7 with
        // the same type are equal even on different dates. If either code is null, type, registry
        // date and occurrence date must all match.
        if(getCode() != null && outro.getCode() != null) {
            if (getCode().equals(outro.getCode()) && getType().equals(outro.getType())) {
                igual = true;
            }
        }else{
            if(getType().equals(outro.getType())
                    && getDateOfRegistry().equals(outro.getDateOfRegistry())
                    && getDateOfOccurrence().equals(outro.getDateOfOccurrence())){
                igual = true;
            }
        }
        return igual;
    }

    public Long getOid() {
        return realmGet$oid();
    }

    public void setOid(Long oid) {
        realmSet$oid(oid);
    }

    public Long getCode() {
        return realmGet$code();
    }

    public void setCode(Long code) {
        realmSet$code(code);
    }

    public Boolean getActive() {
        return realmGet$active();
    }

    public void setActive(Boolean active) {
        realmSet$active(active);
    }

    public Date getDateOfModification() {
        return realmGet$dateOfModification();
    }

    public void setDateOfModification(Date dateOfModification) {
        realmSet$dateOfModification(dateOfModification);
    }

    public Boolean getAbleToUpload() {
        return realmGet$ableToUpload();
    }

    public void setAbleToUpload(Boolean ableToUpload) {
        realmSet$ableToUpload(ableToUpload);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getObs() {
        return realmGet$obs();
    }

    public void setObs(String obs) {
        realmSet$obs(obs);
    }

    @Override
    public int compareTo(ManagementRealm another) {
        // Ordering is reversed by date: a record that occurred earlier than another returns 1 and
        // so sorts after it, giving newest-first lists; equal instants return 0.
        if(this.realmGet$dateOfOccurrence().before(another.getDateOfOccurrence())){
            return 1;
        }else if(this.realmGet$dateOfOccurrence().after(another.getDateOfOccurrence())){
            return -1;
        }else{
            return 0;
        }
    }

    //TODO melhorar isso
    public Management getUpdateValues() throws UnknownModelException {
        // Only the type name "CountManagement" is recognised; any other name throws
        // UnknownModelException before any field is copied.
        Management management = null;
        if(this.getType().equals("CountManagement")){
            management = new CountManagement();
        }else{
            throw new UnknownModelException();

        }



        management.setDateOfOccurrence(this.getDateOfOccurrence());
        management.setDateOfRegistry(this.getDateOfRegistry());
        management.setDateOfModification(this.getDateOfModification());
        management.setActive(this.getActive());
        // A null code stays null, otherwise it is narrowed to an int; the oid becomes its decimal
        // text, or "null" when missing.
        management.setCode(this.getCode() == null ? null : this.getCode().intValue());
        management.setOid(String.valueOf(this.getOid()));
        management.setAbleToUpload(this.getAbleToUpload());
        management.setObservation(this.getObs());
        // The farm's code is narrowed with intValue in the same way as the management code.
        management.setFarmID(this.getFarm().getCode().intValue());

        // The genero description is matched against the Specie texts in the order bovine, caprine,
        // ovine, equine; with no match setSpecie is not called.
        if(this.getGenero().getDescription().equals(Specie.getText(Specie.BOVINE))) {
            management.setSpecie(Specie.BOVINE);
        }else if(this.getGenero().getDescription().equals(Specie.getText(Specie.CAPRINE))){
            management.setSpecie(Specie.CAPRINE);
        }else if(this.getGenero().getDescription().equals(Specie.getText(Specie.OVINE))){
            management.setSpecie(Specie.OVINE);
        }else if(this.getGenero().getDescription().equals(Specie.getText(Specie.EQUINE))){
            management.setSpecie(Specie.EQUINE);
        }

        // The array has one slot per stored lot, in list order, so an empty list gives an empty
        // array.
        AnimalLot[] lots = new AnimalLot[this.getAnimalLots().size()];
        AnimalLot lot = new AnimalLot();
        for(int i = 0 ; i < this.getAnimalLots().size() ; i++){
            // Each conversion is invoked on the object returned by the previous iteration,
            // starting from the fresh AnimalLot, and that returned object is what lands in the
            // array slot.
            lot = (AnimalLot) lot.getDynamicUpdateValues(this.getAnimalLots().get(i));
            lots[i] = lot;
        }
        management.setAnimalLots(lots);

        return management;
    }

    public RealmList<ZooEventRealm> getZooEvents() {
        return realmGet$zooEvents();
    }

    public void setZooEvents(RealmList<ZooEventRealm> zooEventRealms) {
        realmSet$zooEvents(zooEventRealms);
    }

    public FarmRealm getFarm() {
        return realmGet$farm();
    }

    public void setFarm(FarmRealm farm) {
        realmSet$farm(farm);
    }

    public GeneroRealm getGenero() {
        return realmGet$genero();
    }

    public void setGenero(GeneroRealm genero) {
        realmSet$genero(genero);
    }

    public RealmList<AnimalLotRealm> getAnimalLots() {
        return realmGet$animalLots();
    }

    public void setAnimalLots(RealmList<AnimalLotRealm> animalLots) {
        realmSet$animalLots(animalLots);
    }

    /**
     * Always returns true, so every management record may be deleted or made inactive.
     */
    public boolean isAbleToBeDeletedOrInactivated(Realm realm) {
        return true;
    }

    @Override
    public Boolean realmGet$ableToUpload() {
        return this.ableToUpload;
    }

    @Override
    public Boolean realmGet$active() {
        return this.active;
    }

    /**
     * The list accessors use the raw RealmList type of the proxy interface, while the public
     * getters return RealmList<AnimalLotRealm> and RealmList<ZooEventRealm>.
     */
    @Override
    public RealmList realmGet$animalLots() {
        return this.animalLots;
    }

    @Override
    public Long realmGet$code() {
        return this.code;
    }

    @Override
    public Date realmGet$dateOfModification() {
        return this.dateOfModification;
    }

    @Override
    public Date realmGet$dateOfOccurrence() {
        return this.dateOfOccurrence;
    }

    @Override
    public Date realmGet$dateOfRegistry() {
        return this.dateOfRegistry;
    }

    @Override
    public FarmRealm realmGet$farm() {
        return this.farm;
    }

    @Override
    public GeneroRealm realmGet$genero() {
        return this.genero;
    }

    @Override
    public String realmGet$obs() {
        return this.obs;
    }

    @Override
    public Long realmGet$oid() {
        return this.oid;
    }

    @Override
    public String realmGet$type() {
        return this.type;
    }

    @Override
    public RealmList realmGet$zooEvents() {
        return this.zooEvents;
    }

    @Override
    public void realmSet$ableToUpload(Boolean paramBoolean) {
        this.ableToUpload = paramBoolean;
    }

    @Override
    public void realmSet$active(Boolean paramBoolean) {
        this.active = paramBoolean;
    }

    @Override
    public void realmSet$animalLots(RealmList paramRealmList) {
        this.animalLots = paramRealmList;
    }

    @Override
    public void realmSet$code(Long paramLong) {
        this.code = paramLong;
    }

    @Override
    public void realmSet$dateOfModification(Date paramDate) {
        this.dateOfModification = paramDate;
    }

    @Override
    public void realmSet$dateOfOccurrence(Date paramDate) {
        this.dateOfOccurrence = paramDate;
    }

    @Override
    public void realmSet$dateOfRegistry(Date paramDate) {
        this.dateOfRegistry = paramDate;
    }

    @Override
    public void realmSet$farm(FarmRealm paramFarmRealm) {
        this.farm = paramFarmRealm;
    }

    @Override
    public void realmSet$genero(GeneroRealm paramGeneroRealm) {
        this.genero = paramGeneroRealm;
    }

    @Override
    public void realmSet$obs(String paramString) {
        this.obs = paramString;
    }

    @Override
    public void realmSet$oid(Long paramLong) {
        this.oid = paramLong;
    }

    @Override
    public void realmSet$type(String paramString) {
        this.type = paramString;
    }

    @Override
    public void realmSet$zooEvents(RealmList paramRealmList) {
        this.zooEvents = paramRealmList;
    }
}
