/*
 * Realm-persisted breed record: a required code and description, a link to its species, an active
 * flag, and optional gestation and post-parturition fertilization day counts. BreedUpdater reads
 * these fields to build a Breed.
 */
package br.com.calvedex.modelRealm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class BreedRealm extends RealmObject {

    @PrimaryKey
    private Long oid;

    @Required
    private Long code;

    @Required
    private String description;

    /**
     * BreedUpdater reads this link's description to choose a Specie, so it must be set before that
     * conversion runs.
     */
    private EspecieRealm especie;

    private Boolean active;

    /**
     * Boxed Integer, so null stands for "not set" and BreedUpdater copies it over unchanged.
     */
    private Integer gestationDays;

    private Integer fertilizationAfterParturitionDays;

    private Date dateOfModification;

    /**
     * New breeds start active; setActive(false) or setActive(null) overrides this.
     */
    public BreedRealm() {
        this.active = true;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Boolean getActive() {
        return active;
    }

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public EspecieRealm getEspecie() {
        return especie;
    }

    public void setEspecie(EspecieRealm especie) {
        this.especie = especie;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public Date getDateOfModification() {
        return dateOfModification;
    }

    public void setDateOfModification(Date dateOfModification) {
        this.dateOfModification = dateOfModification;
    }

    /**
     * Returns the description itself, so it is null until setDescription is called.
     */
    @Override
    public String toString() {
        return this.description;
    }

    public Integer getGestationDays() {
        return gestationDays;
    }

    public void setGestationDays(Integer gestationDays) {
        this.gestationDays = gestationDays;
    }

    public Integer getFertilizationAfterParturitionDays() {
        return fertilizationAfterParturitionDays;
    }

    public void setFertilizationAfterParturitionDays(Integer fertilizationAfterParturitionDays) {
        this.fertilizationAfterParturitionDays = fertilizationAfterParturitionDays;
    }
}
