/*
 * Checks the quick-switch handlers' rules through the broadcasts they send. Each handler is built
 * on the Robolectric application. last() drains the main looper, then scans every broadcast sent
 * so far from newest to oldest, so the value read is the latest state for that action. status()
 * reads the STATUS1 extra, with -9 marking a missing extra.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.switcher.handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HandlerRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver cr = app.getContentResolver();

    /**
     * Idling first delivers anything the handlers posted to the main looper before the list is
     * read.
     */
    private Intent last(String action) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The reverse order matters because each test sends the same action many times and must
        // see the newest.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    private int status(String action) {
        return last(action).getIntExtra("STATUS1", -9);
    }

    @Test
    public void screenTimeoutStepsAndWraps() throws Exception {
        ScreenTimeoutHandler handler = new ScreenTimeoutHandler(app);
        // stored value, reported step, value written by the next tap
        int[][] cases = { { 15000, 0, 30000 }, { 45000, 2, 300000 }, { 400000, 4, -1 }, { -1, 5, 15000 } };
        for (int[] c : cases) {
            Settings.System.putInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, c[0]);
            handler.broadcastState();
            assertEquals(c[1], status("topblack_switch_timeout_change"));
            handler.toggle();
            assertEquals(c[2], Settings.System.getInt(cr, Settings.System.SCREEN_OFF_TIMEOUT));
        }
    }

    @Test
    public void batteryReportsPercentOfScale() {
        // Only construction is needed, because the handler listens for ACTION_BATTERY_CHANGED
        // itself.
        new BatteryHandler(app);
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 45).putExtra("scale", 50).putExtra("status", 2));
        Intent state = last("topblack_switch_battery_change");
        assertEquals(90, state.getIntExtra("STATUS1", -9));
        assertEquals(2, state.getIntExtra("STATUS2", -9));
        // A zero scale reports -1 instead of a percentage.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 0));
        assertEquals(-1, status("topblack_switch_battery_change"));
    }

    @Test
    public void brightnessCyclesAutoDimMax() {
        // Starting from automatic mode, successive taps report 1, 3, 0 and then 1 again.
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        BrightnessHandler handler = new BrightnessHandler(app);
        for (int expected : new int[] { 1, 3, 0, 1 }) {
            handler.toggle();
            assertEquals(expected, status("topblack_switch_brightness_change"));
        }
    }

    @Test
    public void bluetoothReportsOnOffAndNoAdapter() {
        BluetoothHandler handler = new BluetoothHandler(app);
        ShadowBluetoothAdapter adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        adapter.setState(BluetoothAdapter.STATE_ON);
        handler.broadcastState();
        assertEquals(1, status("topblack_switch_blue_tooth_change"));
        adapter.setState(BluetoothAdapter.STATE_OFF);
        handler.broadcastState();
        assertEquals(0, status("topblack_switch_blue_tooth_change"));

        // With Bluetooth unsupported, a newly built handler reports 2.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        new BluetoothHandler(app).broadcastState();
        assertEquals(2, status("topblack_switch_blue_tooth_change"));
    }
}
