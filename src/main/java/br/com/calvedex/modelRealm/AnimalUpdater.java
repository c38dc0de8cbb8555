/*
 * Updater for animals whose getUpdateValues reads the wrapped object but builds nothing and
 * returns null.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.core.Updater;

public class AnimalUpdater extends Updater {

    public AnimalUpdater(Object o) {
        super(o);
    }

    @Override
    public Persistent getUpdateValues() {
        getObject();

        return null;
    }

}
