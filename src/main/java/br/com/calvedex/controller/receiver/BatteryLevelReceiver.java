/*
 * Turns each battery broadcast into a shared static value that other code reads later.
 */
package br.com.calvedex.controller.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import br.com.calvedex.controller.util.Repository;

/**
 * Keeps the last battery broadcast action (ACTION_BATTERY_LOW or ACTION_BATTERY_OKAY) in
 * Repository.BATTERY_CHARGE, which NetworkStateReceiver reads before uploading images.
 */
public class BatteryLevelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every call overwrites the previous action; no history or charge level is kept.
        Repository.BATTERY_CHARGE = intent.getAction();
        Log.i("Battery", "BATTERY_CHARGE " + Repository.BATTERY_CHARGE);
    }
}
