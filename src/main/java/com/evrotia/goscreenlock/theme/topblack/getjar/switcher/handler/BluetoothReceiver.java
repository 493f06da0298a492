/*
 * Rebroadcasts the Bluetooth state for every intent it receives, adapter-state or airplane-mode,
 * without reading the action or extras.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BluetoothReceiver extends BroadcastReceiver {
    final BluetoothHandler bluetoothHandler;
    BluetoothReceiver(BluetoothHandler handler) {
        super();
        bluetoothHandler = handler;
    }
    @Override
    public final void onReceive(Context cnt, Intent intent) {
    	bluetoothHandler.broadcastState();
    }
}
