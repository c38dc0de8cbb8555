/*
 * Builds a Category model object from a CategoryRealm record held by the Updater base class,
 * copying description, gender and active flag. The species is found by matching the description of
 * the record's genero against the text Specie gives for each known species.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.model.animal.v2.Category;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.core.Updater;

public class CategoryUpdater extends Updater {

    public CategoryUpdater(Object object) {
        super(object);
    }

    @Override
    public Persistent getUpdateValues() {
        Object realmObj = getObject();
        Category newObj = null;
        // Any other type, or no object at all, fails this instanceof test, so the method returns
        // null.
        if (realmObj instanceof CategoryRealm) {
            newObj = new Category();
            CategoryRealm realm = (CategoryRealm) realmObj;
            newObj.setDescription(realm.getDescription());
            newObj.setGender(realm.getSexo());

            String specieDescription = realm.getGenero().getDescription();
            // The checks run in order: OVINE, CAPRINE, BOVINE, then EQUINE; the first exact,
            // case-sensitive text match wins. Any description that matches none of them maps to
            // Specie.ANY.
            if (specieDescription.equals(Specie.getText(Specie.OVINE)))
                newObj.setSpecie(Specie.OVINE);
            else if (specieDescription.equals(Specie.getText(Specie.CAPRINE)))
                newObj.setSpecie(Specie.CAPRINE);
            else if (specieDescription.equals(Specie.getText(Specie.BOVINE)))
                newObj.setSpecie(Specie.BOVINE);
            else if (specieDescription.equals(Specie.getText(Specie.EQUINE)))
                newObj.setSpecie(Specie.EQUINE);
            else
                newObj.setSpecie(Specie.ANY);

            newObj.setActive(realm.getActive());
        }
        return newObj;
    }
}
