/*
 * Model of the app's user: credentials, display name, person code, farm list and a login
 * authorization flag, in plain get/set pairs. Like the other models it converts from storage
 * through the Updater named by getUpdaterClassName.
 */
package br.com.calvedex.model.party;

import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.property.Farm;

import java.util.List;

/**
 * The app's user as the server sends it on login and sync: name, the farms it may work on and the
 * code of its person (pessoaID). authorized is set by the login.
 */
public class User extends Persistent {

    private static final long serialVersionUID = 1L;
    private String email;
    private String login;
    private String password;
    private String userName;
    private Integer pessoaID;
    private List<Farm> farms;
    /**
     * A primitive boolean, so unlike the Boolean flags of Persistent it is never null and starts
     * false; a user is unauthorized until setAuthorized(true).
     */
    private boolean authorized;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getPessoaID() {
        return pessoaID;
    }

    public void setPessoaID(Integer pessoaID) {
        this.pessoaID = pessoaID;
    }

    /**
     * Returns the list field itself, not a copy, and null until setFarms is called.
     */
    public List<Farm> getFarms() {
        return farms;
    }

    public void setFarms(List<Farm> farms) {
        this.farms = farms;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    @Override
    public Persistent getUpdateValues(Object value) {
        // Always null here; conversion runs through getDynamicUpdateValues.
        return null;
    }

    @Override
    public String getUpdaterClassName(){
        return "br.com.calvedex.modelRealm.UserUpdater";
    }
}
