/*
 * Converts a stored MedicationRealm into the Medication model returned by getUpdateValues, copying
 * its description, code, species, type and active flag. Any other object given to the constructor
 * yields null.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.model.Medication;
import br.com.calvedex.model.MedicationType;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.core.Updater;

public class MedicationUpdater extends Updater {
    public MedicationUpdater(Object object) {
        super(object);
    }

    @Override
    public Persistent getUpdateValues() {
        Object object = getObject();

        Medication medication = null;
        if (object instanceof MedicationRealm) {
            medication = new Medication();

            MedicationRealm medicationRealm = (MedicationRealm) object;

            medication.setDescription(medicationRealm.getDescription());
            // Narrows the Long code to int, so the code must be set or the unboxing call throws.
            medication.setCode(medicationRealm.getCode().intValue());

            // Maps the linked species by comparing its description with the text Specie.getText
            // gives for each constant; a description that matches none becomes Specie.ANY.
            String specie = medicationRealm.getEspecie().getDescription();
            if (specie.equals(Specie.getText(Specie.OVINE))) {
                medication.setSpecie(Specie.OVINE);
            } else if (specie.equals(Specie.getText(Specie.CAPRINE))) {
                medication.setSpecie(Specie.CAPRINE);
            } else if (specie.equals(Specie.getText(Specie.BOVINE))) {
                medication.setSpecie(Specie.BOVINE);
            } else if (specie.equals(Specie.getText(Specie.EQUINE))) {
                medication.setSpecie(Specie.EQUINE);
            } else {
                medication.setSpecie(Specie.ANY);
            }
            // The type's description is passed to MedicationType.valueOf, so it must be text that
            // method accepts.
            medication.setMedicationType(MedicationType.valueOf(medicationRealm.getMedicationType().getDescricao()));
            medication.setActive(medicationRealm.getActive());
        }

        return medication;
    }
}
