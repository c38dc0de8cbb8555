/*
 * Holds a received notification in Realm under an oid primary key, with its title, body, launch
 * and image URLs, a date and a read flag. The constructor starts every notification as unread and
 * setRead changes that flag; the rest is plain field access.
 */
package br.com.calvedex.modelRealm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class OneSignalNotificationRealm extends RealmObject {

    @PrimaryKey
    private Long oid;
    private String title;
    private String body;
    private String launchURL;
    private String imageURL;
    private Date date;
    private Boolean read;

    /**
     * New instances start unread, so getRead returns false instead of null until setRead is
     * called.
     */
    public OneSignalNotificationRealm() {
        read = false;
    }

    /********************** Getters & Setters *******************/
    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getLaunchURL() {
        return launchURL;
    }

    public void setLaunchURL(String launchURL) {
        this.launchURL = launchURL;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Boolean getRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }
}
