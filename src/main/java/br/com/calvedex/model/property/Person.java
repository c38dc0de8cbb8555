/*
 * Model of a person with a name and a participant-type list, converted from storage through
 * PersonUpdater.
 */
package br.com.calvedex.model.property;

import br.com.calvedex.model.core.Persistent;

import java.util.List;

/**
 * A person the farm deals with (client, supplier, inseminator...), with the roles it takes part in.
 */
public class Person extends Persistent {

    private static final long serialVersionUID = 1L;
    private String name;
    private List<PersonParticipantType> personParticipantTypeList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * No setter or initializer exists, so the list is null unless the field is filled directly,
     * such as by a field-based mapper; the field itself is returned.
     */
    public List<PersonParticipantType> getPersonParticipantTypeList() {
        return personParticipantTypeList;
    }

    @Override
    public Persistent getUpdateValues(Object value) {
        return null;
    }

    @Override
    public String getUpdaterClassName(){
        return "br.com.calvedex.modelRealm.PersonUpdater";
    }
}
