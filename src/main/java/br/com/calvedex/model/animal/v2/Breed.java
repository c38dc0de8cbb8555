/*
 * Breed entity: a description scoped to a Specie plus two day counts, gestation and fertilization
 * after parturition, printed as its description.
 */
package br.com.calvedex.model.animal.v2;

import br.com.calvedex.model.core.Persistent;

public class Breed extends Persistent {

    private static final long serialVersionUID = 1L;
    private String description;
    /**
     * Boxed Integers, so either count may be null when unset.
     */
    private Integer gestationDays;
    private Integer fertilizationAfterParturitionDays;

    private Specie specie;

    public Breed(){
    }

    /**
     * Assigns the code through Persistent's setCode besides the description and specie, so the
     * breed carries an id from construction.
     */
    public Breed(Integer id, String descript, Specie statingSpecie) {
        this.description = descript;
        this.specie = statingSpecie;
        setCode(id);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Specie getSpecie() {
        return specie;
    }

    public void setSpecie(Specie specie) {
        this.specie = specie;
    }

    @Override
    public String toString() {
        return description;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == null)
            return false;

        if (!(obj instanceof Breed))
            return false;

        if (obj == this)
            return true;

        final Breed other = (Breed) obj;
        // Unlike the other catalog types, equality ignores Specie: two breeds with the same
        // non-null description are equal across species, and a null description on either side
        // gives false.
        if (other.getDescription() != null && getDescription() != null)
            return (getDescription().equals(other.getDescription()));
        else
            return false;
    }

    public Integer getGestationDays() {
        return gestationDays;
    }

    public void setGestationDays(Integer gestationDays) {
        this.gestationDays = gestationDays;
    }

    public Integer getFertilizationAfterParturitionDays() {
        return fertilizationAfterParturitionDays;
    }

    public void setFertilizationAfterParturitionDays(Integer fertilizationAfterParturitionDays) {
        this.fertilizationAfterParturitionDays = fertilizationAfterParturitionDays;
    }

    @Override
    public Persistent getUpdateValues(Object value) {
        return null;
    }

    @Override
    public String getUpdaterClassName(){
        return "br.com.calvedex.modelRealm.BreedUpdater";
    }
}
