/*
 * Rebroadcasts the Wi-Fi state when a Wi-Fi-state-changed intent arrives; other actions are
 * ignored.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

final class WifiReceiver extends BroadcastReceiver {
    final WifiHandler wiFiHandler;
    
    WifiReceiver(WifiHandler wiFiHandler) {
        super();
        this.wiFiHandler = wiFiHandler;
    }
    
    @Override
    public final void onReceive(Context cnt, Intent intent) {
        // The identity check short-circuits when the action is the same String object as the
        // constant; otherwise equals compares contents.
        if (intent.getAction() == WifiManager.WIFI_STATE_CHANGED_ACTION || 
        	intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
        	wiFiHandler.broadcastState();
        }
    }
}
