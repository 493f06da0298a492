/*
 * Drives the choice of a city from the theme settings screen. The city row starts a picker
 * activity: AddCityActivity or, with the locale set to China, AddChinaCityActivity, which lists
 * cities from the local weather server on port 8765. The picked city is stored through
 * WeatherSettings and shown by the settings screen when it resumes. Searches answer off the main
 * thread, so await() polls with real sleeps while idling the main looper. The other test checks
 * what WeatherSettings returns when nothing has been saved.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.weather.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.topblack.getjar.AppThemeSetActivity;
import com.evrotia.goscreenlock.theme.topblack.getjar.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import weatherstub.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        WeatherServer.start(8765);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(Locale.US);
    }

    /** Runs the search typed in the box and waits (up to 5 s) for the answer. */
    private static ListView search(Activity a, String name) throws InterruptedException {
        ((EditText) a.findViewById(R.id.add_city_name)).setText(name);
        a.findViewById(R.id.add_city_search).performClick();
        return await(a);
    }

    private static ListView await(Activity a) throws InterruptedException {
        ListView list = a.findViewById(R.id.add_city_list);
        // Polls until the list has an item, up to 100 rounds 50 ms apart; after about 5 s an empty
        // list comes back and the caller's count assert fails.
        for (int i = 0; i < 100 && list.getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    /** Opens the picker the settings' city row starts, in the region set. */
    private static Activity picker(ActivityController<AppThemeSetActivity> settings, Class<?> expected) {
        // Taps the city setting row and then the city info row; the picker intent is read after
        // both taps.
        settings.get().findViewById(R.id.theme_city_setting).performClick();
        settings.get().findViewById(R.id.theme_city_info).performClick();
        Intent started = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        // Pausing settings mirrors it going behind the picker; shownCity resumes it, which is when
        // the settings screen shows the new name.
        settings.pause();
        // setup takes the picker through create, start and resume with the intent that settings
        // sent.
        return (Activity) Robolectric.buildActivity((Class<? extends Activity>) expected, started).setup().get();
    }

    private static String shownCity(ActivityController<AppThemeSetActivity> settings) {
        settings.resume();
        return ((TextView) settings.get().findViewById(R.id.weather_city_info_name)).getText().toString();
    }

    /** The city row opens the picker; the city picked from the server shows on return. */
    @Test
    public void cityFoundOnTheServerIsSavedAndShownOnReturn() throws Exception {
        ActivityController<AppThemeSetActivity> settings = Robolectric.buildActivity(AppThemeSetActivity.class).setup();
        Activity add = picker(settings, AddCityActivity.class);
        // The server matches the lowercased name as a substring, so " rio " with its spaces would
        // not match "Rio de Janeiro"; one result means the app trims the text before asking.
        ListView list = search(add, " rIO ");
        assertEquals(1, list.getCount());
        // Items show the city name followed by its country code in brackets.
        assertEquals("Rio de Janeiro (BR)", list.getItemAtPosition(0));
        shadowOf(list).performItemClick(0);
        assertTrue(add.isFinishing());
        assertEquals("1008", WeatherSettings.getCity(app).getCityId());
        // Picking a city also sets location mode to 0; the default is 1, as the other test shows.
        assertEquals(0, WeatherSettings.getLocationMode(app));
        assertEquals("Rio de Janeiro", shownCity(settings));

        Locale.setDefault(Locale.CHINA);
        Activity china = picker(settings, AddChinaCityActivity.class);
        // The China picker lists its cities without a search.
        list = await(china);
        assertEquals(4, list.getCount());
        assertEquals("Shanghai (CN)", list.getItemAtPosition(1));
        shadowOf(list).performItemClick(1);
        assertEquals("1010", WeatherSettings.getCity(app).getCityId());
        assertEquals("Shanghai", shownCity(settings));
    }

    /** Nothing saved: the defaults; an empty search asks nothing and saves nothing. */
    @Test
    public void defaultsAndEmptySearch() throws Exception {
        Activity add = Robolectric.setupActivity(AddCityActivity.class);
        ((EditText) add.findViewById(R.id.add_city_name)).setText("  ");
        add.findViewById(R.id.add_city_search).performClick();
        // The sleep and idle give a request, had one been sent, time to answer before the list is
        // checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ListView) add.findViewById(R.id.add_city_list)).getCount());
        assertFalse(add.isFinishing());
        assertNull(WeatherSettings.getCity(app));
        assertEquals(0, WeatherSettings.getCityCount(app));
        assertEquals(0, WeatherSettings.getThemeMode(app));
        // With nothing saved, city mode and location mode are 1, and theme mode, unit mode and the
        // city count are 0.
        assertEquals(1, WeatherSettings.getCityMode(app));
        assertEquals(1, WeatherSettings.getLocationMode(app));
        assertEquals(0, WeatherSettings.getUnitMode(app));
    }
}
