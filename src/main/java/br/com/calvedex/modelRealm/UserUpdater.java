/*
 * Turns a wrapped UserRealm into a User carrying its login, password, user name, email, active
 * flag, image URL and person code, but not its oid or code.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.core.Updater;
import br.com.calvedex.model.party.User;

public class UserUpdater extends Updater {
    public UserUpdater(Object object) {
        super(object);
    }

    /**
     * Returns null when the wrapped object is not a UserRealm, including when it is null.
     */
    @Override
    public Persistent getUpdateValues() {
        UserRealm userRealm = null;
        User user = null;

        Object object = getObject();
        if (object instanceof UserRealm ){
            user = new User();
            userRealm = (UserRealm) object;

            user.setLogin(userRealm.getLogin());
            user.setPassword(userRealm.getPassword());
            user.setUserName(userRealm.getUserName());
            user.setEmail(userRealm.getEmail());
            user.setActive(userRealm.getActive());
            user.setImageURL(userRealm.getImageURL());
            user.setPessoaID(userRealm.getPessoaCode() != null ? userRealm.getPessoaCode().intValue() : null);

        }
        return user;
    }
}
