/*
 * Model of an animal lot as exchanged with the server: name, description, lot type, owning farm
 * and member animals, all in plain get/set pairs. Conversion from the stored form runs through the
 * Updater named by getUpdaterClassName.
 */
package br.com.calvedex.model.animal.v2;

import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.property.Farm;

import java.util.List;

/**
 * A named group of animals of one farm, of one lot type.
 */
public class AnimalLot extends Persistent {

    private static final long serialVersionUID = 1L;
    private String name;
    private String description;
    private AnimalLotType animalLotType;
    private Farm farm;
    private List<Animal> animals;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public AnimalLotType getAnimalLotType() {
        return animalLotType;
    }

    public void setAnimalLotType(AnimalLotType animalLotType) {
        this.animalLotType = animalLotType;
    }

    public Farm getFarm() {
        return farm;
    }

    public void setFarm(Farm farm) {
        this.farm = farm;
    }

    /**
     * Returns the field itself, not a copy, so edits through it change the lot; it is null until
     * setAnimals is called.
     */
    public List<Animal> getAnimals() {
        return animals;
    }

    public void setAnimals(List<Animal> animals) {
        this.animals = animals;
    }

    @Override
    public Persistent getUpdateValues(Object value) {
        return null;
    }

    @Override
    public String getUpdaterClassName(){
        // A typo here surfaces only at run time, when getDynamicUpdateValues wraps the lookup
        // failure.
        return "br.com.calvedex.modelRealm.AnimalLotUpdater";
    }
}
