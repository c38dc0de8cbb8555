/*
 * Updater that turns a wrapped AnimalLotRealm into a detached AnimalLot, converting its type and
 * farm through getDynamicUpdateValues and each animal through AnimalRealm.getUpdateValues. It
 * fills the same fields as AnimalLotRealm.getUpdateValues but returns null when the wrapped object
 * is not an AnimalLotRealm.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.animal.v2.AnimalLot;
import br.com.calvedex.model.animal.v2.AnimalLotType;
import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.core.Updater;
import br.com.calvedex.model.property.Farm;

import java.util.ArrayList;
import java.util.List;

public class AnimalLotUpdater extends Updater {

    public AnimalLotUpdater(Object o) {
        super(o);
    }

    @Override
    public Persistent getUpdateValues() {
        Object object = getObject();
        AnimalLot animalLot = null;
        if (object instanceof AnimalLotRealm) {
            AnimalLotType animalLotType = new AnimalLotType();
            AnimalLotRealm animalLotRealm = (AnimalLotRealm) object;
            // The new AnimalLotType only supplies the getDynamicUpdateValues call; its result,
            // cast back, replaces it, and the farm is handled the same way.
            animalLotType = (AnimalLotType) animalLotType.getDynamicUpdateValues(animalLotRealm.getType());
            Farm farm = new Farm();
            farm = (Farm) farm.getDynamicUpdateValues(animalLotRealm.getFarm());

            animalLot = new AnimalLot();
            animalLot.setDescription(animalLotRealm.getDescription());
            animalLot.setName(animalLotRealm.getName());
            animalLot.setCode((animalLotRealm.getCode() != null ? animalLotRealm.getCode().intValue() : null));
            // Unlike the code, oid is not null-checked, so a lot without an oid throws
            // NullPointerException here.
            animalLot.setOid(animalLotRealm.getOid().toString());
            animalLot.setAnimalLotType(animalLotType);
            animalLot.setFarm(farm);
            animalLot.setActive(animalLotRealm.getActive());
            animalLot.setDateOfModification(animalLotRealm.getDateOfModification());

            // A null or empty animal list gives an empty list, never null.
            List<Animal> animals = new ArrayList<>();
            if (animalLotRealm.getAnimals() != null) {
                if (!animalLotRealm.getAnimals().isEmpty()) {
                    for (int i = 0; i < animalLotRealm.getAnimals().size(); i++) {
                        AnimalRealm ar = animalLotRealm.getAnimals().get(i);
                        animals.add(ar.getUpdateValues());
                    }
                }
            }
            animalLot.setAnimals(animals);
        }
        return animalLot;
    }
}
