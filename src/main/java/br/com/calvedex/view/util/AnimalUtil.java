/*
 * Stateless singleton holding a duplicate check for identifiers: it asks Realm for an active
 * identifier with the same locator and type on an animal of the current farm, and reports true
 * when none is found.
 */
package br.com.calvedex.view.util;

import android.content.Context;

import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.IdentifierRealm;

import io.realm.Realm;

public final class AnimalUtil {

    /**
     * Eagerly created single instance; the class keeps no state.
     */
    private static final AnimalUtil instance = new AnimalUtil();

    private AnimalUtil() {
    }

    public static AnimalUtil getInstance() {
        return instance;
    }

    /**
     * A locator can be added when no active identifier of the same type carries it on an animal
     * of the current farm.
     */
    public boolean isIdentifierAbleToBeAdded(Realm realm, String locator, Long identifierTypeOID, Context context) {
        // Example: locator "123" active with this type on an animal of farm A gives false while
        // farm A is current and true under farm B; the farm code is read from preferences on each
        // call, and inactive identifiers never block.
        return realm.where(IdentifierRealm.class)
                .equalTo("locator", locator)
                .equalTo("active", true)
                .equalTo("identifierType.oid", identifierTypeOID)
                .equalTo("animalDoIdentificador.farm.code", Preferences.getInstance(context).getFarmCode())
                .findFirst() == null;
    }
}
