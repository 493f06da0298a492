/*
 * Passes vibrate-setting-changed broadcasts on to its VibrateHandler; the action check makes any
 * other intent delivered here a no-op.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

final class VibrateReceiver extends BroadcastReceiver {
    final VibrateHandler vibrateHandler;

    VibrateReceiver(VibrateHandler handler) {
        super();
        vibrateHandler = handler;
    }

    @Override
    public final void onReceive(Context cnt, Intent intent) {
        // equals is called on the constant, so an intent without an action is ignored.
        if (AudioManager.VIBRATE_SETTING_CHANGED_ACTION.equals(intent.getAction())) {
            vibrateHandler.broadcastState();
        }
    }
}
