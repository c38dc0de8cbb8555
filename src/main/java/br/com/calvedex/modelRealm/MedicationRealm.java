/*
 * Persists a medication as a Realm object keyed by oid, holding its description, links to a
 * species and a medication type, a code, an active flag, a modification date and an upload flag
 * that starts false. Equality treats two medications as the same when their oids match or, failing
 * that, when both the description and the linked medication type's oid match.
 */
package br.com.calvedex.modelRealm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.io.Serializable;
import java.util.Date;

public class MedicationRealm extends RealmObject implements Serializable {

    @PrimaryKey
    private Long oid;
    /**
     * Realm does not allow a stored medication to have a null description.
     */
    @Required
    private String description;
    private EspecieRealm especie;
    private MedicationTypeRealm medicationType;
    private Long code;
    private Boolean active;
    private Date dateOfModification;
    /**
     * Starts false, so a newly built record is not flagged for upload until a caller sets it.
     */
    private Boolean ableToUpload = false;


    /************************ Getters & Setters ********************************************************/
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public MedicationTypeRealm getMedicationType() {
        return medicationType;
    }

    public void setMedicationType(MedicationTypeRealm medicationType) {
        this.medicationType = medicationType;
    }

    @Override
    public String toString() {
        // Returns only the description, so any display that relies on toString shows that text.
        return description;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof MedicationRealm)) return false;

        if (obj == this) return true;

        MedicationRealm rhs = (MedicationRealm) obj;

        // Example: oids 5 and 7 with the same description and both types having oid 2 are equal,
        // and matching oids alone are enough even when descriptions differ; oid, description and
        // medication type must be set on both objects, as each is read directly.
        if (getOid().equals(rhs.getOid()) || ((getDescription().equals(rhs.getDescription())) && (getMedicationType().getOid().equals(rhs.getMedicationType().getOid()))))
            return true;
        return false;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public EspecieRealm getEspecie() {
        return especie;
    }

    public void setEspecie(EspecieRealm especie) {
        this.especie = especie;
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
