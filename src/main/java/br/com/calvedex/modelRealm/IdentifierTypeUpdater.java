/*
 * Converts an IdentifierTypeRealm, held by the Updater base as its object, into an IdentifierType
 * carrying description, species, code and active flag; any other object yields null.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.model.animal.v2.IdentifierType;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.core.Updater;

public class IdentifierTypeUpdater extends Updater {
    public IdentifierTypeUpdater(Object object) {
        super(object);
    }

    public Persistent getUpdateValues() {
        Object object = this.getObject();

        IdentifierType identifierType = null;
        if(object instanceof IdentifierTypeRealm){
            identifierType = new IdentifierType();
            IdentifierTypeRealm identifierTypeRealm = (IdentifierTypeRealm) object;
            identifierType.setDescription(identifierTypeRealm.getDescription());
            String genero = identifierTypeRealm.getGenero().getDescription();
            // Unlike the species mapping in IdentifierRealm, a genero description that matches
            // none of the four Specie texts falls back to Specie.ANY instead of null.
            if(genero.equals(Specie.getText(Specie.OVINE))){
                identifierType.setSpecie(Specie.OVINE);
            }else if(genero.equals(Specie.getText(Specie.CAPRINE))){
                identifierType.setSpecie(Specie.CAPRINE);
            }else if(genero.equals(Specie.getText(Specie.BOVINE))){
                identifierType.setSpecie(Specie.BOVINE);
            }else if(genero.equals(Specie.getText(Specie.EQUINE))){
                identifierType.setSpecie(Specie.EQUINE);
            }else{
                identifierType.setSpecie(Specie.ANY);
            }
            // A null code stays null; otherwise the Long is narrowed to an int, so 12 becomes 12.
            identifierType.setCode(identifierTypeRealm.getCode() != null ? Integer.valueOf(identifierTypeRealm.getCode().intValue()) : null);
            identifierType.setActive(identifierTypeRealm.getActive());
        }

        return identifierType;
    }
}
