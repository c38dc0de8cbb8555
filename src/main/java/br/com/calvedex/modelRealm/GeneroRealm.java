/*
 * Realm model stored under the class name GeneroRealm, the target of the genero links the
 * migration adds; Realm needs its public no-argument constructor, and the accessors just read and
 * write oid, code and description.
 */
package br.com.calvedex.modelRealm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.io.Serializable;

public class GeneroRealm extends RealmObject implements Serializable {

    @PrimaryKey
    private Long oid;

    @Required
    private Long code;

    @Required
    private String description;

    public GeneroRealm() {
    }

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }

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

}
