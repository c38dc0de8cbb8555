/*
 * Converts a wrapped WeighingTypeRealm into a WeighingType model, copying its fields including
 * dateOfModification and mapping the linked genero's description to a Specie. Unlike
 * WeighingTypeRealm.getUpdateValues, an unmatched description falls back to Specie.ANY, so every
 * converted record gets a species.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.model.WeighingType;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.core.Updater;

public class WeighingTypeUpdater extends Updater {

    public WeighingTypeUpdater(Object object) {
        super(object);
    }

    /**
     * Returns null if the wrapped object is not a WeighingTypeRealm.
     */
    @Override
    public Persistent getUpdateValues() {
        WeighingTypeRealm weighingTypeRealm = null;
        WeighingType weighingType = null;

        Object object = getObject();
        if (object instanceof WeighingTypeRealm ){
            weighingType = new WeighingType();
            weighingTypeRealm = (WeighingTypeRealm) object;
            weighingType.setDescription(weighingTypeRealm.getDescription());
            weighingType.setOid(String.valueOf(weighingTypeRealm.getOid()));
            weighingType.setCode(weighingTypeRealm.getCode() != null ? weighingTypeRealm.getCode().intValue() : null);
            weighingType.setActive(weighingTypeRealm.getActive());
            weighingType.setDateOfModification(weighingTypeRealm.getDateOfModification());
            weighingType.setAbleToUpload(weighingTypeRealm.getAbleToUpload());
            // Throws NullPointerException if genero is null, and a null description fails at the
            // first equals below. Matching checks ovine, caprine, bovine and equine in that order;
            // for example, a description equal to Specie.getText(Specie.BOVINE) yields BOVINE.
            String r = weighingTypeRealm.getGenero().getDescription();
            if (r.equals(Specie.getText(Specie.OVINE)))
                weighingType.setSpecie(Specie.OVINE);
            else if (r.equals(Specie.getText(Specie.CAPRINE)))
                weighingType.setSpecie(Specie.CAPRINE);
            else if (r.equals(Specie.getText(Specie.BOVINE)))
                weighingType.setSpecie(Specie.BOVINE);
            else if (r.equals(Specie.getText(Specie.EQUINE)))
                weighingType.setSpecie(Specie.EQUINE);
            else
                weighingType.setSpecie(Specie.ANY);
        }
        return weighingType;
    }
}
