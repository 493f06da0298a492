/*
 * Shows five system toggles and keeps their icons in step with broadcasts, around SwitcherService,
 * which the panel starts on creation and stops on release. Toggle requests go out as broadcasts
 * carrying a switch type code; state-change broadcasts are matched against switchIds to update
 * switchStates and the icons in ToggleBarView. Failure broadcasts aim settingsIntent at a system
 * settings screen and hand it to the lock screen in an unlock broadcast. The constructor registers
 * three receivers that release must unregister, and sends a reset request 200 ms after creation.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.topblack.getjar.util.DrawableLookup;
import com.evrotia.goscreenlock.theme.topblack.getjar.switcher.ActivityFinder;
import com.evrotia.goscreenlock.theme.topblack.getjar.switcher.SwitcherService;
import com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler.SwitchReceiver;

public final class SwitchPanel extends BasePanel {
    /**
     * Switch type codes by toggle index: 15 Bluetooth, 21 Wi-Fi, 20 GPRS, 19 airplane, 14
     * brightness, matching the action mapping in handleSwitchChange.
     */
    public int[] switchIds;
    /**
     * On/off per index of switchIds; onSwitchChanged never writes index 4, whose brightness level
     * is kept in brightnessState.
     */
    public boolean[] switchStates;
    /**
     * Starts as a MAIN-action intent; handleSwitchFailure fills in its target and sends it inside
     * the unlock broadcast.
     */
    Intent settingsIntent;
    /**
     * Last brightness level reported: 0, 1 or any other value, shown as the _on, _off and _max
     * icons.
     */
    int brightnessState;
    private FrameLayout.LayoutParams panelParams;
    private ToggleBarView switchView;
    private BroadcastReceiver switchReceiver;
    private BroadcastReceiver failureReceiver;
    private BroadcastReceiver clickReceiver;

    /**
     * Static entry point that gives other classes in this package access to the private
     * refreshSwitchIcon.
     */
    static void refreshIcon(SwitchPanel panel, int index) {
        panel.refreshSwitchIcon(index);
    }

    static void handleSwitchChange(SwitchPanel panel, Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            String action = intent.getAction();
            if (extras != null && action != null) {
                // A missing STATUS1 extra reads as 0: off for the toggles, the _on icon for
                // brightness.
                int status = extras.getInt("STATUS1");
                try {
                    // Unknown actions keep -1, which equals no entry in switchIds, so
                    // onSwitchChanged changes nothing. Mapped codes outside switchIds, such as 11
                    // for GPS or 6 for vibrate, are ignored the same way.
                    int switchType = -1;
                    if (action.equals("topblack_switch_wifi_change")) {
                        switchType = 21;
                    } else if (action.equals("topblack_switch_gprs_change")) {
                        switchType = 20;
                    } else if (action.equals("topblack_switch_brightness_change")) {
                        switchType = 14;
                    } else if (action.equals("topblack_switch_ringer_change")) {
                        switchType = 5;
                    } else if (action.equals("topblack_switch_blue_tooth_change")) {
                        switchType = 15;
                    } else if (action.equals("topblack_switch_airplane_change")) {
                        switchType = 19;
                    } else if (action.equals("topblack_switch_gps_change")) {
                        switchType = 11;
                    } else if (action.equals("topblack_switch_battery_change")) {
                        switchType = 16;
                    } else if (action.equals("topblack_switch_auto_sync_change")) {
                        switchType = 17;
                    } else if (action.equals("topblack_flash_light_change")) {
                        switchType = 13;
                    } else if (action.equals("topblack_switch_vibrate_change")) {
                        switchType = 6;
                    }
                    panel.onSwitchChanged(switchType, status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Opens the matching settings screen through the lock screen's unlock broadcast
    static void handleSwitchFailure(SwitchPanel panel, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            try {
                if (action != null) {
                    // The intent is kept between failures: an earlier failure's screen is cleared.
                    panel.settingsIntent.setComponent(null);
                    // Wi-Fi and Bluetooth failures target their specific settings activity when
                    // ActivityFinder returns anything but "none", otherwise just the settings
                    // package; APN and ringer failures always target the package.
                    if (intent.getAction().equals("topblack_failed_wifi_change")) {
                        if (!ActivityFinder.findActivity(panel.getContext(),
                                "com.android.settings", "com.android.settings.wifi.WifiSettings")
                                .equalsIgnoreCase("none")) {
                            panel.settingsIntent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                        } else {
                            panel.settingsIntent.setPackage("com.android.settings");
                        }
                        panel.settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else if (intent.getAction().equals("topblack_failed_apn_change")) {
                        panel.settingsIntent.setPackage("com.android.settings");
                        panel.settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else if (intent.getAction().equals("topblack_failed_bluth_change")) {
                        if (!ActivityFinder.findActivity(panel.getContext(),
                                "com.android.settings", "com.android.settings.bluetooth.BluetoothSettings")
                                .equalsIgnoreCase("none")) {
                            panel.settingsIntent.setClassName("com.android.settings",
                                    "com.android.settings.bluetooth.BluetoothSettings");
                        } else {
                            panel.settingsIntent.setPackage("com.android.settings");
                        }
                    } else if (intent.getAction().equals("topblack_failed_ring_change")) {
                        panel.settingsIntent.setPackage("com.android.settings");
                        panel.settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    Context context = panel.getContext();
                    Intent target = panel.settingsIntent;
                    Intent unlockIntent = new Intent("com.examplesoft.goscreenlock.unlock");
                    unlockIntent.putExtra("theme", context.getPackageName());
                    // Type 3 wraps an Intent and type 4 a PendingIntent, each in a bundle under
                    // shareIntent; type 0 sends no target.
                    if (target != null && target instanceof Intent) {
                        unlockIntent.putExtra("type", 3);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("shareIntent", target);
                        unlockIntent.putExtra("shareIntent", bundle);
                    } else if (target != null && (Object) target instanceof PendingIntent) {
                        unlockIntent.putExtra("type", 4);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("shareIntent", (PendingIntent) (Object) target);
                        unlockIntent.putExtra("shareIntent", bundle);
                    } else {
                        unlockIntent.putExtra("type", 0);
                    }
                    unlockIntent.putExtra("action", (String) null);
                    unlockIntent.putExtra("pkgname", (String) null);
                    unlockIntent.putExtra("classname", (String) null);
                    context.sendBroadcast(unlockIntent);
                }
            } catch (Exception e) {
                // An exception before sendBroadcast means no unlock request goes out; it is only
                // printed.
                e.printStackTrace();
            }
        }
    }

    public SwitchPanel(Context context) {
        super(context);
        switchIds = new int[]{15, 21, 20, 19, 14};
        switchStates = new boolean[switchIds.length];
        settingsIntent = new Intent("android.intent.action.MAIN");
        brightnessState = 0;
        panelParams = new FrameLayout.LayoutParams(ThemeConfig.scaleWidth(450), ThemeConfig.scaleWidth(90), Gravity.CENTER);

        switchView = new ToggleBarView(this, getContext());
        switchView.setBackgroundColor(0xff232323);
        addView(switchView, panelParams);
        Intent intent = new Intent();
        intent.setClass(getContext(), SwitcherService.class);
        getContext().startService(intent);
        // The five registered change actions are exactly the ones whose codes are in switchIds;
        // the other actions handleSwitchChange maps never arrive through this receiver.
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("topblack_switch_wifi_change");
        intentfilter.addAction("topblack_switch_gprs_change");
        intentfilter.addAction("topblack_switch_airplane_change");
        intentfilter.addAction("topblack_switch_blue_tooth_change");
        intentfilter.addAction("topblack_switch_brightness_change");
        switchReceiver = new SwitchChangeReceiver(this);
        getContext().registerReceiver(switchReceiver, intentfilter);
        intentfilter = new IntentFilter();
        intentfilter.addAction("topblack_failed_wifi_change");
        intentfilter.addAction("topblack_failed_apn_change");
        intentfilter.addAction("topblack_failed_bluth_change");
        intentfilter.addAction("topblack_failed_ring_change");
        failureReceiver = new SwitchFailureReceiver(this);
        getContext().registerReceiver(failureReceiver, intentfilter);
        intentfilter = new IntentFilter();
        intentfilter.addAction("topblack_failed_wifi_clickable");
        intentfilter.addAction("topblack_failed_bluth_clickable");
        clickReceiver = new SwitchReceiver(this);
        getContext().registerReceiver(clickReceiver, intentfilter);
        // Sends SwitchResetTask's state-0 request 200 ms after construction rather than
        // immediately.
        postDelayed(new SwitchResetTask(this), 200L);
    }

    @Override
    protected final void initViews() {
    }

    /**
     * Broadcasts a toggle request: switch_state 1 with the given type code, such as 21 for Wi-Fi;
     * the code is not checked against switchIds.
     */
    public final void sendSwitchRequest(int i) {
        Intent intent = new Intent("com.examplesoft.goscreenlock.theme.topblack.getjar.switch");
        Bundle bundle = new Bundle();
        bundle.putInt("switch_state", 1);
        bundle.putInt("switch_type", i);
        intent.putExtras(bundle);
        getContext().sendBroadcast(intent);
    }

    /**
     * Sends the same reset request as the constructor, synchronously and without the 200 ms delay.
     */
    public final void updateSwitcherIndexWithNoAnim(Context context) {
        new SwitchResetTask(this).run();
    }

    final void onSwitchChanged(int switchType, int state) {
        // Brightness (switchIds[4]) has three levels and its own branch; any other type is looked
        // up in switchIds, only the first match is updated, and unmatched types are ignored.
        if (switchType != switchIds[4]) {
            for (int i = 0; i < switchIds.length; i++) {
                if (switchType == switchIds[i]) {
                    switchStates[i] = state == 1;
                    refreshSwitchIcon(i);
                    return;
                }
            }

        } else {
            brightnessState = state;
            String s;
            // Icon name is the toggle's label plus a suffix: state 0 gives "_on", 1 gives "_off",
            // anything else, such as 2, gives "_max".
            if (state == 0) {
                s = "_on";
            } else if (state == 1) {
                s = "_off";
            } else {
                s = "_max";
            }
            switchView.icons[4].setImageResource(DrawableLookup.getDrawableId(getContext(), switchView.labels[4] + s));
            return;
        }
    }

    private void refreshSwitchIcon(int i) {
        // The icon resource is looked up by name through DrawableLookup: the label for index i
        // plus "_on" or "_off".
        String s = switchStates[i] ? "_on" : "_off";
        switchView.icons[i].setImageResource(DrawableLookup.getDrawableId(getContext(), switchView.labels[i] + s));
    }

    @Override
    public final void release() {
        // Each receiver is nulled after unregistering, so a second release skips it; unregistering
        // one that is not registered throws IllegalArgumentException.
        if (failureReceiver != null) {
            getContext().unregisterReceiver(failureReceiver);
            failureReceiver = null;
        }
        if (switchReceiver != null) {
            getContext().unregisterReceiver(switchReceiver);
            switchReceiver = null;
        }
        if (clickReceiver != null) {
            getContext().unregisterReceiver(clickReceiver);
            clickReceiver = null;
        }
        Intent intent = new Intent();
        intent.setClass(getContext(), SwitcherService.class);
        getContext().stopService(intent);
    }
}
