/*
 * Converts a ParturitionTypeRealm held by the Updater into a ParturitionType model, copying every
 * field including the modification date. Unlike ParturitionTypeRealm.getUpdateValues, an unmatched
 * genero description maps to Specie.ANY.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.model.animal.v2.ParturitionType;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.core.Updater;

public class ParturitionTypeUpdater extends Updater{
    
    public ParturitionTypeUpdater(Object obj) {
        super(obj);
    }
    
    public Persistent getUpdateValues() {
        Object obj = this.getObject();
        ParturitionType pt= null;
        // Any object other than a ParturitionTypeRealm, including null, yields a null result.
        if (obj instanceof ParturitionTypeRealm) {
            pt= new ParturitionType();
            ParturitionTypeRealm ptr = (ParturitionTypeRealm) obj;
            pt.setDescription(ptr.getDescription());
            pt.setName(ptr.getName());
            pt.setOid(String.valueOf(ptr.getOid()));
            // Same int narrowing as the realm class: code 12 becomes 12 and a null code stays
            // null.
            pt.setCode(ptr.getCode()!=null ? ptr.getCode().intValue(): null);
            pt.setActive(ptr.getActive());
            pt.setDateOfModification(ptr.getDateOfModification());
            pt.setAbleToUpload(ptr.getAbleToUpload());
            // genero must be non-null here; its description picks the specie, checked as ovine,
            // caprine, bovine, then equine.
            String speciesStr= ptr.getGenero().getDescription();
            
            if (speciesStr.equals(Specie.getText(Specie.OVINE))) {
                pt.setSpecie(Specie.OVINE);
            } else if (speciesStr.equals(Specie.getText(Specie.CAPRINE))) {
                pt.setSpecie(Specie.CAPRINE);
            } else if (speciesStr.equals(Specie.getText(Specie.BOVINE))) {
                pt.setSpecie(Specie.BOVINE);
            } else if (speciesStr.equals(Specie.getText(Specie.EQUINE))) {
                pt.setSpecie(Specie.EQUINE);
            } else {
                 pt.setSpecie(Specie.ANY);
            }
        }
        return pt;
    }
}
