// Stand-in for com.google.android.gms.common.GoogleApiAvailability of Google Play services 17.0.0: the
// services the app calls (maps, location) are the stand-ins beside this file, shipped with the app, so they
// are always there; no error ever needs installing or updating anything.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    /** Null, as for any error without a resolution. */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return null;
    }

    /** Null, as for any error without a resolution (OneSignal 3.16.1 calls it). */
    public PendingIntent getErrorResolutionPendingIntent(Context context, int errorCode, int requestCode) {
        return null;
    }
}
