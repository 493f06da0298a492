/*
 * Controls and reports the Bluetooth adapter. The constructor registers a BluetoothReceiver for
 * adapter-state and airplane-mode changes, each of which calls broadcastState. toggle enables or
 * disables the adapter, and the resulting state change comes back through that receiver.
 * Permission failures go out as separate broadcast actions, and a device without an adapter leaves
 * toggle inert and reports state 2.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

public final class BluetoothHandler implements ToggleHandler {
	/**
	 * Null when the device has no Bluetooth adapter; both toggle and broadcastState check this
	 * before use.
	 */
	private BluetoothAdapter adapter;
	private Context context;
	private BluetoothReceiver receiver;
	
	public BluetoothHandler(Context context) {
		this.context = context;
		Log.i("BlueToothHandler", "context is "+(this.context==null?"null":"no null"));
		adapter = BluetoothAdapter.getDefaultAdapter();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		receiver = new BluetoothReceiver(this);
		context.registerReceiver(receiver, filter);
	}
	
	@Override
	public final void toggle() {
		if (adapter == null) {
			return;
		}
	    // Sent on each toggle that has an adapter, before any change is attempted.
	    Intent sendintent = new Intent("topblack_failed_bluth_clickable");
        context.sendBroadcast(sendintent);
		// 1 = on or turning on, 0 = off, -2 = blocked by airplane mode on old releases
		int toggleState;
		// Before Honeycomb, airplane mode blocks the toggle: state -2 only rebroadcasts the
		// current state.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
				&& Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) == 1) {
			toggleState = -2;
		} else {
			int adapterState = adapter.getState();
			// Turning-on counts as on, so a second tap during start-up disables the adapter;
			// turning-off and other states count as off and trigger enable.
			if (adapterState != BluetoothAdapter.STATE_ON && adapterState != BluetoothAdapter.STATE_TURNING_ON) {
				toggleState = 0;
			} else {
				toggleState = 1;
			}
		}
		switch (toggleState) {
		case 1:
			try {
				adapter.disable();
			} catch (SecurityException e) {
				try {
					Intent failedIntent = new Intent("topblack_failed_bluth_change");
					context.sendBroadcast(failedIntent);
				} catch (ActivityNotFoundException ex) {
				}
			}
			break;
		case 0:
			try {
				adapter.enable();
			} catch (SecurityException e) {
				context.sendBroadcast(new Intent("topblack_failed_bluth_change"));
			}
			break;
		default:
			broadcastState();
			break;
		}
	}

	
	@Override
	public final void broadcastState() {
		Intent intent = new Intent("topblack_switch_blue_tooth_change");
		// -2 = blocked by airplane mode on old releases, -1 = no adapter
		int state = -1;
		// Reported as 2 for both the pre-Honeycomb airplane-mode block and a missing adapter.
		if (Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) == 1
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			state = -2;
		} else if (adapter != null) {
			state = adapter.getState();
		}
		switch (state) {
		case BluetoothAdapter.STATE_ON:
			intent.putExtra("STATUS1", 1);
			context.sendBroadcast(intent);
			break;
		case BluetoothAdapter.STATE_OFF:
			intent.putExtra("STATUS1", 0);
			context.sendBroadcast(intent);
			break;
		case -2:
		case -1:
			intent.putExtra("STATUS1", 2);
			context.sendBroadcast(intent);
			break;
		// Transitional states such as turning on or off send nothing; the later ON or OFF
		// broadcast updates receivers.
		default:
			break;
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
	public final int getType() {
		return 15;
	}
}
