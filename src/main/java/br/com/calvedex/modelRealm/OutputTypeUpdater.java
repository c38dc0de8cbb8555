/*
 * Wraps an object and, through getUpdateValues, converts an OutputTypeRealm into the OutputType
 * model returned as a Persistent; any other object yields null. It copies description, the oid as
 * text, the optional code, active flag, modification date and upload flag, then maps the genero
 * description to a Specie constant.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.model.OutputType;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.core.Updater;

public class OutputTypeUpdater extends Updater {
    public OutputTypeUpdater(Object object) {
        super(object);
    }

    @Override
    public Persistent getUpdateValues() {
        Object object = getObject();

        OutputType outputType = null;
        if (object instanceof OutputTypeRealm) {
            outputType = new OutputType();

            OutputTypeRealm outputTypeRealm = (OutputTypeRealm) object;

            outputType.setDescription(outputTypeRealm.getDescription());
            outputType.setOid(String.valueOf(outputTypeRealm.getOid()));
            // A null code stays null; otherwise the Long is narrowed to int, for example 12L
            // becomes 12.
            outputType.setCode(outputTypeRealm.getCode() != null ? outputTypeRealm.getCode().intValue() : null);
            outputType.setActive(outputTypeRealm.getActive());
            outputType.setDateOfModification(outputTypeRealm.getDateOfModification());
            outputType.setAbleToUpload(outputTypeRealm.getAbleToUpload());

            // The genero must be linked, since its description is read directly and compared with
            // the text Specie.getText gives for each constant.
            String specie = outputTypeRealm.getGenero().getDescription();
            if (specie.equals(Specie.getText(Specie.OVINE))) {
                outputType.setSpecie(Specie.OVINE);
            } else if (specie.equals(Specie.getText(Specie.CAPRINE))) {
                outputType.setSpecie(Specie.CAPRINE);
            } else if (specie.equals(Specie.getText(Specie.BOVINE))) {
                outputType.setSpecie(Specie.BOVINE);
            } else if (specie.equals(Specie.getText(Specie.EQUINE))) {
                outputType.setSpecie(Specie.EQUINE);
            } else {
                // Descriptions that match none fall back to Specie.ANY, so the returned model
                // always has a species set.
                outputType.setSpecie(Specie.ANY);
            }
        }
        return outputType;
    }
}
