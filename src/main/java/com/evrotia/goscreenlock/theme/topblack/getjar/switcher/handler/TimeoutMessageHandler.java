/*
 * Rebroadcasts the screen-timeout state for any message it receives, ignoring what and arguments;
 * it runs on the looper of the thread that created it.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler;

import android.os.Handler;
import android.os.Message;

final class TimeoutMessageHandler extends Handler {
    TimeoutMessageHandler(ScreenTimeoutHandler screenTimeoutHandler) {
        super();
        timeOutHandler = screenTimeoutHandler;
    }

    final ScreenTimeoutHandler timeOutHandler;

    @Override
    public final void handleMessage(Message msg) {
        timeOutHandler.broadcastState();
    }

}
