/*
 * Runs the lock screen's weather against the local weather server on port 8765 and checks the info
 * band: the city name, the "low/high unit" text and the weather icon. Tests seed settings by
 * inserting rows into MyProvider one column at a time and fake a GPS fix through LocationManager's
 * shadow. Weather from WeatherService reaches the band through broadcasts whose action ends in
 * "weatherdfilter", fetched off the main thread. For that reason results() polls with real sleeps
 * while idling the main looper. The default locale, which picks °F or °C here, is reset to US
 * after each test.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.evrotia.goscreenlock.theme.topblack.getjar.R;
import com.evrotia.goscreenlock.theme.topblack.getjar.weather.util.MyProvider;
import com.evrotia.goscreenlock.theme.topblack.getjar.weather.util.WeatherService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import weatherstub.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherLockScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The lock screen that start() last built, kept so the next start() can destroy it first.
     */
    private RootView root;

    @BeforeClass
    public static void server() throws Exception {
        // WeatherServer.start returns without error when the port is already served, so this class
        // and other test classes can each call it in the same JVM.
        WeatherServer.start(8765);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(Locale.US);
    }

    private void save(int column, Object value) {
        ContentValues v = new ContentValues();
        // Each call inserts one value as text under the column name at that index; as these tests
        // use them, 2 is location mode, 3 is unit mode, 4 is the city id and 5 is the city name.
        v.put(MyProvider.COLUMNS[column], String.valueOf(value));
        app.getContentResolver().insert(MyProvider.CONTENT_URI, v);
    }

    private void saveCity(String id, String name) {
        // Location mode 0 makes the saved city, not the position, choose the weather.
        save(2, 0);
        save(4, id);
        save(5, name);
    }

    private void position(double lat, double lon) {
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(lat);
        at.setLongitude(lon);
        // Only a last known GPS fix is set; at 35.6, 139.8 the server's nearest-city lookup gives
        // Tokyo.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, at);
    }

    /** Starts the lock screen (the last one gone) with the weather service not yet open; its info band. */
    private InfoView start() {
        if (root != null) root.onDestroy();
        root = new RootView(app, new HashMap<>());
        Bundle b = new Bundle();
        b.putString("dateformat", "default");
        root.onStart(b);
        // Child 1 of the root's first child is the info band.
        return (InfoView) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
    }

    /** City name, then "low/high unit", then the weather icon. */
    private static String shown(InfoView info) {
        InfoItem weather = (InfoItem) info.getChildAt(3);
        Integer icon = shadowOf(weather.icon.getDrawable()).getCreatedFromResId();
        // Child 1 of the band holds the city name and child 3 holds the weather text and icon; an
        // icon outside the four mapped here gives "?".
        return ((InfoItem) info.getChildAt(1)).text.getText() + " " + weather.text.getText()
                + " " + (icon == R.drawable.topblack_overcast ? "overcast" : icon == R.drawable.topblack_fog ? "fog"
                : icon == R.drawable.topblack_rainy ? "rainy" : icon == R.drawable.topblack_sunny ? "sunny" : "?");
    }

    private static void runService() {
        // Robolectric does not run services that the code starts, so the test starts
        // WeatherService itself.
        Robolectric.buildService(WeatherService.class).create().startCommand(0, 1);
    }

    private int results(int atLeast) throws InterruptedException {
        int n = 0;
        // Up to 100 rounds 50 ms apart, about 5 s in all; break skips the sleep once enough
        // broadcasts have arrived.
        for (int i = 0; i < 100; i++, Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            // getBroadcastIntents keeps every broadcast since the test began, so the count
            // restarts from zero each round and is cumulative over the test; when time runs out
            // the lower count is returned and the caller's assert fails.
            n = 0;
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if (sent.getAction().endsWith("weatherdfilter")) n++;
            }
            if (n >= atLeast) break;
        }
        return n;
    }

    /** Weather of the device's position, then of the saved city, then the service's. */
    @Test
    public void weatherReachesTheInfoBand() throws Exception {
        position(35.6, 139.8);
        // Weather for the position is already in the band right after start.
        assertEquals("Tokyo 57/68\u00b0F overcast", shown(start()));
        Intent started;
        // Drains started services until WeatherService turns up, which shows that start() asked
        // for it; if it never started, getNextStartedService gives null and the loop throws.
        do started = shadowOf(app).getNextStartedService();
        while (!started.getComponent().getClassName().equals(WeatherService.class.getName()));

        saveCity("1009", "Beijing");
        InfoView info = start();
        assertEquals("Beijing 30/48\u00b0F fog", shown(info));

        saveCity("1011", "Guangzhou");
        // The band from the earlier start updates in place once the service's broadcast lands.
        runService();
        results(1);
        assertEquals("Guangzhou 68/80\u00b0F rainy", shown(info));
    }

    /** °C where unit mode is 2, or 0 with a language other than English; at start and from the service. */
    @Test
    public void celsiusByUnitModeAndLanguage() throws Exception {
        saveCity("1009", "Beijing");
        Locale.setDefault(Locale.GERMANY);
        // Unit mode is unset here and the language is German, so the band shows °C; 30°F and 48°F
        // are -1.1°C and 8.9°C, so -1/8 is the same Beijing reading with the fraction dropped.
        assertEquals("Beijing -1/8\u00b0C fog", shown(start()));
        save(3, 1);
        // Unit mode 1 gives °F even with German.
        assertEquals("Beijing 30/48\u00b0F fog", shown(start()));
        save(3, 2);
        Locale.setDefault(Locale.US);
        InfoView info = start();
        assertEquals("Beijing -1/8\u00b0C fog", shown(info));
        saveCity("1010", "Shanghai");
        runService();
        results(1);
        assertEquals("Shanghai 11/17\u00b0C overcast", shown(info));
    }

    /** Location mode shows the fetched weather only while no city is saved. */
    @Test
    public void locationModeWithASavedCityShowsNothing() {
        // With nothing saved, both texts show N/A and the icon shows sunny.
        assertEquals("N/A N/A sunny", shown(start()));
        saveCity("1009", "Beijing");
        save(2, 1);
        position(35.6, 139.8);
        // Location mode with a city saved still shows N/A, even though a position is set.
        assertEquals("N/A N/A sunny", shown(start()));
    }

    /** An unforced refresh fetches only when the last result is over 30 minutes old. */
    @Test
    public void forcedAndUnforcedRefresh() throws Exception {
        saveCity("1009", "Beijing");
        // This local root hides the field, so start() plays no part here.
        RootView root = new RootView(app);
        runService();
        assertEquals(1, results(1));
        root.reflushWeatherInfo(false);
        // results(1) returns at its first round once one broadcast exists, so the sleep gives a
        // fetch, if the unforced call started one, time to land before the count.
        Thread.sleep(300);
        assertEquals(1, results(1));
        root.reflushWeatherInfo(true);
        assertEquals(2, results(2));
        // idleFor advances Robolectric's clock by 29 minutes after the forced fetch, which is
        // under 30, so no fetch is expected.
        shadowOf(Looper.getMainLooper()).idleFor(29, TimeUnit.MINUTES);
        root.reflushWeatherInfo(false);
        Thread.sleep(300);
        assertEquals(2, results(2));
        // 29 plus 2 is 31 minutes, over 30, so this unforced call must fetch.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.MINUTES);
        root.reflushWeatherInfo(false);
        assertEquals(3, results(3));
    }
}
