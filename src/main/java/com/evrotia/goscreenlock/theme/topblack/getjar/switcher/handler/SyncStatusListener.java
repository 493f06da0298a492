/*
 * Turns every sync status change, of any registered type, into a broadcast of the current master
 * auto-sync flag; the type mask argument is ignored.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler;

import android.content.SyncStatusObserver;

final class SyncStatusListener implements SyncStatusObserver {
    final AutoSyncHandler syncHandler;

    SyncStatusListener(AutoSyncHandler handler) {
        super();
        syncHandler = handler;
    }

    @Override
    public final void onStatusChanged(int variable) {
        syncHandler.broadcastState();
    }
}
