package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SwitchChangeReceiver extends BroadcastReceiver {
	
	final SwitchPanel owner;

	/**
	 * Keeps the panel so each switch state broadcast is forwarded to handleSwitchChange.
	 */
	SwitchChangeReceiver(SwitchPanel parent) {
		this.owner = parent;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		SwitchPanel.handleSwitchChange(owner, intent);
	}
}
