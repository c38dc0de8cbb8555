/*
 * Declares Realm accessor pairs for a notification record: title, body, image and launch URLs, a
 * date, a read flag and an oid.
 */
package io.realm;

import java.util.Date;

public interface br_com_calvedex_modelRealm_OneSignalNotificationRealmRealmProxyInterface {

    public String realmGet$body();


    public void realmSet$body(String body);


    public Date realmGet$date();


    public void realmSet$date(Date date);


    public String realmGet$title();


    public void realmSet$title(String title);


    /**
     * read is a boxed Boolean, so an unset value is null, distinct from false.
     */
    public Boolean realmGet$read();


    public void realmSet$read(Boolean read);


    public String realmGet$imageURL();


    public void realmSet$imageURL(String imageURL);


    public Long realmGet$oid();


    public void realmSet$oid(Long oid);


    public String realmGet$launchURL();


    public void realmSet$launchURL(String launchURL);

}
