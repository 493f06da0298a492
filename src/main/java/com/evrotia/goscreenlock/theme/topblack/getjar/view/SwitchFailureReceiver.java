package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SwitchFailureReceiver extends BroadcastReceiver {
	
	final SwitchPanel owner;

	/**
	 * Keeps the panel so each switch failure broadcast is forwarded to handleSwitchFailure.
	 */
	SwitchFailureReceiver(SwitchPanel parent) {
		this.owner = parent;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		SwitchPanel.handleSwitchFailure(owner, intent);
	}
}
