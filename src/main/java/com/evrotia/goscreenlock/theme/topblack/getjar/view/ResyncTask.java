/*
 * Run for a MusicPanel: refreshes its play state, then clears its resyncPending flag only after
 * that refresh has run.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

final class ResyncTask implements Runnable {

    final MusicPanel panel;

    ResyncTask(MusicPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.refreshPlayState();
        panel.resyncPending = false;
    }
}
