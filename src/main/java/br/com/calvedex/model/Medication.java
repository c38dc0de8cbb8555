/*
 * Medication record pairing a text description with a MedicationType, the Specie it applies to and
 * an array of Pathology entries; its text form is just the description, and its updater hook
 * returns a class name as a fully qualified string.
 */
package br.com.calvedex.model;

import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.core.Persistent;

public class Medication extends Persistent {
    private String description;
    private MedicationType medicationType;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private Specie specie;

    public Specie getSpecie() {
        return specie;
    }

    public void setSpecie(Specie specie) {
        this.specie = specie;
    }

    public MedicationType getMedicationType(){
        return medicationType;
    }

    public void setMedicationType(MedicationType medicationType){
        this.medicationType = medicationType;
    }

    @Override
    public String toString() {
        return description;
    }

    @Override
    public boolean equals(Object obj) {
        // Stays false unless both descriptions are set, so two distinct medications with null
        // descriptions never compare equal.
        boolean equals = false;

        if(obj == null)
            return false;

        if(!(obj instanceof Medication))
            return false;

        if(obj == this)
            return true;

        final Medication other = (Medication) obj;
        // With both descriptions present, the description and the Specie must both match for
        // equality.
        if(other.getDescription() != null && getDescription() != null)
            equals = getDescription().equals(other.getDescription()) && getSpecie().equals(other.getSpecie()) ? true : false;

        return equals;
    }

    private Pathology[] pathologies;

    public Pathology[] getPathologies() {
        return pathologies;
    }

    public void setPathologies(Pathology[] pathologies) {
        this.pathologies = pathologies;
    }

    @Override
    public Persistent getUpdateValues(Object value) {
        // No update values are built from the argument; callers get null.
        return null;
    }

    @Override
    public String getUpdaterClassName(){
        return "br.com.calvedex.modelRealm.MedicationUpdater";
    }
}
