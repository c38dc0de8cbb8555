/*
 * Converts a PathologyRealm held by the Updater into a Pathology model, returning null for any
 * other object. Only description, specie, active and code are copied; oid and the modification
 * date are not.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.model.Pathology;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.core.Updater;

public class PathologyUpdater extends Updater{
    
    public PathologyUpdater(Object obj) {
        super(obj);
    }
    
    public Persistent getUpdateValues() {
        Object obj = this.getObject();
        Pathology p = null;
        if (obj instanceof PathologyRealm) {
            p = new Pathology();
            PathologyRealm pr = (PathologyRealm) obj;
            p.setDescription(pr.getDescription());
            // genero must be set; an unmatched description falls back to Specie.ANY.
            String speciesStr= pr.getGenero().getDescription();
            if (speciesStr.equals(Specie.getText(Specie.OVINE))) {
                p.setSpecie(Specie.OVINE);
            } else if (speciesStr.equals(Specie.getText(Specie.CAPRINE))) {
                p.setSpecie(Specie.CAPRINE);
            } else if (speciesStr.equals(Specie.getText(Specie.BOVINE))) {
                p.setSpecie(Specie.BOVINE);
            } else if (speciesStr.equals(Specie.getText(Specie.EQUINE))) {
                p.setSpecie(Specie.EQUINE);
            } else {
                 p.setSpecie(Specie.ANY);
            }
            p.setActive(pr.getActive());
            // A null code stays null; otherwise the Long is narrowed to int, e.g. 42 to 42.
            p.setCode(pr.getCode()!=null ? pr.getCode().intValue(): null);
        }
        return p;
    }
}
