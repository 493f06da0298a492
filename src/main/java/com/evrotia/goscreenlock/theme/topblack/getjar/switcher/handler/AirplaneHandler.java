/*
 * Reads airplane mode from the global settings and flips it in toggle. It broadcasts the resulting
 * state as STATUS1, 1 for on and 0 for off. getType 19 is the switch_type that SwitcherService
 * matches.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.evrotia.goscreenlock.theme.topblack.getjar.view.HideActivity;

/**
 * Toggles airplane mode where the app may write it; elsewhere opens the system's airplane settings.
 */
public final class AirplaneHandler implements ToggleHandler {
	private Context context;

	public AirplaneHandler(Context context) {
		this.context = context;
	}

	private boolean isAirplaneOn() {
		return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
	}

	@Override
	public final void toggle() {
		try {
			Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON,
					isAirplaneOn() ? 0 : 1);
		} catch (SecurityException e) {
			Intent intent = new Intent(context, HideActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		// Runs after either branch, so the bar shows the setting as it now is, even when the write
		// failed.
		broadcastState();
	}

	@Override
	public final void broadcastState() {
		Intent intent = new Intent("topblack_switch_airplane_change");
		intent.putExtra("STATUS1", isAirplaneOn() ? 1 : 0);
		context.sendBroadcast(intent);
	}

	@Override
	public final void release() {
	}

	@Override
	public final int getType() {
		return 19;
	}
}
