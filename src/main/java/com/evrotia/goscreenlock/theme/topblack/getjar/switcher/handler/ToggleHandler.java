package com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler;

/**
 * One switch that SwitcherService serves: flips its setting and reports its state by broadcast.
 */
public interface ToggleHandler {
	void toggle();

	void broadcastState();

	void release();

	int getType();
}
