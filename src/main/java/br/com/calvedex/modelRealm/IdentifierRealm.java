/*
 * Stores one animal identifier in a Realm database: a locator string, the identifier type it
 * belongs to, the animal that carries it, and active, upload and modification-date fields. Every
 * public getter and setter passes through the realmGet$/realmSet$ methods of the implemented proxy
 * interface, which in this class read and write the private fields directly. equals and toString
 * both rest on the type and the locator, and getUpdateValues copies the stored values into an
 * Identifier, mapping the type's genero description to a Specie.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.model.animal.v2.Identifier;
import br.com.calvedex.model.animal.v2.IdentifierType;
import br.com.calvedex.model.animal.v2.Specie;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface;

import java.util.Date;

public class IdentifierRealm extends RealmObject implements br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface {

    /**
     * New instances start active and not yet able to upload; the setters are used so these
     * defaults take the same accessor path as later writes.
     */
    public IdentifierRealm() {
        this.setActive(true);
        this.setAbleToUpload(false);
    }
    @PrimaryKey
    private Long oid;


    /**
     * Marked required, so Realm refuses a null locator when the object is stored; an instance that
     * has not been stored can still hold null, which equals checks for.
     */
    @Required
    private String locator;


    private IdentifierTypeRealm identifierType;


    private Boolean active;

    private Date dateOfModification;

    private Boolean ableToUpload;

    private AnimalRealm animalDoIdentificador;

    public String getLocator() {
        return realmGet$locator();
    }

    public void setLocator(String locator) {
        realmSet$locator(locator);
    }

    public IdentifierTypeRealm getIdentifierType() {
        return realmGet$identifierType();
    }

    public void setIdentifierType(IdentifierTypeRealm identifierType) {
        realmSet$identifierType(identifierType);
    }

    @Override
    public String toString() {
        // Falls back to a fixed label when no type is set, so an untyped identifier still prints;
        // a type described as X with locator A1 prints as "X - A1".
        String descricao = realmGet$identifierType() == null ? "Sem Tipo Identificador" : realmGet$identifierType().getDescription();
        return descricao + " - " +realmGet$locator();
    }

    @Override
    public boolean equals(Object otherObject) {
        boolean igual = false;

        if(otherObject == null){
            return false;
        }

        if(!(otherObject instanceof IdentifierRealm)){
            return false;
        }

        if(otherObject == this){
            return true;
        }

        IdentifierRealm outro = (IdentifierRealm) otherObject;

        // A missing locator on either side makes the two unequal even when the types match; the
        // identity check above has already returned true for the same instance.
        if ((outro.getLocator() == null) || (getLocator() == null)) {
            return false;
        }

        // Types are compared first, and with equal types only the locators decide: type T with
        // "A1" equals type T with "A1" but not type T with "A2".
        if (!outro.getIdentifierType().equals(this.getIdentifierType())) {
            return false;
        }

        if(outro.getIdentifierType().equals(this.getIdentifierType()) && outro.getLocator().equals(this.getLocator())){
            igual = true;
        }
        return igual;
    }

    public Long getOid() {
        return realmGet$oid();
    }

    public void setOid(Long oid) {
        realmSet$oid(oid);
    }

    public Boolean getActive() {
        return realmGet$active();
    }

    public void setActive(Boolean active) {
        realmSet$active(active);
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

    public AnimalRealm getAnimalDoIdentificador() {
        return realmGet$animalDoIdentificador();
    }

    public void setAnimalDoIdentificador(AnimalRealm animalDoIdentificador) {
        realmSet$animalDoIdentificador(animalDoIdentificador);
    }

    public Identifier getUpdateValues() {
        Identifier identifier  = new Identifier();
        // String.valueOf turns oid 42 into "42" and a null oid into the text "null".
        identifier.setOid(String.valueOf(this.getOid()));
        identifier.setLocator(this.realmGet$locator());

        if(this.getIdentifierType() != null){
            Specie specie = null;
            // The type's genero description is matched against each Specie text in the order
            // bovine, caprine, ovine, equine; with no match specie stays null and is passed as
            // null to the IdentifierType.
            if(this.getIdentifierType().getGenero().getDescription().equals(Specie.getText(Specie.BOVINE))) {
                specie = Specie.BOVINE;
            }else if(this.getIdentifierType().getGenero().getDescription().equals(Specie.getText(Specie.CAPRINE))){
                specie = Specie.CAPRINE;
            }else if(this.getIdentifierType().getGenero().getDescription().equals(Specie.getText(Specie.OVINE))){
                specie = Specie.OVINE;
            }else if(this.getIdentifierType().getGenero().getDescription().equals(Specie.getText(Specie.EQUINE))){
                specie = Specie.EQUINE;
            }
            // The Long code is narrowed with intValue, so 5 stays 5 but 2147483648 wraps to
            // -2147483648.
            IdentifierType identifierType = new IdentifierType(this.getIdentifierType().getCode().intValue(),this.getIdentifierType().getDescription(),specie);
            identifier.setIdentifierType(identifierType);
        }

        // The animal code is copied only when present; otherwise the Identifier keeps the animal
        // code it was built with.
        if(this.getAnimalDoIdentificador().getCode() != null){
            identifier.setAnimalCode(this.getAnimalDoIdentificador().getCode().intValue());
        }

        identifier.setActive(this.getActive());
        return identifier;
    }

    /**
     * Always returns true, so every identifier may be deleted or made inactive.
     */
    public boolean isAbleToBeDeletedOrInactivated(Realm realm) {
        return true;
    }

    /**
     * The realmGet$/realmSet$ pairs below are the field-level accessors that the public getters
     * and setters call.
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
    public Date realmGet$dateOfModification() {
        return dateOfModification;
    }

    @Override
    public void realmSet$dateOfModification(Date date) {
        this.dateOfModification = date;
    }

    @Override
    public Boolean realmGet$ableToUpload() {
        return ableToUpload;
    }

    @Override
    public void realmSet$ableToUpload(Boolean paramBoolean) {
        this.ableToUpload = paramBoolean;
    }

    @Override
    public AnimalRealm realmGet$animalDoIdentificador() {
        return this.animalDoIdentificador;
    }

    @Override
    public void realmSet$animalDoIdentificador(AnimalRealm paramAnimalRealm) {
        this.animalDoIdentificador = paramAnimalRealm;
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
    public IdentifierTypeRealm realmGet$identifierType() {
        return this.identifierType;
    }

    @Override
    public void realmSet$identifierType(IdentifierTypeRealm paramIdentifierTypeRealm) {
        this.identifierType = paramIdentifierTypeRealm;
    }

    @Override
    public String realmGet$locator() {
        return this.locator;
    }

    @Override
    public void realmSet$locator(String paramString) {
        this.locator = paramString;
    }
}
