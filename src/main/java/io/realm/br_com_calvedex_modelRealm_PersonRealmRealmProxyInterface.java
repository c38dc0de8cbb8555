/*
 * Declares Realm accessor pairs for a person record with active flag, code, name, oid,
 * modification date, upload flag and a list of participant types.
 */
package io.realm;

import br.com.calvedex.modelRealm.PersonParticipantTypeRealm;

import java.util.Date;

public interface br_com_calvedex_modelRealm_PersonRealmRealmProxyInterface {

    public Boolean realmGet$active();


    public void realmSet$active(Boolean active);


    public Long realmGet$code();


    public void realmSet$code(Long code);


    public String realmGet$name();


    public void realmSet$name(String name);


    public Long realmGet$oid();


    public void realmSet$oid(Long oid);


    /**
     * The RealmList links to PersonParticipantTypeRealm objects, so one type can be shared by many
     * people.
     */
    public RealmList<PersonParticipantTypeRealm> realmGet$personParticipantTypes();


    public void realmSet$personParticipantTypes(RealmList<PersonParticipantTypeRealm> personParticipantTypes);


    public Date realmGet$dateOfModification();


    public void realmSet$dateOfModification(Date dateOfModification);


    public Boolean realmGet$ableToUpload();


    public void realmSet$ableToUpload(Boolean ableToUpload);

}
