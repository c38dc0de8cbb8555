/*
 * Holds an output type's description and its Specie, and converts from the stored form through
 * OutputTypeUpdater.
 */
package br.com.calvedex.model;

import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.core.Persistent;

/**
 * A reason for an animal to leave the herd, for one species.
 */
public class OutputType extends Persistent {

    private static final long serialVersionUID = 1L;
    private String description;

    private Specie specie;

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
    public Persistent getUpdateValues(Object value) {
        return null;
    }

    @Override
    public String getUpdaterClassName(){
        // Resolved with Class.forName at run time, so a rename of the Updater class must be
        // mirrored in this string.
        return "br.com.calvedex.modelRealm.OutputTypeUpdater";
    }
}
