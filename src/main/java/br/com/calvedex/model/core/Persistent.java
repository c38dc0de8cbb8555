/*
 * Root of the model classes: it carries the identity, status and sync fields every record shares
 * and defines two hooks for subclasses. getDynamicUpdateValues ties the hooks together by reading
 * the subclass's Updater class name, building that Updater by reflection around a stored object
 * and returning what it produces. Serializable lets model objects travel through Java
 * serialization, for example in an Intent extra.
 */
package br.com.calvedex.model.core;

import java.io.Serializable;
import java.util.Date;

/**
 * Base of every model object exchanged with the server. code is the server's id (null until the
 * record is synchronized) and oid the local one, sent as text so the server can map it to a code.
 */
public abstract class Persistent implements Serializable {

    private static final long serialVersionUID = 1L;
    private String oid;
    private Integer code;
    /**
     * active and ableToUpload are Boolean objects, so an unset flag is null and unboxing it in a
     * condition throws NullPointerException.
     */
    private Boolean active;
    private Boolean ableToUpload;
    private Date dateOfModification;
    private String imageURL;
    private String local;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Boolean getAbleToUpload() {
        return ableToUpload;
    }

    public void setAbleToUpload(Boolean ableToUpload) {
        this.ableToUpload = ableToUpload;
    }

    public Date getDateOfModification() {
        return dateOfModification;
    }

    public void setDateOfModification(Date dateOfModification) {
        this.dateOfModification = dateOfModification;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    /**
     * A record is new until the server has given it a code.
     */
    public boolean isNew() {
        return code == null;
    }

    /**
     * Builds the model object for a stored (Realm) object through the Updater named by
     * getUpdaterClassName; the Updater gives null when the object is not of its type.
     */
    public Persistent getDynamicUpdateValues(Object object) {
        try {
            // getConstructor looks up a public constructor with exactly one Object parameter; a
            // constructor typed to a stored class would not match.
            Updater updater = (Updater) Class.forName(getUpdaterClassName()).getConstructor(Object.class).newInstance(object);
            return updater.getUpdateValues();
        } catch (ReflectiveOperationException e) {
            // A missing class or constructor, or an exception thrown inside the constructor, ends
            // here wrapped as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Copies this object's values onto the given object.
     */
    public abstract Persistent getUpdateValues(Object object);

    /**
     * Fully qualified name of the Updater that converts a stored object into this type.
     */
    public abstract String getUpdaterClassName();
}
