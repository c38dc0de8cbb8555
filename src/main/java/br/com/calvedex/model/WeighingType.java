/*
 * WeighingType entity: a description scoped to a Specie, with a two-argument constructor that sets
 * both at once and a text form equal to the description.
 */
package br.com.calvedex.model;

import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.core.Persistent;

public class WeighingType extends Persistent {
    private static final long serialVersionUID = 1L;
    private String description;

    private Specie specie;

    public Specie getSpecie() {
        return specie;
    }

    public void setSpecie(Specie specie) {
        this.specie = specie;
    }

    public WeighingType(){
    }

    /**
     * Unlike Breed and IdentifierType, this constructor does not call setCode.
     */
    public WeighingType(String descript, Specie statingSpecie){
        description = descript;
        specie = statingSpecie;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }

    @Override
    public boolean isNew() {
        // Only delegates to Persistent, so the result is whatever the superclass decides.
        return super.isNew();
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;

        if(obj == null)
            return false;

        if(!(obj instanceof WeighingType))
            return false;

        if(obj == this)
            return true;

        final WeighingType other = (WeighingType) obj;
        // Both descriptions must be non-null; then description and Specie must both match, so the
        // same description under two species gives two distinct weighing types.
        if(other.getDescription() != null && getDescription() != null)
            equals = getDescription().equals(other.getDescription()) && getSpecie().equals(other.getSpecie()) ? true : false;

        return equals;
    }

    @Override
    public Persistent getUpdateValues(Object value) {
        return null;
    }

    @Override
    public String getUpdaterClassName(){
        return "br.com.calvedex.modelRealm.WeighingTypeUpdater";
    }
}
