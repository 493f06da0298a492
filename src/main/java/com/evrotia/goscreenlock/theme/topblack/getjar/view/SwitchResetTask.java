/*
 * Broadcasts a switch request with switch_state 0 and no switch type, the counterpart of
 * SwitchPanel.sendSwitchRequest's state 1; SwitchPanel runs it 200 ms after creation and on
 * demand.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.content.Intent;
import android.os.Bundle;

final class SwitchResetTask implements Runnable {

    final SwitchPanel panel;

    SwitchResetTask(SwitchPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        Intent intent = new Intent("com.examplesoft.goscreenlock.theme.topblack.getjar.switch");
        Bundle bundle = new Bundle();
        bundle.putInt("switch_state", 0);
        intent.putExtras(bundle);
        panel.getContext().sendBroadcast(intent);
    }
}
