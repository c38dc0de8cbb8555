/*
 * Updater that turns a wrapped AnimalLotTypeRealm into a detached AnimalLotType, copying each
 * field and deriving the species from the genero description. Any other wrapped object yields
 * null.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.model.animal.v2.AnimalLotType;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.core.Updater;

public class AnimalLotTypeUpdater extends Updater {

    public AnimalLotTypeUpdater(Object o) {
        super(o);
    }

    @Override
    public Persistent getUpdateValues() {
        Object object = getObject();
        AnimalLotType animalLotType = null;
        if (object instanceof AnimalLotTypeRealm) {
            animalLotType = new AnimalLotType();
            AnimalLotTypeRealm animalLotTypeRealm = (AnimalLotTypeRealm) object;
            animalLotType.setDescription(animalLotTypeRealm.getDescription());
            animalLotType.setName(animalLotTypeRealm.getName());
            // String.valueOf turns a null oid into the string "null" rather than throwing; a null
            // code stays null and other codes are narrowed with intValue.
            animalLotType.setOid(String.valueOf(animalLotTypeRealm.getOid()));
            animalLotType.setCode((animalLotTypeRealm.getCode() != null ? animalLotTypeRealm.getCode().intValue() : null));
            animalLotType.setActive(animalLotTypeRealm.getActive());
            animalLotType.setDateOfModification(animalLotTypeRealm.getDateOfModification());
            animalLotType.setAbleToUpload(animalLotTypeRealm.getAbleToUpload());
            // ajustando enum
            String desc = animalLotTypeRealm.getGenero().getDescription();
            if (desc.equals(Specie.getText(Specie.OVINE))) {
                animalLotType.setSpecie(Specie.OVINE);
            } else if (desc.equals(Specie.getText(Specie.CAPRINE))) {
                animalLotType.setSpecie(Specie.CAPRINE);
            } else if (desc.equals(Specie.getText(Specie.BOVINE))) {
                animalLotType.setSpecie(Specie.BOVINE);
            } else if (desc.equals(Specie.getText(Specie.EQUINE))) {
                animalLotType.setSpecie(Specie.EQUINE);
            } else {
                animalLotType.setSpecie(Specie.ANY);
            }
        }

        return animalLotType;
    }
}
