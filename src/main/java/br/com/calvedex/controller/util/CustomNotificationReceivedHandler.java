/*
 * Handles OneSignal's received-notification callback only by writing the custom key-value data of
 * the push to the log, without acting on the notification itself.
 */
package br.com.calvedex.controller.util;

import android.util.Log;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.json.JSONObject;

/**
 * Logs the additional data of a received notification; nothing is logged when the payload carries
 * none.
 */
public class CustomNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {
    @Override
    public void notificationReceived(OSNotification notification) {
        // Assumes notification and payload are both non-null.
        JSONObject data = notification.payload.additionalData;

        if(data != null)
            Log.i("Log", "notificationReceived: " + data);
    }
}
