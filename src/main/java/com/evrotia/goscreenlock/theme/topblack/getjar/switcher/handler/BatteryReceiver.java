/*
 * Converts each battery-changed intent into a percentage and status on its BatteryHandler, then
 * has it broadcast them.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver {
    final BatteryHandler batteryHandler;
    BatteryReceiver(BatteryHandler handler) {
        batteryHandler = handler;
    }
    @Override
    public final void onReceive(Context cnt, Intent intent) {
        int rawlevel = intent.getIntExtra("level", -1);
        int scale = intent.getIntExtra("scale", -1);
        // Stored as delivered, or -1 if the intent lacks it.
        batteryHandler.batteryStatus = intent.getIntExtra("status", -1);
        int level = -1;
        // Guards against missing extras (-1) and division by zero; e.g. level 45 with scale 50
        // gives 45*100/50 = 90, while a missing scale leaves -1.
        if (rawlevel >= 0 && scale > 0) {
                level = (rawlevel * 100) / scale;
        }
        batteryHandler.batteryLevel = level;
        batteryHandler.broadcastState();
    }
}
