/*
 * Model of a lot type: a name and description tied to one Specie, converted from storage through
 * AnimalLotTypeUpdater.
 */
package br.com.calvedex.model.animal.v2;

import br.com.calvedex.model.core.Persistent;

/**
 * A kind of animal lot for one species.
 */
public class AnimalLotType extends Persistent {

    private static final long serialVersionUID = 1L;
    private String name;
    private String description;

    private Specie specie;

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

    public Specie getSpecie() {
        return specie;
    }

    public void setSpecie(Specie specie) {
        this.specie = specie;
    }

    @Override
    public Persistent getUpdateValues(Object value) {
        // Gives null; stored objects are converted by getDynamicUpdateValues through the Updater
        // named below.
        return null;
    }

    @Override
    public String getUpdaterClassName(){
        // Must match the Updater's package and class name exactly.
        return "br.com.calvedex.modelRealm.AnimalLotTypeUpdater";
    }
}
