/*
 * Realm-persisted pathology record linked to a genero, with defaults for the active and upload
 * flags. Unlike the other realm records here, equality is decided by description text rather than
 * oid, and toString shows that description.
 */
package br.com.calvedex.modelRealm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class PathologyRealm extends RealmObject {

    /**
     * Primary key; Realm keeps at most one record per oid.
     */
    @PrimaryKey
    private Long oid;
    private Long code;
    private Boolean active;
    @Required
    private String description;
    private GeneroRealm genero;
    private Date dateOfModification;
    private Boolean ableToUpload;

    /**
     * New records default to active and not able to upload.
     */
    public PathologyRealm() {
        super();
        this.active = true;
        this.ableToUpload = false;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return this.getDescription();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof PathologyRealm)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        PathologyRealm dl = (PathologyRealm) obj;
        // A null description on either side makes the records unequal, so two distinct records
        // that both have a null description compare false; only the same instance is equal then.
        if (dl.getDescription() == null || this.getDescription() == null) {
            return false;
        } else {
            return this.getDescription().equals(dl.getDescription());
        }
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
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
