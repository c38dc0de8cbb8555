/*
 * Stores a medication type in Realm as an oid primary key and a required description;
 * MedicationRealm links to it and compares this oid in its equality check.
 */
package br.com.calvedex.modelRealm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.io.Serializable;

public class MedicationTypeRealm extends RealmObject implements Serializable {

    @PrimaryKey
    private Long oid;
    @Required
    private String descricao;

    /************************ Getters & Setters ********************************************************/
    public String getDescricao() {
        return this.descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Long getOid() {
        return this.oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    /**
     * Shows the description wherever the type is rendered as text.
     */
    public String toString() {
        return descricao;
    }

}
