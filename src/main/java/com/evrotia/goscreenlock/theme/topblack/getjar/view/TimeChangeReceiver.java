package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeChangeReceiver extends BroadcastReceiver {
	
	final SwitchPanel owner;

	/**
	 * Keeps the panel so each time broadcast is forwarded to its timeChanged handler.
	 */
	TimeChangeReceiver(SwitchPanel parent) {
		this.owner = parent;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		owner.timeChanged(intent);
	}
}
