/*
 * Realm-persisted record of a user account: Realm stores its fields with oid as the primary key,
 * and getUpdateValues copies a subset of them into a plain User model. The constructor sets active
 * to true and ableToUpload to false, so new records start active and not marked for upload.
 * Equality rests on code, not on oid.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.model.party.User;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class UserRealm extends RealmObject{

    @Required
    private String email;
    private String login;
    @Required
    private String password;
    private RealmList<FarmRealm> farms;
    private boolean authorized;
    private Date dateOfModification;
    private Boolean active;
    private Long code;
    /**
     * Read back as a Long and narrowed to an int person ID when a User is built.
     */
    private Long pessoaCode;
    @PrimaryKey
    private Long oid;
    private Boolean ableToUpload;
    private String userName;
    private String imageURL;
    private String imageURLLocal;

    public UserRealm(){
        active = true;
        ableToUpload = false;
    }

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

    public Boolean isAuthorized() {
        return authorized;
    }

    /**
     * The field is a primitive boolean, so a null argument throws NullPointerException on
     * unboxing.
     */
    public void setAuthorized(Boolean authorized) {
        this.authorized = authorized;
    }

    public RealmList<FarmRealm> getFarms() {
        return farms;
    }

    public void setFarms(RealmList<FarmRealm> farms) {
        this.farms = farms;
    }

    public Date getDateOfModification() {
        return dateOfModification;
    }

    public void setDateOfModification(Date dateOfModification) {
        this.dateOfModification = dateOfModification;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Boolean getActive() {
        return this.active;
    }

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public Boolean getAbleToUpload() {
        return ableToUpload;
    }

    public void setAbleToUpload(Boolean ableToUpload) {
        this.ableToUpload = ableToUpload;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImageURL() { return imageURL; }

    public void setImageURL(String imageURL) { this.imageURL = imageURL; }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof UserRealm)) {
            return false;
        }
        if (obj == this) {
            return true;
        }

        UserRealm u = (UserRealm) obj;
        if (this.getCode() == null || u.getCode() == null){
            return false;
        }
        return this.getCode().equals(u.getCode());
    }

    /**
     * Builds a User from this record's oid, code, active flag, image URL, user name, email and
     * person code; login and password are not copied. oid must be non-null, since toString is
     * called on it. Codes are narrowed with intValue, so a code of 4294967297 becomes 1.
     */
    public User getUpdateValues(){
        User u = new User();
        u.setOid(this.getOid().toString());
        u.setCode(this.getCode() == null ? null : this.getCode().intValue());
        u.setActive(this.getActive());
        u.setImageURL(this.getImageURL());
        u.setUserName(this.getUserName());
        u.setEmail(this.getEmail());
        // A null person code stays null rather than becoming 0.
        u.setPessoaID(this.getPessoaCode() != null ? this.getPessoaCode().intValue() : null);
        return u;
    }

    public Long getPessoaCode() {
        return pessoaCode;
    }

    public void setPessoaCode(Long pessoaCode) {
        this.pessoaCode = pessoaCode;
    }

    public String getImageURLLocal() {
        return imageURLLocal;
    }

    public void setImageURLLocal(String imageURLLocal) {
        this.imageURLLocal = imageURLLocal;
    }
}
