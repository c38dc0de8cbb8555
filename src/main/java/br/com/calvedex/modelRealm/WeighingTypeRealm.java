/*
 * Realm-persisted weighing type with a description, an active flag and a link to a GeneroRealm
 * whose description decides the species. getUpdateValues converts it into a WeighingType model,
 * toString shows its description, and equals compares by oid. New instances start active and with
 * ableToUpload false.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.model.WeighingType;
import br.com.calvedex.model.animal.v2.Specie;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class WeighingTypeRealm extends RealmObject {
    @Required
    private Boolean active;
    private Date dateOfModification;
    private Long code;
    private GeneroRealm genero; // especie
    @PrimaryKey
    private Long oid;
    @Required
    private String description;
    private Boolean ableToUpload;

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }



    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public GeneroRealm getGenero() {
        return genero;
    }

    public void setGenero(GeneroRealm genero) {
        this.genero = genero;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public WeighingTypeRealm(){
        active = true;
        ableToUpload = false;
    }

    /**
     * Copies oid, code, description, both flags and the species; dateOfModification is not copied.
     * String.valueOf turns a null oid into the text "null". The species comes from matching the
     * linked genero's description against each Specie text in turn; if none matches, setSpecie is
     * never called. genero and its description must be non-null.
     */
    public WeighingType getUpdateValues(){
        WeighingType wt = new WeighingType();
        wt.setOid(String.valueOf(this.getOid()));
        // Narrowed with intValue, with a null code kept as null.
        wt.setCode(this.getCode() == null ? null : this.getCode().intValue());
        wt.setDescription(this.getDescription());
        if (this.getGenero().getDescription().equals(Specie.getText(Specie.BOVINE))) {
            wt.setSpecie(Specie.BOVINE);
        } else if (this.getGenero().getDescription().equals(Specie.getText(Specie.CAPRINE))) {
            wt.setSpecie(Specie.CAPRINE);
        }  else if (this.getGenero().getDescription().equals(Specie.getText(Specie.OVINE))) {
            wt.setSpecie(Specie.OVINE);
        }  else if (this.getGenero().getDescription().equals(Specie.getText(Specie.EQUINE))) {
            wt.setSpecie(Specie.EQUINE);
        }
        wt.setActive(this.getActive());
        wt.setAbleToUpload(this.getAbleToUpload());
        return wt;
    }

    @Override
    public String toString() {
        return this.getDescription();
    }

    /**
     * This object's oid must be non-null; a null oid on the other object just gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof WeighingTypeRealm)) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        WeighingTypeRealm u = (WeighingTypeRealm) obj;
        return this.getOid().equals(u.getOid());
    }

}
