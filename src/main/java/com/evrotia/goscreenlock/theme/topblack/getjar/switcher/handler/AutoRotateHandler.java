/*
 * Tracks the system accelerometer-rotation setting. The constructor registers an
 * AutoRotateObserver on that setting's URI, so every change, including one made by toggle, comes
 * back as a broadcastState call that sends STATUS1 as 1 or 0. release removes the observer.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

public final class AutoRotateHandler implements ToggleHandler {
	private Context context;
	private Handler handler;
	private AutoRotateObserver observer;

	public AutoRotateHandler(Context context) {
		this.context = context;
		handler = new Handler();
		observer = new AutoRotateObserver(this, handler);
	        Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
		context.getContentResolver().registerContentObserver(uri, true,
				observer);
	}

	/**
	 * Only the exact string "1" counts as on; a missing setting (null) or any other value reads as
	 * off.
	 */
	private boolean isAutoRotateOn() {
		String str = Settings.System.getString(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION);

		if (str == null)
			return false;
		else if (str.equals("1"))
			return true;
		else
			return false;
	}

	@Override
	public final void toggle() {
		// Writes the opposite of the current reading, so with the setting missing the first toggle
		// writes "1".
		if (isAutoRotateOn()) {
			Settings.System.putString(context.getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, "0");
		} else {
			Settings.System.putString(context.getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, "1");
		}
	}

	@Override
	public final void broadcastState() {
		Intent intent = new Intent("topblack_switch_auto_rotate_change");
		if (isAutoRotateOn()) {
			intent.putExtra("STATUS1", 1);
		} else {
			intent.putExtra("STATUS1", 0);
		}
		context.sendBroadcast(intent);
	}

	@Override
	public final void release() {
		// Nulling the field makes a second release a no-op.
		if (observer != null) {
			context.getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}
	}

	@Override
	public final int getType() {
		return 18;
	}
}
