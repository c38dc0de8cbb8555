/*
 * Identifier entity: a locator string with an optional IdentifierType and the code of the Animal
 * it belongs to, which Animal stamps when identifiers are set or added.
 */
package br.com.calvedex.model.animal.v2;

import br.com.calvedex.model.core.Persistent;

public class Identifier extends Persistent {
    private static final long serialVersionUID = 1L;
    private String locator; // O código
    private IdentifierType identifierType;
    private Integer animalCode;

    public Identifier(){
    }

    /**
     * Routes through setLocator; the type and animal code stay unset.
     */
    public Identifier(String paramLocator){
        setLocator(paramLocator);
    }

    public String getLocator() {
        return locator;
    }

    public void setLocator(String locator) {
        this.locator = locator;
    }

    public IdentifierType getIdentifierType() {
        return identifierType;
    }

    public void setIdentifierType(IdentifierType identifierType) {
        this.identifierType = identifierType;
    }

    @Override
    public String toString() {
        // A null type prints the fixed label "Sem Tipo Identificador" before " - " and the
        // locator.
        return (identifierType == null ? "Sem Tipo Identificador" : identifierType.getDescription()) + " - " + locator;
    }

    public Integer getAnimalCode() {
        return animalCode;
    }

    public void setAnimalCode(Integer animalCode) {
        this.animalCode = animalCode;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;

        if(obj == null)
            return false;

        if(!(obj instanceof Identifier))
            return false;

        if(obj == this)
            return true;

        final Identifier other = (Identifier) obj;
        // With both locators set, equality needs equal IdentifierTypes, which compare by
        // description and Specie, and equal locators; animalCode plays no part, and a null locator
        // on either side gives false.
        if(other.getLocator() != null && getLocator() != null) {

            if(!other.getIdentifierType().equals(getIdentifierType()))
                return false;

            equals = other.getIdentifierType().equals(getIdentifierType()) && other.getLocator().equals(getLocator()) ? true : false;
        }

        return equals;
    }

    @Override
    public Persistent getUpdateValues(Object value) {
        return null;
    }

    @Override
    public String getUpdaterClassName(){
        return "br.com.calvedex.modelRealm.IdentifierUpdater";
    }
}
