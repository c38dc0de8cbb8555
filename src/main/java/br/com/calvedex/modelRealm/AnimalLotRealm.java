/*
 * Realm-stored animal lot that links to its lot type, its farm and a list of animals, and converts
 * itself into the plain AnimalLot model. getUpdateValues builds that model field by field,
 * converting the type and farm through getDynamicUpdateValues and each animal through
 * AnimalRealm.getUpdateValues. Equality rests on the oid primary key alone.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.animal.v2.AnimalLot;
import br.com.calvedex.model.animal.v2.AnimalLotType;
import br.com.calvedex.model.property.Farm;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AnimalLotRealm extends RealmObject {

    @PrimaryKey
    private Long oid;
    private Long code;
    @Required
    private Boolean active;
    @Required
    private String name;
    @Required
    private String description;
    private Boolean ableToUpload;
    private Date dateOfModification;

    private AnimalLotTypeRealm type;
    private FarmRealm farm;
    /**
     * Not initialized by the constructor, so it is null until set; getUpdateValues treats null
     * like an empty list.
     */
    private RealmList<AnimalRealm> animals;

    /**
     * New lots start active and not flagged for upload; every other field, oid included, stays
     * null until set.
     */
    public AnimalLotRealm() {
        active = true;
        ableToUpload = false;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return name;
    }

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public Date getDateOfModification() {
        return dateOfModification;
    }

    public void setDateOfModification(Date dateOfModification) {
        this.dateOfModification = dateOfModification;
    }

    public Boolean getAbleToUpload() {
        return ableToUpload;
    }

    public void setAbleToUpload(Boolean ableToUpload) {
        this.ableToUpload = ableToUpload;
    }

    public AnimalLotTypeRealm getType() {
        return type;
    }

    public void setType(AnimalLotTypeRealm type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<AnimalRealm> getAnimals() {
        return animals;
    }

    public void setAnimals(RealmList<AnimalRealm> animals) {
        this.animals = animals;
    }

    public FarmRealm getFarm() {
        return farm;
    }

    public void setFarm(FarmRealm farm) {
        this.farm = farm;
    }

    /**
     * Builds a detached AnimalLot from this object; oid must be non-null because it is turned into
     * a string with toString, and a null type or farm is passed straight to
     * getDynamicUpdateValues.
     */
    public AnimalLot getUpdateValues() {
        AnimalLot animalLot = new AnimalLot();
        AnimalLotType type = new AnimalLotType();
        // The fresh AnimalLotType only serves to call getDynamicUpdateValues, whose result
        // replaces it and is cast back; the farm below follows the same pattern.
        type = (AnimalLotType) type.getDynamicUpdateValues(getType());
        Farm farm = new Farm();
        farm = (Farm) farm.getDynamicUpdateValues(getFarm());


        animalLot = new AnimalLot();

        animalLot.setDescription(getDescription());
        animalLot.setName(getName());
        animalLot.setOid(getOid().toString());
        // A null code stays null; otherwise intValue keeps the low 32 bits of the Long, so codes
        // up to 2147483647 pass unchanged.
        animalLot.setCode((getCode() == null ? null : getCode().intValue()));
        animalLot.setAnimalLotType(type);
        animalLot.setFarm(farm);
        animalLot.setActive(getActive());
        animalLot.setDateOfModification(getDateOfModification());

        // The result list is never null: a null or empty animal list both yield an empty list, and
        // the animals are converted in list order.
        List<Animal> animals = new ArrayList<>();
        if (getAnimals() != null) {
            if (!getAnimals().isEmpty()) {
                for (int i = 0; i < getAnimals().size(); i++) {
                    AnimalRealm ar = getAnimals().get(i);
                    animals.add(ar.getUpdateValues());
                }
            }
        }

        animalLot.setAnimals(animals);

        return animalLot;
    }

    /**
     * Checks run null, type, then identity, and two distinct instances are equal when their oid
     * values are equal; this object's oid must be non-null or the comparison throws
     * NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (o instanceof AnimalLotRealm == false) {
            return false;
        }

        if (o == this) {
            return true;
        }

        AnimalLotRealm animalLotRealm = (AnimalLotRealm) o;
        return this.getOid().equals(animalLotRealm.getOid());
    }

    public boolean isAbleToBeDeletedOrInactivated(Realm realm) {
        boolean decision = true;

        // TODO COMPLETAR IMPL. DE VERIFICAÇÃO DE DEPENDENCIA DE LOTE COM OUTRAS ENTIDADES
        return decision;
    }
}
