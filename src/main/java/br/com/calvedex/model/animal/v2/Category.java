/*
 * Model of an animal category: description, gender and Specie, with an empty constructor and one
 * that sets every field, code included, in one call.
 */
package br.com.calvedex.model.animal.v2;

import br.com.calvedex.model.core.Persistent;

/**
 * An animal category of one species and one gender (Animal.FEMALE or Animal.MALE).
 */
public class Category extends Persistent {

    private static final long serialVersionUID = 1L;
    private String description;
    private String gender;

    private Specie specie;

    /**
     * Leaves all fields null, code too, so isNew is true until setCode runs.
     */
    public Category(){
    }

    /**
     * Sets the code directly, as in Breed.
     */
    public Category(Integer id, String descript, Specie statingSpecie, String statingGender) {
        this.description = descript;
        this.specie = statingSpecie;
        this.gender = statingGender;
        // With a non-null id the category counts as synchronized, so isNew returns false; a null
        // id keeps it new.
        setCode(id);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Specie getSpecie() {
        return specie;
    }

    public void setSpecie(Specie specie) {
        this.specie = specie;
    }

    @Override
    public Persistent getUpdateValues(Object value) {
        return null;
    }

    @Override
    public String getUpdaterClassName(){
        // Looked up by reflection in Persistent.getDynamicUpdateValues.
        return "br.com.calvedex.modelRealm.CategoryUpdater";
    }
}
