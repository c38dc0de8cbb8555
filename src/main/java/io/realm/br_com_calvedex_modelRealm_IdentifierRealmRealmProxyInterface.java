/*
 * Declares Realm accessor pairs for an identifier record that links to its animal and to its
 * IdentifierTypeRealm, with a locator string, active and upload flags and a modification date.
 */
package io.realm;

import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.IdentifierTypeRealm;

import java.util.Date;

public interface br_com_calvedex_modelRealm_IdentifierRealmRealmProxyInterface {

    public Boolean realmGet$active();


    public void realmSet$active(Boolean active);


    /**
     * This link runs from identifier to animal while AnimalRealm keeps its own identifiers list;
     * setting one side does not update the other.
     */
    public AnimalRealm realmGet$animalDoIdentificador();


    public void realmSet$animalDoIdentificador(AnimalRealm animalDoIdentificador);


    public Long realmGet$oid();


    public void realmSet$oid(Long oid);


    public String realmGet$locator();


    public void realmSet$locator(String locator);


    public Date realmGet$dateOfModification();


    public void realmSet$dateOfModification(Date dateOfModification);


    public IdentifierTypeRealm realmGet$identifierType();


    public void realmSet$identifierType(IdentifierTypeRealm identifierType);


    public Boolean realmGet$ableToUpload();


    public void realmSet$ableToUpload(Boolean ableToUpload);

}
