/*
 * Cycles the system screen-off timeout through six fixed steps and reports the current step. A
 * TimeoutObserver on the timeout setting posts to a TimeoutMessageHandler, which calls
 * broadcastState. That method maps the stored milliseconds back to a step index, saves it in
 * timeoutIndex and sends it as STATUS1, so toggle advances from the step last seen.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

public final class ScreenTimeoutHandler implements ToggleHandler {
	private ContentResolver resolver;
	private Context context;
	private Handler handler;
	private TimeoutObserver observer;
	private String settingKey;
	/**
	 * Index into timeoutValues; starts at 0 until the first broadcastState, so an early toggle
	 * writes 30000.
	 */
	private int timeoutIndex;
	// Screen-off timeouts in milliseconds; -1 means never
	private final int[] timeoutValues = { 15000, 30000, 60000, 300000, 600000,
			-1 };
	
	public ScreenTimeoutHandler(Context context) {
		this.context = context;
		handler = new TimeoutMessageHandler(this);

		resolver = context.getContentResolver();
		settingKey = Settings.System.SCREEN_OFF_TIMEOUT;
		observer = new TimeoutObserver(this, handler);
		Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_OFF_TIMEOUT);
		context.getContentResolver().registerContentObserver(uri, true,
				observer);
	}
	
	@Override
	public final void toggle() {
		// Wraps from the last step (never, -1) back to 15000 ms; e.g. index 3 (300000) becomes 4
		// (600000).
		if (timeoutIndex >= 5) {
			timeoutIndex = 0;
		} else {
			timeoutIndex++;
		}
		Settings.System.putInt(resolver, settingKey, timeoutValues[timeoutIndex]);
	}

	@Override
	public final void release() {
		if (observer == null || context == null) {
			return;
		}
		context.getContentResolver().unregisterContentObserver(observer);
		observer = null;
	}
	
	@Override
	public final void broadcastState() {
		Intent intent = new Intent("topblack_switch_timeout_change");
		try {
			int time = Settings.System.getInt(resolver, settingKey);
			// Values between steps round up to the next step, e.g. 45000 ms gives index 2;
			// anything above 300000 gives 4, and 0 or a negative other than -1 leaves the index
			// unchanged.
			if (time <= 15000 && time > 0) {
				timeoutIndex = 0;
			} else if (time > 15000 && time <= 30000) {
				timeoutIndex = 1;				
			} else if (time > 30000 && time <= 60000) {
				timeoutIndex = 2;
			} else if (time > 60000 && time <= 300000) {
				timeoutIndex = 3;
			} else if (time > 300000) {
				timeoutIndex = 4;
			} else if (time == -1) {
				timeoutIndex = 5;
			}
		} catch (Settings.SettingNotFoundException e) {
		}	
		// If the setting is missing, the previous index is sent unchanged.
		intent.putExtra("STATUS1", timeoutIndex);
		context.sendBroadcast(intent);
	}
	
	@Override
	public final int getType() {
		return 2;
	}
}
