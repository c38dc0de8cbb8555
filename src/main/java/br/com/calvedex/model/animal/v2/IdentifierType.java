/*
 * IdentifierType entity: a description scoped to a Specie that labels Identifier locators, both in
 * Identifier's text form and in Animal's locator summary.
 */
package br.com.calvedex.model.animal.v2;

import br.com.calvedex.model.core.Persistent;

public class IdentifierType extends Persistent {
    private static final long serialVersionUID = 1L;
    private String description;

    private Specie specie;

    public Specie getSpecie() {
        return specie;
    }

    public void setSpecie(Specie specie) {
        this.specie = specie;
    }

    public IdentifierType(){
    }

    /**
     * Assigns the code through setCode from Persistent, as well as the description and specie.
     */
    public IdentifierType(Integer id, String descript, Specie statingSpecie){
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

        if(!(obj instanceof IdentifierType))
            return false;

        if(obj == this)
            return true;

        final IdentifierType other = (IdentifierType) obj;
        // Both descriptions must be set; then description and Specie must match, so Identifier
        // equality, which compares types, depends on both fields.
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
        return "br.com.calvedex.modelRealm.IdentifierTypeUpdater";
    }
}
