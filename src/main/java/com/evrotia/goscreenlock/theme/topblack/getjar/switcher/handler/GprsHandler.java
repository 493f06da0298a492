package com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Toggles mobile data. The system announces no change, so the state is broadcast after each tap.
 */
public final class GprsHandler implements ToggleHandler {
	private Context context;
	private TelephonyManager telephonyManager;

	public GprsHandler(Context context) {
		this.context = context;
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Override
	public final void toggle() {
		try {
			telephonyManager.setDataEnabled(!telephonyManager.isDataEnabled());
		} catch (SecurityException e) {
			// Only system apps may switch mobile data; the panel then opens the settings.
			context.sendBroadcast(new Intent("topblack_failed_apn_change"));
		}
		broadcastState();
	}

	@Override
	public final void broadcastState() {
		Intent intent = new Intent("topblack_switch_gprs_change");
		intent.putExtra("STATUS1", telephonyManager.isDataEnabled() ? 1 : 0);
		context.sendBroadcast(intent);
	}

	@Override
	public final void release() {
	}

	@Override
	public final int getType() {
		return 20;
	}
}
