/*
 * Stores an identifier type in a Realm database: a numeric code, a description, a genero link, and
 * active, upload and modification-date fields. Its public accessors delegate to
 * realmGet$/realmSet$ methods that read and write the fields here. Apart from the constructor
 * defaults and toString, which prints the description alone, the class holds no logic.
 */
package br.com.calvedex.modelRealm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.br_com_calvedex_modelRealm_IdentifierTypeRealmRealmProxyInterface;

import java.util.Date;

public class IdentifierTypeRealm extends RealmObject implements br_com_calvedex_modelRealm_IdentifierTypeRealmRealmProxyInterface {

    /**
     * New types start active and not yet able to upload; code and description get no default and
     * must be set before the object is stored, as both are required.
     */
    public IdentifierTypeRealm() {
        this.setActive(true);
        this.setAbleToUpload(false);
    }

    /**
     * Primary key; oid is separate from code, which is the value copied out as the IdentifierType
     * code.
     */
    @PrimaryKey
    private Long oid;

    /**
     * Required fields: Realm refuses null for description, code and active on storage, which is
     * why the constructor fills active.
     */
    @Required
    private String description;

    @Required
    private Long code;

    @Required
    private Boolean active;

    private Date dateOfModification;

    private Boolean ableToUpload;

    /**
     * The genero description is what IdentifierRealm and IdentifierTypeUpdater compare with Specie
     * texts to choose a species.
     */
    private GeneroRealm genero;

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    @Override
    public String toString() {
        // Returns the description alone, with no code or genero.
        return realmGet$description();
    }

    public Long getCode() {
        return realmGet$code();
    }

    public void setCode(Long code) {
        realmSet$code(code);
    }

    public Boolean getActive() {
        return realmGet$active();
    }

    public void setActive(Boolean active) {
        realmSet$active(active);
    }

    public Long getOid() {
        return realmGet$oid();
    }

    public void setOid(Long oid) {
        realmSet$oid(oid);
    }

    public Date getDateOfModification() {
        return realmGet$dateOfModification();
    }

    public void setDateOfModification(Date dateOfModification) {
        realmSet$dateOfModification(dateOfModification);
    }

    public Boolean getAbleToUpload() {
        return realmGet$ableToUpload();
    }

    public void setAbleToUpload(Boolean ableToUpload) {
        realmSet$ableToUpload(ableToUpload);
    }

    public GeneroRealm getGenero() {
        return realmGet$genero();
    }

    public void setGenero(GeneroRealm genero) {
        realmSet$genero(genero);
    }

    /**
     * These realmGet$/realmSet$ methods implement the proxy interface and are the one place each
     * field is read or written.
     */
    @Override
    public Boolean realmGet$active() {
        return this.active;
    }

    @Override
    public void realmSet$active(Boolean paramBoolean) {
        this.active = paramBoolean;
    }

    @Override
    public Boolean realmGet$ableToUpload() {
        return this.ableToUpload;
    }

    @Override
    public void realmSet$ableToUpload(Boolean paramBoolean) {
        this.ableToUpload = paramBoolean;
    }

    @Override
    public Long realmGet$oid() {
        return this.oid;
    }

    @Override
    public void realmSet$oid(Long paramLong) {
        this.oid = paramLong;
    }

    @Override
    public Date realmGet$dateOfModification() {
        return this.dateOfModification;
    }

    @Override
    public void realmSet$dateOfModification(Date paramDate) {
        this.dateOfModification = paramDate;
    }

    @Override
    public Long realmGet$code() {
        return this.code;
    }

    @Override
    public void realmSet$code(Long paramLong) {
        this.code = paramLong;
    }

    @Override
    public String realmGet$description() {
        return this.description;
    }

    @Override
    public void realmSet$description(String paramString) {
        this.description = paramString;
    }

    @Override
    public GeneroRealm realmGet$genero() {
        return this.genero;
    }

    @Override
    public void realmSet$genero(GeneroRealm paramGeneroRealm) {
        this.genero = paramGeneroRealm;
    }
}
