/*
 * Controls vibration through AudioManager. toggle steps the ringer between silent and vibrate, or
 * in normal mode flips the notification and ringer vibrate settings. A VibrateReceiver listening
 * for vibrate-setting changes calls broadcastState, which reports 1 if either setting is on and 0
 * otherwise. release unregisters that receiver.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

public final class VibrateHandler implements ToggleHandler {
	private Context context;
	private IntentFilter filter;
	private VibrateReceiver receiver;
	private AudioManager audioManager;
	
	public VibrateHandler(Context context) {
		this.context = context;
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		receiver = new VibrateReceiver(this);
		filter = new IntentFilter();
		filter.addAction(AudioManager.VIBRATE_SETTING_CHANGED_ACTION);
		context.registerReceiver(receiver, filter);
	}
	
	/**
	 * Either type being VIBRATE_SETTING_ON is enough; only-when-silent or off settings count as
	 * off.
	 */
	private boolean isVibrateOn() {
		return audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION) == AudioManager.VIBRATE_SETTING_ON
				|| audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON;
	}
	
	@Override
	public final void toggle() {
		int ringerMode = audioManager.getRingerMode();
		// Silent goes to vibrate and vibrate back to silent, and both vibrate types are set to
		// match so the reported state follows the ringer.
		if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,AudioManager.VIBRATE_SETTING_ON);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,AudioManager.VIBRATE_SETTING_ON);
			audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		} else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,AudioManager.VIBRATE_SETTING_OFF);
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,AudioManager.VIBRATE_SETTING_OFF);
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		} else {
			// In normal ringer mode the ringer stays put and only the vibrate settings flip; if
			// just one type is on, both are turned off.
			if (!isVibrateOn()) {
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,AudioManager.VIBRATE_SETTING_ON);
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,AudioManager.VIBRATE_SETTING_ON);
			} else {
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION,AudioManager.VIBRATE_SETTING_OFF);
				audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,AudioManager.VIBRATE_SETTING_OFF);
			}
		}
	}
	
	@Override
	public final void broadcastState() {
		Intent intent = new Intent("topblack_switch_vibrate_change");
		if (isVibrateOn()) {
			intent.putExtra("STATUS1", 1);
		} else {
			intent.putExtra("STATUS1", 0);
		}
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
		return 6;
	}
}
