/*
 * Relays any change to the observed rotation setting to its AutoRotateHandler, which rebroadcasts
 * the current state; the flag argument is ignored.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

final class AutoRotateObserver extends ContentObserver {
    final AutoRotateHandler autoRotateHandler;

    public AutoRotateObserver(AutoRotateHandler handler, Handler h) {
        super(h);
        autoRotateHandler = handler;
    }

    @Override
    public final void onChange(boolean flag) {
        autoRotateHandler.broadcastState();
    }
}
