package br.com.calvedex.modelRealm;

import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.core.Updater;
import br.com.calvedex.model.property.Farm;

/**
 * Builds a Farm model from the FarmRealm record held by the Updater base class. It copies code,
 * name and active flag.
 */
public class FarmUpdater extends Updater {

    public FarmUpdater(Object object) {
        super(object);
    }

    @Override
    public Persistent getUpdateValues() {
        Object realmObj = getObject();
        Farm newObj = null;
        // Any other object type, or null, makes the method return null.
        if (realmObj instanceof FarmRealm) {
            newObj = new Farm();
            FarmRealm farm = (FarmRealm) realmObj;
            // Unlike FarmRealm.getUpdateValues, this leaves oid unset. The code is narrowed from
            // Long to int the same way.
            newObj.setCode(farm.getCode() != null ? farm.getCode().intValue() : null);
            newObj.setName(farm.getName());
            newObj.setActive(farm.getActive());
        }
        return newObj;
    }
}
