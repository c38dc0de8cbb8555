/*
 * Converts an IdentifierRealm, held by the Updater base, into an Identifier with its locator and
 * converted type; any other object yields null.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.model.animal.v2.Identifier;
import br.com.calvedex.model.animal.v2.IdentifierType;
import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.core.Updater;

public class IdentifierUpdater extends Updater {
    public IdentifierUpdater(Object object) {
        super(object);
    }

    public Persistent getUpdateValues() {
        Object object = this.getObject();

        Identifier identifier = null;
        if(object instanceof IdentifierRealm){
            IdentifierType identifierType = new IdentifierType();
            IdentifierRealm identifierRealm = (IdentifierRealm) object;
            // The stored type is converted through getDynamicUpdateValues on a fresh
            // IdentifierType, and the returned value replaces that fresh instance.
            identifierType = (IdentifierType) identifierType.getDynamicUpdateValues(identifierRealm.getIdentifierType());

            identifier = new Identifier();
            identifier.setLocator(identifierRealm.getLocator());
            identifier.setIdentifierType(identifierType);
        }

        return identifier;
    }
}
