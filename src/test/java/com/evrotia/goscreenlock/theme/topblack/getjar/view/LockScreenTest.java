/*
 * Drives the whole lock screen theme the way its host does. start() builds a RootView, passes the
 * host's settings bundle to onStart and resumes it. The tests then read the ThemeLayout's bands by
 * child index: clock 0, info 1, music 2, forecast with its slide rows 3, switches 4 and cover 5.
 * Host events arrive as onMonitor bundles built by monitor(). What the theme tells the host is
 * read back from the application's sent broadcasts. Locale and time zone are process-wide, so
 * restoreLocale resets them after every test.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Paint;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.topblack.getjar.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Set by start(). monitor() and the lifecycle calls use it, so start() must run first in each
     * test.
     */
    private RootView root;

    @After
    public void restoreLocale() {
        // Locale.US is restored rather than whatever locale the test began with, so the tests
        // assume a US default.
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(zone);
    }

    /** The host's bundle: service open, so the host's weather values are shown and nothing is fetched. */
    private ThemeLayout start(String dateFormat, int time24, boolean quake) {
        HashMap<String, Object> map = new HashMap<>();
        // ishidemxnarbar goes into RootView's constructor map, not into the onStart bundle.
        map.put("ishidemxnarbar", true);
        root = new RootView(app, map);
        Bundle b = new Bundle();
        b.putBoolean("isdisplaydate", true);
        b.putString("dateformat", dateFormat);
        b.putBoolean("isquake", quake);
        b.putInt("istime24", time24);
        b.putBoolean("isweatherserviceopened", true);
        b.putString("cityname", "Oslo");
        // Weather type 5 shows as the topblack_snown icon, and the low and high temperatures show
        // as 21/34°F in the info band.
        b.putInt("weathertype", 5);
        b.putFloat("currtemperature", 30f);
        b.putFloat("hightemperature", 34f);
        b.putFloat("lowtemperature", 21f);
        root.onStart(b);
        root.onResume();
        return (ThemeLayout) root.getChildAt(0);
    }

    private void monitor(String type, int param) {
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putInt("param", param);
        root.onMonitor(b);
    }

    /**
     * Walks every broadcast and keeps the last match, so it returns the newest one, or null when
     * the action was never sent.
     */
    private Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) found = i;
        }
        return found;
    }

    /**
     * Drawables are compared by the resource they were created from, which Robolectric records on
     * each drawable.
     */
    private static int resId(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void loadBuildsEveryBandAndDestroyUnregistersAll() {
        // Receivers from the manifest are counted first, so the test can check that destroy
        // removes exactly the receivers the theme registered.
        int manifestReceivers = shadowOf(app).getRegisteredReceivers().size();
        ThemeLayout layout = start("default", 1, true);
        assertTrue(layout.getChildAt(0) instanceof ClockView);
        assertTrue(layout.getChildAt(1) instanceof InfoView);
        assertTrue(layout.getChildAt(2) instanceof MusicPanel);
        assertTrue(((ForecastView) layout.getChildAt(3)).getChildAt(0) instanceof SlideUnlockView);
        assertTrue(layout.getChildAt(4) instanceof SwitchPanel);
        assertEquals(R.drawable.topblack_cover, resId((ImageView) layout.getChildAt(5)));
        // resume reaches the marquee text inside the info band's items
        InfoItem city = (InfoItem) ((InfoView) layout.getChildAt(1)).getChildAt(1);
        // Resume gives the item's text focus, which a marquee needs to scroll, and pause takes it
        // away.
        assertTrue(city.text.isFocused());
        root.onPause();
        assertFalse(city.text.isFocused());
        // Pause sends an unforced weather refresh request. The default of true makes a missing
        // extra fail.
        assertFalse(lastBroadcast("com.evrotia.goscreenlock.theme.topblack.getjar.weatherreflush")
                .getBooleanExtra("weather_isforce_reflush", true));
        root.onStop();
        // Stop keeps the theme's receivers registered; only destroy removes them.
        assertTrue(shadowOf(app).getRegisteredReceivers().size() > manifestReceivers);
        root.onDestroy();
        assertEquals(manifestReceivers, shadowOf(app).getRegisteredReceivers().size());
        // Destroy stops both services, WeatherService first and then SwitcherService.
        assertTrue(shadowOf(app).getNextStoppedService().getComponent().getClassName().endsWith("WeatherService"));
        assertTrue(shadowOf(app).getNextStoppedService().getComponent().getClassName().endsWith("SwitcherService"));
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clockShowsTimeDateAndTodayAndFollowsTheMinuteTick() {
        // Etc/GMT+12 and the later Etc/GMT-14 are 26 hours apart, so they always fall on different
        // calendar days and the day strip must move.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
        // The time is sampled before and after building, so a minute boundary during setup still
        // passes.
        String before = new SimpleDateFormat("kk:mm", Locale.US).format(new Date());
        ClockView clock = (ClockView) start("default", 1, true).getChildAt(0);
        ViewGroup timeRow = (ViewGroup) clock.getChildAt(0);
        String time = ((TextView) timeRow.getChildAt(0)).getText().toString();
        String after = new SimpleDateFormat("kk:mm", Locale.US).format(new Date());
        assertTrue(time, time.equals(before) || time.equals(after));
        // The "default" date format shows as dd.MMM.yyyy, upper-cased, in the US locale.
        assertEquals(new SimpleDateFormat("dd.MMM.yyyy", Locale.US).format(new Date()).toUpperCase(),
                ((TextView) timeRow.getChildAt(1)).getText().toString());
        ViewGroup week = (ViewGroup) clock.getChildAt(2);
        // getDay is 0 for Sunday, and (day + 6) % 7 makes Monday index 0. For example, Sunday's 0
        // becomes 6.
        int today = (new Date().getDay() + 6) % 7;
        for (int i = 0; i < 7; i++) {
            // Only the current day's label has colour -1, which is opaque white as an ARGB int.
            assertEquals(i == today, ((TextView) week.getChildAt(i)).getCurrentTextColor() == -1);
        }
        // One other day's colour is kept so the test can check that the rebuilt strip gives every
        // non-current day that same colour.
        int otherDay = ((TextView) week.getChildAt((today + 1) % 7)).getCurrentTextColor();
        // laid out at 480x800 with real fonts, every label of the strip fits whole inside the clock band
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        for (int i = 0; i < 7; i++) {
            TextView label = (TextView) week.getChildAt(i);
            Paint.FontMetrics letters = label.getPaint().getFontMetrics();
            // Each label is at least as tall as its font's ascent-to-descent span, so no letters
            // are cut off.
            assertTrue(label.getHeight() >= letters.descent - letters.ascent);
            assertTrue(week.getTop() + label.getBottom() <= clock.getHeight());
        }
        // the day moves on: the tick rebuilds the strip as the first one was built
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"));
        // Changing the format before the tick shows that the tick rereads ThemeConfig rather than
        // reusing the first text.
        ThemeConfig.dateFormat = "yyyy";
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Idling delivers the tick to the clock's receiver before the labels are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new SimpleDateFormat("yyyy").format(new Date()),
                ((TextView) timeRow.getChildAt(1)).getText().toString());
        int newToday = (new Date().getDay() + 6) % 7;
        assertNotEquals(today, newToday);
        for (int i = 0; i < 7; i++) {
            assertEquals(i == newToday ? -1 : otherDay, ((TextView) week.getChildAt(i)).getCurrentTextColor());
        }
    }

    @Test
    public void hourAndDateRules() {
        // timeFormat24h 0 selects the 12-hour hh pattern, and 1 selects the kk pattern, which runs
        // from 1 to 24.
        ThemeConfig.timeFormat24h = 0;
        assertEquals(new SimpleDateFormat("hh").format(new Date()), DateFormatter.getHourText(app));
        ThemeConfig.timeFormat24h = 1;
        assertEquals(new SimpleDateFormat("kk").format(new Date()), DateFormatter.getHourText(app));
        ThemeConfig.dateFormat = "dd.MMM.yyyy";
        // In a Chinese locale, dd.MMM.yyyy is rebuilt as the year, 年, the month and day, then 日,
        // with a space on each side of both marks.
        Locale.setDefault(Locale.CHINA);
        Date d = new Date();
        assertEquals(new SimpleDateFormat("yyyy", Locale.CHINA).format(d) + " 年 "
                + new SimpleDateFormat("MMM dd", Locale.CHINA).format(d) + " 日", DateFormatter.getDateText(app));
        // Any other format is applied as a plain SimpleDateFormat pattern, even under the Chinese
        // locale.
        ThemeConfig.dateFormat = "yyyy";
        assertEquals(new SimpleDateFormat("yyyy").format(d), DateFormatter.getDateText(app));
    }

    @Test
    public void infoBandShowsBatteryAlarmAndWeather() {
        // An empty next-alarm setting shows No alarm.
        Settings.System.putString(app.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED, "");
        InfoView info = (InfoView) start("default", 1, true).getChildAt(1);
        InfoItem city = (InfoItem) info.getChildAt(1), alarm = (InfoItem) info.getChildAt(2);
        InfoItem weather = (InfoItem) info.getChildAt(3), battery = (InfoItem) info.getChildAt(4);
        assertEquals("Oslo", city.text.getText().toString());
        assertEquals("21/34\u00b0F", weather.text.getText().toString());
        assertEquals(R.drawable.topblack_snown, resId(weather.icon));
        assertEquals("No alarm", alarm.text.getText().toString());
        // batterylevel sets the percentage text. batterystate 1 shows child 5 and 2 hides it
        // again, while 3 forces the text to 100%.
        monitor("batterylevel", 42);
        assertEquals("Battery 42%", battery.text.getText().toString());
        assertEquals(View.GONE, info.getChildAt(5).getVisibility());
        monitor("batterystate", 1);
        assertEquals(View.VISIBLE, info.getChildAt(5).getVisibility());
        monitor("batterystate", 3);
        assertEquals("Battery 100%", battery.text.getText().toString());
        monitor("batterystate", 2);
        assertEquals(View.GONE, info.getChildAt(5).getVisibility());
        Settings.System.putString(app.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED, "Tue 7:00");
        // The alarm text is reread on resume, not observed, so the new setting appears only after
        // onResume.
        root.onResume();
        assertEquals("Tue 7:00", alarm.text.getText().toString());
    }

    @Test
    public void musicButtonsDriveThePlayerAndFollowItsState() {
        MusicPanel panel = (MusicPanel) start("default", 1, true).getChildAt(2);
        MusicButtons buttons = (MusicButtons) panel.getChildAt(0);
        AudioManager audio = (AudioManager) app.getSystemService(AudioManager.class);
        assertEquals(R.drawable.topblack_play, resId(buttons.playButton));
        // Each click dispatches a down and an up key event, so the play, next and previous codes
        // land at indexes 0, 2 and 4.
        buttons.playButton.performClick();
        buttons.nextButton.performClick();
        buttons.prevButton.performClick();
        List<android.view.KeyEvent> keys = shadowOf(audio).getDispatchedMediaKeyEvents();
        assertEquals(android.view.KeyEvent.KEYCODE_MEDIA_PLAY, keys.get(0).getKeyCode());
        assertEquals(android.view.KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(2).getKeyCode());
        assertEquals(android.view.KeyEvent.KEYCODE_MEDIA_PREVIOUS, keys.get(4).getKeyCode());
        // The icon flips to pause at once on the press, before the player confirms anything.
        assertEquals(R.drawable.topblack_pause, resId(buttons.playButton));
        // the player did not start: 4 s after the press the icon shows its real state again
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals(R.drawable.topblack_play, resId(buttons.playButton));
        shadowOf(audio).setIsMusicActive(true);
        // After active playback configurations are reported and the looper idles, the icon shows
        // pause, and the next press sends PAUSE.
        shadowOf(audio).setActivePlaybackConfigurationsFor(
                Collections.singletonList(new AudioAttributes.Builder().build()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.topblack_pause, resId(buttons.playButton));
        buttons.playButton.performClick();
        keys = shadowOf(audio).getDispatchedMediaKeyEvents();
        assertEquals(android.view.KeyEvent.KEYCODE_MEDIA_PAUSE, keys.get(keys.size() - 1).getKeyCode());
    }

    private static void drag(View row, float... xs) {
        // All events share one down time and each move advances the event time by 10 ms. The
        // offsets in xs are added to the starting x of 5.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        for (float x : xs) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, 5 + x, 5, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5 + xs[xs.length - 1], 5, 0));
    }

    @Test
    public void slidingARowPastAThirdLaunchesItsActionThroughTheHost() {
        ForecastView forecast = (ForecastView) start("default", 1, true).getChildAt(3);
        SlideUnlockView rows = (SlideUnlockView) forecast.getChildAt(0);
        View phone = rows.getChildAt(2);
        Vibrator vibrator = (Vibrator) app.getSystemService(Vibrator.class);
        // Moves of 20 and 40 px stay under a third of the screen width, so nothing is launched and
        // nothing vibrates.
        drag(phone, 20, 40);
        assertNull(lastBroadcast("com.examplesoft.goscreenlock.unlock"));
        assertFalse(shadowOf(vibrator).isVibrating());
        // Reaching screenWidth / 3 launches the row: it vibrates when quake is on and sends an
        // unlock broadcast of type 3, with the dial intent wrapped in a shareIntent bundle.
        drag(phone, 20, ThemeConfig.screenWidth / 3);
        assertTrue(shadowOf(vibrator).isVibrating());
        Intent unlock = lastBroadcast("com.examplesoft.goscreenlock.unlock");
        assertEquals(3, unlock.getIntExtra("type", 0));
        Intent target = unlock.getBundleExtra("shareIntent").getParcelable("shareIntent");
        assertEquals(Intent.ACTION_DIAL, target.getAction());
        // After release the row springs back to a zero left margin, and the forecast band stays
        // enabled.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) phone.getLayoutParams()).leftMargin);
        assertTrue(forecast.enabled);
        // The first row launches with type 0.
        drag(rows.getChildAt(0), 20, ThemeConfig.screenWidth / 3);
        assertEquals(0, lastBroadcast("com.examplesoft.goscreenlock.unlock").getIntExtra("type", 3));
    }

    @Test
    public void quakeOffArmsWithoutBuzz() {
        SlideUnlockView rows = (SlideUnlockView) ((ForecastView) start("default", 1, false).getChildAt(3)).getChildAt(0);
        // Row 10 launches the settings intent, and with quake off it does so without vibrating.
        drag(rows.getChildAt(10), 20, ThemeConfig.screenWidth / 3);
        assertFalse(shadowOf((Vibrator) app.getSystemService(Vibrator.class)).isVibrating());
        Intent target = lastBroadcast("com.examplesoft.goscreenlock.unlock").getBundleExtra("shareIntent").getParcelable("shareIntent");
        assertEquals(Settings.ACTION_SETTINGS, target.getAction());
    }

    @Test
    public void missedCallAndMessageCountsChangeTheRows() {
        SlideUnlockView rows = (SlideUnlockView) ((ForecastView) start("default", 1, true).getChildAt(3)).getChildAt(0);
        TextIconView phone = (TextIconView) ((ViewGroup) rows.getChildAt(2)).getChildAt(0);
        TextIconView message = (TextIconView) ((ViewGroup) rows.getChildAt(4)).getChildAt(0);
        assertEquals("Phone", phone.labelText.getText().toString());
        // A missed-call count moves the message into the label and the name Phone into the value
        // text. sms does the same with message wording.
        monitor("call", 2);
        assertEquals("2 missed calls!", phone.labelText.getText().toString());
        assertEquals("Phone", phone.valueText.getText().toString());
        monitor("sms", 1);
        assertEquals("1 new message!", message.labelText.getText().toString());
        // Under the Chinese locale the label drops the plural and the exclamation mark, giving 3
        // missed call.
        Locale.setDefault(Locale.CHINA);
        monitor("call", 3);
        assertEquals("3 missed call", phone.labelText.getText().toString());
        // A count of 0 returns the row to mode 0 and its plain label.
        monitor("call", 0);
        assertEquals(0, phone.mode);
        assertEquals("Phone", phone.labelText.getText().toString());
    }

    @Test
    public void previewCoverArmsOnFirstTapAndTellsTheHostOnSecond() {
        ThemeLayout layout = start("default", 1, true);
        int children = layout.getChildCount();
        // themepreview 0 adds nothing, while 1 appends an AnimatedCoverView after every band.
        monitor("themepreview", 0);
        assertEquals(children, layout.getChildCount());
        monitor("themepreview", 1);
        View cover = layout.getChildAt(children);
        assertTrue(cover instanceof AnimatedCoverView);
        // The first tap only arms the cover, and the second sends the preview broadcast with type
        // themepreview.
        cover.performClick();
        assertNull(lastBroadcast("com.examplesoft.goscreenlock.preview"));
        cover.performClick();
        assertEquals("themepreview", lastBroadcast("com.examplesoft.goscreenlock.preview").getStringExtra("type"));
    }
}
