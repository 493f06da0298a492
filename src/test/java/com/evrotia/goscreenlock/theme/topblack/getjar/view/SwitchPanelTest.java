/*
 * Checks the quick-switch bar shown by SwitchPanel: each tap must go through SwitcherService,
 * which the panel starts and the test runs by hand, and each icon must show the device state that
 * results. One test sets real device values opposite to the bar's starting guess and checks both
 * the value and the drawable after each tap. The other installs Robolectric shadows whose switch
 * calls throw SecurityException. It then checks where a refused switch sends the user: a settings
 * screen carried inside the last unlock broadcast, or a started HideActivity.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.evrotia.goscreenlock.theme.topblack.getjar.switcher.SwitcherService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWifiManager;

@RunWith(RobolectricTestRunner.class)
public class SwitchPanelTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A device that refuses the app's wifi switch. */
    @Implements(WifiManager.class)
    public static class RefusingWifi extends ShadowWifiManager {
        /**
         * Read by isWifiEnabled; since setWifiEnabled throws, a test can change the reported wifi
         * state only by setting this field, as the refusal test does to try the switch-on
         * direction.
         */
        boolean on = true;

        @Implementation
        protected boolean isWifiEnabled() {
            return on;
        }

        @Implementation
        protected boolean setWifiEnabled(boolean enabled) {
            // Throws for both directions, so the wifi state never changes through the manager and
            // every wifi tap takes the refused path.
            throw new SecurityException();
        }
    }

    /** A device that refuses the app's bluetooth switch. */
    @Implements(BluetoothAdapter.class)
    public static class RefusingBluetooth extends ShadowBluetoothAdapter {
        @Implementation
        protected boolean enable() {
            throw new SecurityException();
        }
    }

    /** A device that refuses the app's writes to global settings (airplane mode). */
    @Implements(Settings.Global.class)
    public static class RefusingGlobal extends ShadowSettings.ShadowGlobal {
        @Implementation
        protected static boolean putString(ContentResolver cr, String name, String value) {
            throw new SecurityException();
        }
    }

    private ToggleBarView showPanel() {
        SwitchPanel panel = new SwitchPanel(app);
        // Robolectric does not run started services, so the intent queued by the panel's
        // constructor is taken and the service is created and started with it;
        // getNextStartedService gives null if the panel started none.
        Robolectric.buildService(SwitcherService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        // Child 0 of the panel is the bar that the helpers tap.
        return (ToggleBarView) panel.getChildAt(0);
    }

    private void tap(ToggleBarView bar, int icon) {
        bar.icons[icon].performClick();
        // Idling the main looper runs the work the click posted, so the asserts after a tap see
        // the finished switch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertIcon(String name, ToggleBarView bar, int icon) {
        // Compares the resource entry that the icon's drawable was loaded from, not the drawable
        // object.
        int id = shadowOf(bar.icons[icon].getDrawable()).getCreatedFromResId();
        assertEquals(name, app.getResources().getResourceEntryName(id));
    }

    // Each device state is the opposite of the bar's first guess, so only the service's answer
    // can give the icon asserted.
    @Test
    public void tapSwitchesThroughServiceAndIconFollows() throws Exception {
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setDataEnabled(true);
        ContentResolver cr = app.getContentResolver();
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 255);
        ToggleBarView bar = showPanel();

        // Icons by index as this test uses them: 2 is mobile data, 4 is brightness and 1 is wifi;
        // data starts on, so this tap must turn it off.
        tap(bar, 2);
        assertFalse(phone.isDataEnabled());
        assertIcon("topblack_gprs_off", bar, 2);

        // Brightness starts manual at 255, so the service's answer is automatic mode with the
        // light icon on.
        tap(bar, 4);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertIcon("topblack_light_on", bar, 4);

        tap(bar, 1);
        assertFalse(app.getSystemService(WifiManager.class).isWifiEnabled());
        assertIcon("topblack_wifi_off", bar, 1);
    }

    /** The screen that the last unlock broadcast asks the host to open. */
    private String lastOpened() {
        // Keeps the last matching broadcast, since getBroadcastIntents holds every broadcast sent
        // since the test began; at least one must exist or the next line throws
        // NullPointerException.
        Intent unlock = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.examplesoft.goscreenlock.unlock".equals(intent.getAction())) {
                unlock = intent;
            }
        }
        // The screen to open is an Intent stored under "shareIntent" inside a Bundle that is
        // itself the extra "shareIntent".
        Bundle share = unlock.getBundleExtra("shareIntent");
        return ((Intent) share.getParcelable("shareIntent")).getComponent().getClassName();
    }

    @Test
    @Config(shadows = {RefusingWifi.class, RefusingBluetooth.class, RefusingGlobal.class})
    public void refusedSwitchOpensItsSettingsScreen() {
        String wifiSettings = "com.android.settings.wifi.WifiSettings";
        String bluetoothSettings = "com.android.settings.bluetooth.BluetoothSettings";
        for (String screen : new String[] { wifiSettings, bluetoothSettings }) {
            // Registering both settings activities makes them resolvable on the shadow package
            // manager.
            shadowOf(app.getPackageManager())
                    .addActivityIfNotPresent(new ComponentName("com.android.settings", screen));
        }
        ToggleBarView bar = showPanel();

        tap(bar, 1);
        assertEquals(wifiSettings, lastOpened());
        // wifi off: the refused switch on opens the same screen; so does bluetooth's, off
        ((RefusingWifi) Shadow.extract(app.getSystemService(WifiManager.class))).on = false;
        tap(bar, 1);
        assertEquals(wifiSettings, lastOpened());
        tap(bar, 0);
        assertEquals(bluetoothSettings, lastOpened());

        // With writes to global settings refused, icon 3 ends in HideActivity, which the test
        // reads from the started activities rather than through lastOpened.
        tap(bar, 3);
        assertEquals(HideActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
