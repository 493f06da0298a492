/*
 * Mirrors the global master auto-sync flag. The constructor sends the current state once, then
 * registers one SyncStatusListener for pending, active and settings sync status changes, each of
 * which triggers broadcastState. toggle inverts the flag, broadcastState reports it as STATUS1 (1
 * or 0), and release removes the three registrations.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

public final class AutoSyncHandler implements ToggleHandler {
	private Context context;
	private SyncStatusListener syncListener;
	/**
	 * Handles returned by addStatusChangeListener are needed to remove each registration; each is
	 * nulled once removed, so release can run more than once.
	 */
	private Object pendingListener;
	private Object activeListener;
	private Object settingsListener;

	public AutoSyncHandler(Context context) {
		this.context = context;
		// Runs before the listeners exist, so an initial state is broadcast even if no sync status
		// ever changes.
		broadcastState();
		syncListener = new SyncStatusListener(this);
		pendingListener = ContentResolver.addStatusChangeListener(
				ContentResolver.SYNC_OBSERVER_TYPE_PENDING,
				syncListener);
		activeListener = ContentResolver.addStatusChangeListener(
				ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE,
				syncListener);
		settingsListener = ContentResolver.addStatusChangeListener(
				ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS,
				syncListener);
	}

	@Override
	public final void toggle() {
		if (ContentResolver.getMasterSyncAutomatically()) {
			ContentResolver.setMasterSyncAutomatically(false);
		} else {
			ContentResolver.setMasterSyncAutomatically(true);
		}
	}

	@Override
	public final void broadcastState() {
		Intent intent = new Intent("topblack_switch_auto_sync_change");
		if (ContentResolver.getMasterSyncAutomatically()) {
			intent.putExtra("STATUS1", 1);
		} else {
			intent.putExtra("STATUS1", 0);
		}
		context.sendBroadcast(intent);
	}

	@Override
	public final void release() {
		if (pendingListener != null) {
			ContentResolver.removeStatusChangeListener(pendingListener);
			pendingListener = null;
		}
		if (activeListener != null) {
			ContentResolver.removeStatusChangeListener(activeListener);
			activeListener = null;
		}
		if (settingsListener != null) {
			ContentResolver.removeStatusChangeListener(settingsListener);
			settingsListener = null;
		}
	}

	@Override
	public final int getType() {
		return 17;
	}

}
