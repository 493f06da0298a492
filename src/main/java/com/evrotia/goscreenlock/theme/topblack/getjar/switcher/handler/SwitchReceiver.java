/*
 * Redraws a SwitchPanel's switch states without animation when a broadcast arrives, whatever its
 * action or extras; the actions it receives depend on where it is registered.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.evrotia.goscreenlock.theme.topblack.getjar.view.SwitchPanel;

public final class SwitchReceiver extends BroadcastReceiver {
    final SwitchPanel switchPanel;

    public SwitchReceiver(SwitchPanel panel) {
        super();
        switchPanel = panel;
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
    	switchPanel.updateSwitcherIndexWithNoAnim(ctx);
    }
}
