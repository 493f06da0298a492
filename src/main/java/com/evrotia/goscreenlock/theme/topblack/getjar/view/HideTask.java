package com.evrotia.goscreenlock.theme.topblack.getjar.view;

final class HideTask implements Runnable {

    final MusicPanel panel;

    HideTask(MusicPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.refreshPlayState();
        panel.hidePending = false;
    }
}
