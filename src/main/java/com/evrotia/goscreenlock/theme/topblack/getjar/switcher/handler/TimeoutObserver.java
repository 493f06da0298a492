/*
 * Defers each change of the screen-timeout setting to its Handler with an empty message, so
 * broadcastState runs in that handler's handleMessage instead of in the observer callback.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

final class TimeoutObserver extends ContentObserver {
    final ScreenTimeoutHandler timeOutHandler;
    private final Handler handler;

    public TimeoutObserver(ScreenTimeoutHandler timeoutHandler, Handler handler) {
        super(handler);
        timeOutHandler = timeoutHandler;
        this.handler = handler;
    }

    @Override
    public final void onChange(boolean flag) {
	handler.sendEmptyMessage(0);
    }
}
