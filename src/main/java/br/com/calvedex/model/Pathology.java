/*
 * Pathology entity: a description tied to a Specie, printed as its description and built either
 * empty or from a description alone, which leaves the species null until setSpecie is called.
 */
package br.com.calvedex.model;

import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.model.core.Persistent;

public class Pathology extends Persistent {
    private static final long serialVersionUID = 1L;
    private String description;

    private Specie specie;

    public Specie getSpecie() {
        return specie;
    }

    public void setSpecie(Specie specie) {
        this.specie = specie;
    }

    public Pathology(){
    }

    public Pathology(String description){
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;

        if(obj == null)
            return false;

        if(!(obj instanceof Pathology))
            return false;

        if(obj == this)
            return true;

        final Pathology other = (Pathology) obj;
        // Both descriptions must be non-null; then description and Specie must both match, and a
        // null description on either side gives false.
        if(other.getDescription() != null && getDescription() != null)
            equals = getDescription().equals(other.getDescription()) && getSpecie().equals(other.getSpecie()) ? true : false;

        return equals;
    }

    @Override
    public Persistent getUpdateValues(Object value) {
        // Returns null whatever value is passed.
        return null;
    }

    @Override
    public String getUpdaterClassName(){
        return "br.com.calvedex.modelRealm.PathologyUpdater";
    }
}
