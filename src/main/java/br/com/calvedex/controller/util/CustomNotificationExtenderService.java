/*
 * Saves each incoming push notification into Realm as a OneSignalNotificationRealm row before the
 * OneSignal library handles it. onNotificationProcessing opens the default Realm, takes the next
 * id from RealmAutoIncrement, copies the payload's big picture, title, body and launch URL with
 * the current time, commits, and closes the Realm in the finally block. Every path returns false,
 * so the library goes on to show the notification as usual.
 */
package br.com.calvedex.controller.util;

import br.com.calvedex.modelRealm.OneSignalNotificationRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import io.realm.Realm;

import java.util.Calendar;

public class CustomNotificationExtenderService extends NotificationExtenderService {
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        // A null result or payload skips storage and returns false, just like a failed save.
        if (receivedResult != null && receivedResult.payload != null)
        {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                // The id is drawn inside the open transaction because Realm's createObject must
                // run in a write transaction and needs the primary key at creation.
                OneSignalNotificationRealm oneSignalNotificationRealm = realm.createObject(OneSignalNotificationRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(OneSignalNotificationRealm.class));
                // The stored date is the device clock at receipt, not the time the notification
                // was sent.
                oneSignalNotificationRealm.setDate(Calendar.getInstance().getTime());
                oneSignalNotificationRealm.setImageURL(receivedResult.payload.bigPicture);
                oneSignalNotificationRealm.setTitle(receivedResult.payload.title);
                oneSignalNotificationRealm.setBody(receivedResult.payload.body);
                oneSignalNotificationRealm.setLaunchURL(receivedResult.payload.launchURL);
                realm.commitTransaction();
                return false;
            } catch (Exception e) {
                // The transaction is cancelled only if it is still open, because a failure after
                // commitTransaction leaves none to cancel.
                if (realm != null && realm.isInTransaction())
                    realm.cancelTransaction();
                return false;
            } finally {
                // Closes the Realm opened by this call on every path: after a commit, after a
                // caught failure, and after either return.
                if (realm != null)
                    realm.close();
            }
        }
        else
        {
            return false;
        }
    }

}
