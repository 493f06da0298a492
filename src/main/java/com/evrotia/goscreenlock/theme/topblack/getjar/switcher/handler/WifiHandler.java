/*
 * Controls and reports Wi-Fi through WifiManager. A WifiReceiver registered for Wi-Fi state
 * changes calls broadcastState, so the outcome of toggle reaches receivers through that broadcast.
 * toggle first sends a clickable broadcast, then flips the enabled flag and turns a
 * SecurityException into a failure broadcast.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

public final class WifiHandler implements ToggleHandler {
	private Context context;
	private WifiManager wifiManager;
	private WifiReceiver receiver;
	
	public WifiHandler(Context context) {
		this.context = context;
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		receiver = new WifiReceiver(this);
		context.registerReceiver(receiver, filter);
	}
	
	@Override
	public final void toggle() {
		// Without a WifiManager the whole toggle, including the clickable broadcast, is skipped.
		if (wifiManager == null || context == null) {
			return;
		}
	    Intent sendintent = new Intent("topblack_failed_wifi_clickable");
	    context.sendBroadcast(sendintent);
		// isWifiEnabled is false while Wi-Fi is still enabling, so a tap during start-up requests
		// enable again.
		if (wifiManager.isWifiEnabled()) {
			try {
				wifiManager.setWifiEnabled(false);
			} catch (SecurityException e) {
				try {
					Intent failedIntent = new Intent("topblack_failed_wifi_change");
					context.sendBroadcast(failedIntent);
				} catch (ActivityNotFoundException ex) {
				}
			}
		} else {
			try {
				wifiManager.setWifiEnabled(true);
			} catch (SecurityException e) {
				context.sendBroadcast(new Intent("topblack_failed_wifi_change"));
			}
		}
	}

	@Override
	public final void release() {
		if (receiver == null) {
			return;
		}
		context.unregisterReceiver(receiver);
		receiver = null;
	}
	
	@Override
	public final void broadcastState() {
		if (wifiManager == null || context == null) {
			return;
		}
		Intent intent = new Intent("topblack_switch_wifi_change");
		int state = wifiManager.getWifiState();
		if (state == WifiManager.WIFI_STATE_ENABLED) {
			intent.putExtra("STATUS1", 1);
			context.sendBroadcast(intent);
		} else if (state == WifiManager.WIFI_STATE_DISABLED 
				|| state == WifiManager.WIFI_STATE_UNKNOWN) {
			intent.putExtra("STATUS1", 0);
			context.sendBroadcast(intent);
		}
	}

	@Override
	public final int getType() {
		return 21;
	}

}
