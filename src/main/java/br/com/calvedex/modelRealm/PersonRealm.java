/*
 * Realm-persisted person with a required code and name, active and upload flags, a modification
 * date and a list of participant types. PersonUpdater reads code, name and active from it, and
 * toString shows the name.
 */
package br.com.calvedex.modelRealm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class PersonRealm extends RealmObject {

    /**
     * Primary key; Realm keeps at most one person per oid.
     */
    @PrimaryKey
    private Long oid;
    @Required
    private Long code;
    @Required
    private String name;
    /**
     * Links to PersonParticipantTypeRealm records; the constructor leaves this list unassigned.
     */
    private RealmList<PersonParticipantTypeRealm> personParticipantTypes;

    private Boolean active;
    private Date dateOfModification;
    private Boolean ableToUpload;

    /**
     * New persons default to active and not able to upload.
     */
    public PersonRealm() {
        super();
        this.active = true;
        this.ableToUpload = false;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getAbleToUpload() {
        return ableToUpload;
    }

    public void setAbleToUpload(Boolean ableToUpload) {
        this.ableToUpload = ableToUpload;
    }

    @Override
    public String toString() {
        return this.getName();
    }
    
    public RealmList<PersonParticipantTypeRealm> getPersonParticipantTypes() {
        return personParticipantTypes;
    }

    public void setPersonParticipantTypes(RealmList<PersonParticipantTypeRealm> personParticipantTypes) {
        this.personParticipantTypes = personParticipantTypes;
    }

}
