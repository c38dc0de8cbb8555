/*
 * Realm-persisted record keyed by oid, with a required code and description and an optional link
 * to a GeneroRealm. It also implements Serializable.
 */
package br.com.calvedex.modelRealm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.io.Serializable;

public class EspecieRealm extends RealmObject implements Serializable{

    @PrimaryKey
    private Long oid;
    /**
     * code and description must be non-null once the object is stored in Realm. Realm enforces
     * this on write.
     */
    @Required
    private Long code;
    @Required
    private String description;
    /**
     * This is a Realm link to another object, not an embedded copy. It may be null.
     */
    private GeneroRealm genero;

    public EspecieRealm() {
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

    public GeneroRealm getGenero() {
        return genero;
    }

    public void setGenero(GeneroRealm genero) {
        this.genero = genero;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }
}
