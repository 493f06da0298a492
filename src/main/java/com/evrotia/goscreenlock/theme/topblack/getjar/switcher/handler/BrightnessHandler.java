/*
 * Derives a three-valued state from the brightness mode and level. toggle writes the settings of
 * the next state, then broadcasts the state read back as STATUS1.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Cycles brightness as the switch bar does: 0 automatic, 1 manual dim, 3 manual max, then 0.
 */
public final class BrightnessHandler implements ToggleHandler {
	private Context context;
	private ContentResolver resolver;

	public BrightnessHandler(Context context) {
		this.context = context;
		resolver = context.getContentResolver();
	}

	/**
	 * Automatic mode gives 0. In manual mode, a level of 255, or no stored level, gives 3;
	 * anything lower gives 1, for example 30 gives 1.
	 */
	private int getState() {
		if (Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0)
				== Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
			return 0;
		}
		return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255) >= 255 ? 3 : 1;
	}

	@Override
	public final void toggle() {
		int state = getState();
		if (state == 3) {
			Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		} else {
			Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			// From state 0, level 30 makes getState return 1; from 1, level 255 makes it return 3,
			// closing the 0, 1, 3 cycle.
			Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, state == 0 ? 30 : 255);
		}
		broadcastState();
	}

	@Override
	public final void broadcastState() {
		Intent intent = new Intent("topblack_switch_brightness_change");
		intent.putExtra("STATUS1", getState());
		context.sendBroadcast(intent);
	}

	@Override
	public final void release() {
	}

	@Override
	public final int getType() {
		return 14;
	}
}
