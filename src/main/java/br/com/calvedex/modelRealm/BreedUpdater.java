/*
 * Turns a BreedRealm into a Breed by copying description, active flag, day counts and code, and by
 * mapping the linked species' description to a Specie constant. The Updater base class supplies
 * the object through getObject.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.model.animal.v2.Breed;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.core.Updater;

public class BreedUpdater extends Updater {

    public BreedUpdater(Object object) {
        super(object);
    }

    @Override
    public Persistent getUpdateValues() {
        // Stays null when the wrapped object is not a BreedRealm, and that null is what the method
        // returns.
        Breed breed = null;
        Object object = getObject();
        if (object instanceof BreedRealm) {
            breed = new Breed();
            BreedRealm breedRealm = (BreedRealm) object;
            breed.setDescription(breedRealm.getDescription());
            // Needs both especie and its description to be non-null, because a null at either
            // point throws NullPointerException here or on the equals call that follows.
            String specieDescription = breedRealm.getEspecie().getDescription();
            // Compares against each constant's getText value; a description matching none of the
            // four becomes Specie.ANY.
            if (specieDescription.equals(Specie.getText(Specie.OVINE))) {
                breed.setSpecie(Specie.OVINE);
            } else if (specieDescription.equals(Specie.getText(Specie.CAPRINE))) {
                breed.setSpecie(Specie.CAPRINE);
            } else if (specieDescription.equals(Specie.getText(Specie.BOVINE))) {
                breed.setSpecie(Specie.BOVINE);
            } else if (specieDescription.equals(Specie.getText(Specie.EQUINE))) {
                breed.setSpecie(Specie.EQUINE);
            } else {
                breed.setSpecie(Specie.ANY);
            }
            breed.setActive(breedRealm.getActive());

            breed.setGestationDays(breedRealm.getGestationDays());
            breed.setFertilizationAfterParturitionDays(breedRealm.getFertilizationAfterParturitionDays());
            // Narrows the Long code to int, so a null code throws NullPointerException and values
            // outside the int range wrap around.
            breed.setCode(breedRealm.getCode().intValue());
        }
        return breed;
    }
}
