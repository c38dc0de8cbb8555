/*
 * Realm-persisted animal category: required code, description and sexo string, an optional link to
 * a GeneroRealm, an active flag and an ableToUpload flag. Each field is read and written through
 * plain accessors.
 */
package br.com.calvedex.modelRealm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class CategoryRealm extends RealmObject {

    @PrimaryKey
    private Long oid;

    @Required
    private Long code;

    @Required
    private String description;

    private GeneroRealm genero;

    /**
     * Stored as free text with no value checks in this class.
     */
    @Required
    private String sexo;

    /**
     * No default is set, so active stays null until setActive is called, unlike BreedRealm, which
     * starts active.
     */
    private Boolean active;

    /**
     * The constructor starts this at false, so a new category is not flagged for upload until
     * setAbleToUpload(true) is called.
     */
    private Boolean ableToUpload;

    private Date dateOfModification;

    public CategoryRealm() {
        this.ableToUpload = false;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the description, which is null until setDescription is called.
     */
    @Override
    public String toString() {
        return description;
    }

    public String getSexo() {
        return sexo;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    public GeneroRealm getGenero() {
        return genero;
    }

    public void setGenero(GeneroRealm genero) {
        this.genero = genero;
    }

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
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
}
