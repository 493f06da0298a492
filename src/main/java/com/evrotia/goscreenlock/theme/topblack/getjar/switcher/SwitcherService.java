/*
 * Keeps ten toggle handlers alive for the lifetime of the service and drives them from one
 * broadcast receiver registered in onCreate. A request with switch_state 0, or with no
 * switch_state at all, makes every handler broadcast its current state. Any other value toggles
 * only the handlers whose getType matches switch_type. onDestroy undoes onCreate: the receiver
 * goes first, then each handler is released.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.switcher;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler.AirplaneHandler;
import com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler.AutoRotateHandler;
import com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler.AutoSyncHandler;
import com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler.BatteryHandler;
import com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler.BluetoothHandler;
import com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler.BrightnessHandler;
import com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler.GprsHandler;
import com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler.ScreenTimeoutHandler;
import com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler.ToggleHandler;
import com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler.VibrateHandler;
import com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler.WifiHandler;

/**
 * Runs while the switch bar shows: on a switch request, every handler reports its state
 * ("switch_state" 0) or the handler of "switch_type" toggles ("switch_state" 1).
 */
public class SwitcherService extends Service {
	/**
	 * Built once in onCreate; the receiver walks this array for every request, so a new switch
	 * must be added here to be served.
	 */
	private ToggleHandler[] handlers;
	private BroadcastReceiver receiver;

	@Override
	public IBinder onBind(Intent intent) {
		// Null: the service can only be started, never bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handlers = new ToggleHandler[] { new AutoRotateHandler(this), new AutoSyncHandler(this),
				new BatteryHandler(this), new BluetoothHandler(this), new ScreenTimeoutHandler(this),
				new VibrateHandler(this), new WifiHandler(this), new GprsHandler(this),
				new AirplaneHandler(this), new BrightnessHandler(this) };
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int state = intent.getIntExtra("switch_state", 0);
				// Defaults to -1, so a toggle request without switch_type toggles only a handler
				// whose getType is -1.
				int type = intent.getIntExtra("switch_type", -1);
				for (ToggleHandler handler : handlers) {
					if (state == 0) {
						handler.broadcastState();
					} else if (handler.getType() == type) {
						handler.toggle();
					}
				}
			}
		};
		registerReceiver(receiver, new IntentFilter("com.examplesoft.goscreenlock.theme.topblack.getjar.switch"));
	}

	@Override
	public void onDestroy() {
		// Unregistered before the handlers are released, so no request reaches a handler after its
		// release; this pairs with the single registerReceiver in onCreate.
		unregisterReceiver(receiver);
		for (ToggleHandler handler : handlers) {
			handler.release();
		}
		super.onDestroy();
	}
}
