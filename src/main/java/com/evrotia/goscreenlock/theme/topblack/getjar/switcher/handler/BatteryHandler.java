/*
 * Caches battery level and status from battery-changed broadcasts. BatteryReceiver writes them
 * into the two package-visible fields and then calls broadcastState, which sends them as STATUS1
 * and STATUS2. toggle does nothing, and release unregisters the receiver.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class BatteryHandler implements ToggleHandler {
	private Context context;
	private BroadcastReceiver receiver;
	private IntentFilter filter;

	/**
	 * Percentage computed by BatteryReceiver, or -1 when the intent lacks usable values; 0 until
	 * the first battery broadcast arrives.
	 */
	int batteryLevel;
	int batteryStatus;

	public BatteryHandler(Context context) {
		this.context = context;
		receiver = new BatteryReceiver(this);
		filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// ACTION_BATTERY_CHANGED is sticky, so registering usually delivers the last battery state
		// straight away.
		this.context.registerReceiver(receiver, filter);
	}

	@Override
	public final void toggle() {
	}

	@Override
	public final void broadcastState() {
		Intent intent = new Intent("topblack_switch_battery_change");
		intent.putExtra("STATUS1", batteryLevel);
		intent.putExtra("STATUS2", batteryStatus);
		context.sendBroadcast(intent);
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
	public final int getType() {
		return 16;
	}

}
