/*
 * Stores an output type in Realm with a description, active flag, modification date, a linked
 * GeneroRealm, a code and an upload flag that starts false. Its getUpdateValues builds an
 * OutputType model from these fields much as OutputTypeUpdater does, mapping the genero's
 * description to a Specie constant. Equality uses only the oid.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.model.OutputType;
import br.com.calvedex.model.animal.v2.Specie;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class OutputTypeRealm extends RealmObject {

    @PrimaryKey
    private Long oid;
    @Required
    private String description;
    private Boolean active;
    private Date dateOfModification;
    private GeneroRealm genero;
    private Long code;
    /**
     * Starts false, so a new record is not flagged for upload until a caller sets it.
     */
    private Boolean ableToUpload = false;


    /************************* Getters & Setters ****************/
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Date getDateOfModification() {
        return dateOfModification;
    }

    public void setDateOfModification(Date dateOfModification) {
        this.dateOfModification = dateOfModification;
    }

    public Boolean getAbleToUpload() {
        return ableToUpload;
    }

    public void setAbleToUpload(Boolean ableToUpload) {
        this.ableToUpload = ableToUpload;
    }

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }
    public GeneroRealm getGenero() { return genero; }

    public void setGenero(GeneroRealm genero) { this.genero = genero; }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof OutputTypeRealm)) return false;

        if (obj == this) return true;

        OutputTypeRealm rhs = (OutputTypeRealm) obj;

        // Two records are equal exactly when their oids are equal; this object's oid must be set,
        // as equals is called on it.
        if (getOid().equals(rhs.getOid()))
            return true;
        return false;
    }

    @Override
    public String toString() {
        return description;
    }

    public OutputType getUpdateValues() {
        OutputType outputType = new OutputType();
        // The model keeps the oid as text, for example 42 becomes "42"; a null oid becomes the
        // string "null" through String.valueOf.
        outputType.setOid(String.valueOf(getOid()));
        // A null code stays null instead of being unboxed; otherwise the Long is narrowed to int.
        outputType.setCode(getCode() == null ? null : getCode().intValue());
        outputType.setDescription(getDescription());
        outputType.setDateOfModification(getDateOfModification());

        // Compares the linked genero's description, which must be set, with Specie.getText for
        // each constant; unlike OutputTypeUpdater there is no ANY branch, so setSpecie is not
        // called when nothing matches.
        if (getGenero().getDescription().equals(Specie.getText(Specie.BOVINE))) {
            outputType.setSpecie(Specie.BOVINE);
        } else if (getGenero().getDescription().equals(Specie.getText(Specie.CAPRINE))) {
            outputType.setSpecie(Specie.CAPRINE);
        } else if (getGenero().getDescription().equals(Specie.getText(Specie.OVINE))) {
            outputType.setSpecie(Specie.OVINE);
        } else if (getGenero().getDescription().equals(Specie.getText(Specie.EQUINE))) {
            outputType.setSpecie(Specie.EQUINE);
        }

        outputType.setActive(getActive());
        // Carries the upload flag over so the model keeps the record's pending-upload state.
        outputType.setAbleToUpload(getAbleToUpload());
        return outputType;
    }
}
