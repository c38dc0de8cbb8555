/*
 * Model of a farm that adds only a name to the Persistent fields, converted from storage through
 * FarmUpdater.
 */
package br.com.calvedex.model.property;

import br.com.calvedex.model.core.Persistent;

/**
 * A farm the user works on.
 */
public class Farm extends Persistent {

    private static final long serialVersionUID = 1L;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Persistent getUpdateValues(Object value) {
        // Returns null; the Updater named below does the conversion.
        return null;
    }

    @Override
    public String getUpdaterClassName(){
        return "br.com.calvedex.modelRealm.FarmUpdater";
    }
}
