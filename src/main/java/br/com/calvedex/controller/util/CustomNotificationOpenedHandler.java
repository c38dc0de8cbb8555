/*
 * Handles a tap on a OneSignal notification by logging the payload's additional data; a
 * notification with no additional data logs nothing, and nothing else is done.
 */
package br.com.calvedex.controller.util;

import android.util.Log;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class CustomNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        JSONObject data = result.notification.payload.additionalData;

        if(data != null)
            Log.i("Log", "nofificationOpened: " + data);
    }
}
