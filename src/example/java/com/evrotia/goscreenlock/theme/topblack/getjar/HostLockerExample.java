/*
 * Runs one Robolectric test in which it acts as the host app for the theme's RootView. It
 * registers receivers for the unlock and preview broadcasts, builds the view and attaches it to an
 * activity, and passes it start and monitor Bundles. It then clicks and drags the view's children
 * and prints a text walk of the visible views after each step. After every action, services the
 * theme asked for are built or destroyed and the main looper is idled, so posted work runs before
 * anything is printed. It then drives the settings activity through city search, picture picking
 * with cropping, Default and Apply, and finally opens the install prompt.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.topblack.getjar.view.RootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start: plays the host locker app (Android itself is Robolectric). It loads the theme's
 * RootView as that app does, hands it the app's bundles, carries out the unlock and preview
 * broadcasts, and opens the settings screen for a result; it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS-w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostLockerExample {
    /**
     * The Robolectric application; receivers, started services and started activities are all
     * registered on it or read back from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of the services running so far: runServices adds one for each start request and
     * destroys and removes them for each stop request.
     */
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /**
     * Set in run before any monitor call, because monitor sends its Bundle to this view.
     */
    private RootView root;

    @Test
    public void run() throws Exception {
        // Robolectric reports every broadcast's receivers on stderr; the host does not need that.
        System.setErr(new java.io.PrintStream(System.err) {
            @Override
            public java.io.PrintStream format(String format, Object... args) {
                // Only format strings that begin with "Intent = " are dropped; returning the
                // stream itself keeps chained calls working, and every other format is passed
                // through unchanged.
                return format.startsWith("Intent = ") ? this : super.format(format, args);
            }
        });
        weatherstub.WeatherServer.start(8765);
        // A fixed last known GPS fix at latitude 51.5, longitude -0.1 is set on the shadow
        // LocationManager, so a request for the last known location gets an answer.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.5);
        here.setLongitude(-0.1);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The "shareIntent" Bundle holds the Intent to open under the same key; a missing
                // Bundle or entry means the broadcast only unlocks, and a missing "type" prints
                // -1.
                Bundle share = intent.getBundleExtra("shareIntent");
                Intent target = share == null ? null : share.getParcelable("shareIntent");
                System.out.println("host: unlock broadcast, type " + intent.getIntExtra("type", -1)
                        + (target == null ? ", unlock only" : ", opening " + target));
                if (target != null) app.startActivity(target);
            }
        }, new IntentFilter("com.examplesoft.goscreenlock.unlock"));
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println("host: preview broadcast from " + intent.getStringExtra("theme")
                        + ", type " + intent.getStringExtra("type"));
            }
        }, new IntentFilter("com.examplesoft.goscreenlock.preview"));

        HashMap<String, Object> map = new HashMap<>();
        map.put("ishidemxnarbar", false);
        root = new RootView(app, map);
        // Setting the view as the content of a set-up Activity attaches it to a window before
        // onStart runs.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(root);
        // The start Bundle in the host's keys: date shown in the default format, quake on, 24-hour
        // time, battery state 2 at level 64, weather service off.
        Bundle b = new Bundle();
        b.putBoolean("isdisplaydate", true);
        b.putString("dateformat", "default");
        b.putBoolean("isquake", true);
        b.putInt("istime24", 1);
        b.putInt("batterystate", 2);
        b.putInt("batterylevel", 64);
        b.putBoolean("isweatherserviceopened", false);
        root.onStart(b);
        root.onResume();
        // Starts any services the theme asked for during onStart and onResume.
        runServices();
        // These index paths assume RootView's child order: child 0 is the main layout, and its
        // children 3, 4 and 2 wrap the slide rows, the switch bar and the music band. If that
        // order changes, these casts fail or reach the wrong group.
        ViewGroup layout = (ViewGroup) root.getChildAt(0);
        ViewGroup rows = (ViewGroup) ((ViewGroup) layout.getChildAt(3)).getChildAt(0);
        ViewGroup bar = (ViewGroup) ((ViewGroup) layout.getChildAt(4)).getChildAt(0);
        ViewGroup music = (ViewGroup) ((ViewGroup) layout.getChildAt(2)).getChildAt(0);
        show("lock screen after onStart and onResume", layout);

        say("host: onMonitor batterylevel 80, batterystate 1 (charging)");
        monitor("batterylevel", 80);
        monitor("batterystate", 1);
        show("info band", layout.getChildAt(1));

        // The array gives the order of taps on the bar's children. After each tap, posted work
        // runs and runServices picks up any service that the tap started or stopped.
        for (int i : new int[] {2, 0, 4, 8, 6}) {
            // The name is read before the click, so it names the icon shown before the tap.
            say("user: taps " + name((ImageView) bar.getChildAt(i)));
            bar.getChildAt(i).performClick();
            idle();
            runServices();
            show("switch bar", bar);
        }

        say("user: taps play; the player starts");
        music.getChildAt(1).performClick();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        say("media keys sent to the player: " + shadowOf(audio).getDispatchedMediaKeyEvents().size());
        // The shadow then reports music as active with one playback configuration; passing true
        // also calls the registered playback callbacks, such as the one MusicControlCenter
        // registers.
        shadowOf(audio).setIsMusicActive(true);
        shadowOf(audio).setActivePlaybackConfigurationsFor(
                Collections.singletonList(new AudioAttributes.Builder().build()), true);
        // Advances the main looper clock by 4 seconds, so work delayed up to that long also runs.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        show("music band", music);

        say("user: slides the phone row past a third of the width");
        slide(rows.getChildAt(2), 200);
        say("host: onMonitor call 2, sms 1");
        monitor("call", 2);
        monitor("sms", 1);
        show("slide rows", rows);

        say("host: onMonitor themepreview 1; user taps the cover twice");
        monitor("themepreview", 1);
        // The cover is taken as the layout's last child, the one added after the themepreview
        // monitor.
        View cover = layout.getChildAt(layout.getChildCount() - 1);
        say("cover added: " + cover.getClass().getSimpleName());
        cover.performClick();
        cover.performClick();

        say("host: reflushWeatherInfo(true)");
        root.reflushWeatherInfo(true);
        idle();
        // Waits up to 50 × 100 ms (5 s) while the main looper has nothing queued, giving work off
        // the main thread time to post its result; the next idle then runs that result.
        for (int i = 0; i < 50 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(100);
        idle();
        show("info band", layout.getChildAt(1));

        // Measures and lays out at exactly 480 × 800, the size in the class's qualifiers, so draw
        // has a laid-out view to paint into the ARGB_8888 bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        new java.io.File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/lockscreen.png")) {
            // The PNG format ignores the quality value of 100.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("picture of the lock screen: target/lockscreen.png");

        root.onPause();
        root.onStop();
        root.onDestroy();
        // After the teardown calls, this destroys whatever services the theme stopped.
        runServices();
        say("host: onPause, onStop, onDestroy done");

        say("host: opens the settings screen for a result; user picks colour mode");
        // The controller is kept so that the settings activity can later be paused and resumed.
        org.robolectric.android.controller.ActivityController<AppThemeSetActivity> settings =
                Robolectric.buildActivity(AppThemeSetActivity.class).setup();
        Activity activity = settings.get();
        // The root view of any view found by id is the whole window, so the whole screen is
        // printed.
        show("settings screen", activity.findViewById(R.id.theme_f_change).getRootView());
        activity.findViewById(R.id.theme_c_change).performClick();
        // A newly built second instance shows whether the choice was saved, because it reads its
        // state afresh.
        show("settings screen reopened", Robolectric.buildActivity(AppThemeSetActivity.class).setup().get()
                .findViewById(R.id.theme_f_change).getRootView());

        say("user: sets the city manually, opens the city row and searches \"paris\"");
        activity.findViewById(R.id.theme_city_setting).performClick();
        activity.findViewById(R.id.theme_city_info).performClick();
        // The picker is built by class name with the very intent the settings screen started, so
        // it sees that intent's extras.
        Intent next = shadowOf(activity).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        ((TextView) picker.findViewById(R.id.add_city_name)).setText("paris");
        picker.findViewById(R.id.add_city_search).performClick();
        android.widget.ListView list = picker.findViewById(R.id.add_city_list);
        // Polls up to 50 × 100 ms until the search results fill the adapter, idling between polls
        // so results posted to the main looper arrive.
        for (int i = 0; i < 50 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            idle();
        }
        show(next.getComponent().getShortClassName() + " found", list);
        shadowOf(list).performItemClick(0);
        say("picker finished: " + picker.isFinishing());
        // Pausing and resuming reruns onResume, which lets the settings screen show the city the
        // picker saved.
        settings.pause().resume();
        say("  [city row] " + ((TextView) activity.findViewById(R.id.weather_city_info_name)).getText());

        say("host: loads the lock screen again; the saved city's weather shows");
        // A fresh RootView with the same map and start Bundle shows what the saved settings
        // produce.
        RootView again = new RootView(app, map);
        again.onStart(b);
        again.onResume();
        show("info band", ((ViewGroup) again.getChildAt(0)).getChildAt(1));
        again.onDestroy();
        runServices();

        say("user: taps the home picture slot and picks a picture; it goes through the crop screen");
        activity.findViewById(R.id.theme_img_home).performClick();
        // The request made for a result is kept, so receiveResult can hand the pick back with the
        // matching request code.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A 300 × 200 opaque red PNG is written to the cache dir, and its file Uri is returned as
        // the picked picture.
        java.io.File picture = new java.io.File(app.getCacheDir(), "picked.png");
        Bitmap red = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xffff0000);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        // Accepting the pick makes the settings screen start the crop activity for a result; it is
        // built from that intent, so it gets outputX, outputY and the other extras.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(Class.forName(crop.getComponent().getClassName())
                .asSubclass(Activity.class), crop).setup().get();
        say("crop screen for " + crop.getIntExtra("outputX", 0) + "x" + crop.getIntExtra("outputY", 0) + "; user taps Save");
        // button1 is the crop screen's Save button, which writes the crop, sets RESULT_OK and
        // finishes.
        cropper.findViewById(android.R.id.button1).performClick();
        // The cropper's own result code and intent are passed back to the settings screen as the
        // answer to the crop request.
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        say("  [home slot] " + slot(activity, R.id.img_home));

        say("user: taps Default, then Apply");
        activity.findViewById(R.id.theme_default).performClick();
        say("  [home slot] " + slot(activity, R.id.img_home));
        show("settings screen", activity.findViewById(R.id.theme_f_change).getRootView());
        activity.findViewById(R.id.theme_apply).performClick();
        say("settings result " + shadowOf(activity).getResultCode() + ", THEME_CHANGED "
                + shadowOf(activity).getResultIntent().getBooleanExtra("THEME_CHANGED", false)
                + ", THEME_APPLY " + shadowOf(activity).getResultIntent().getBooleanExtra("THEME_APPLY", false)
                + ", finished " + activity.isFinishing());

        say("user: opens the theme from the launcher and taps its button");
        // The prompt's button1 starts an ACTION_VIEW store intent and finishes; the started intent
        // is then printed.
        Activity prompt = Robolectric.buildActivity(GOScreenLockInstallDialog.class).setup().get();
        show("install prompt", prompt.getWindow().getDecorView());
        prompt.findViewById(android.R.id.button1).performClick();
        say("android: started " + shadowOf(prompt).getNextStartedActivity());
    }

    /**
     * Returns "empty" unless the ImageView holds a BitmapDrawable with a bitmap, otherwise
     * "picture W×H", for example "picture 300×200".
     */
    private static String slot(Activity activity, int id) {
        android.graphics.drawable.Drawable d = ((ImageView) activity.findViewById(id)).getDrawable();
        Bitmap bitmap = d instanceof android.graphics.drawable.BitmapDrawable
                ? ((android.graphics.drawable.BitmapDrawable) d).getBitmap() : null;
        return bitmap == null ? "empty" : "picture " + bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    /** Android's part: runs the services the theme starts and ends those it stops. */
    private void runServices() throws Exception {
        Intent intent;
        // Start requests are handled first. Each one's component class is built with its intent,
        // created, and given one start command with flags 0 and start id 1.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            services.add(Robolectric.buildService(cls, intent).create().startCommand(0, 1));
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            String name = intent.getComponent().getClassName();
            // destroy() returns its controller, so the test is true exactly when the class names
            // match, and then destroy has already run. Every kept controller of the stopped class
            // is destroyed and removed, not only the first.
            services.removeIf(s -> s.get().getClass().getName().equals(name) && s.destroy() != null);
        }
        idle();
        // After running what is due now, the clock moves 300 ms so that short delayed posts also
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
    }

    /**
     * Sends the Bundle the host uses for monitor events ("type" plus an int "param"), then idles
     * so UI updates are done before the next print.
     */
    private void monitor(String type, int param) {
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putInt("param", param);
        root.onMonitor(b);
        idle();
    }

    /**
     * Sends down, two moves and up with one down time, 10 ms apart. For dx 200, x goes 5, 55, 205,
     * 205 at y 5 in the row's own coordinates. It then prints the next started activity, or null
     * if there is none.
     */
    private void slide(View row, int dx) {
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 5 + dx / 4, 5, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 5 + dx, 5, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 5 + dx, 5, 0));
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        say("android: started " + started);
    }

    private static void idle() {
        // Runs only tasks that are due now; delayed tasks wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void say(String s) {
        System.out.println(s);
    }

    private void show(String title, View v) {
        StringBuilder sb = new StringBuilder();
        describe(v, sb);
        say("  [" + title + "]" + sb);
    }

    /**
     * The drawable must have been created from a resource: the entry name comes from the id it was
     * created from.
     */
    private String name(ImageView v) {
        return app.getResources().getResourceEntryName(shadowOf(v.getDrawable()).getCreatedFromResId());
    }

    private void describe(View v, StringBuilder sb) {
        // An INVISIBLE or GONE view hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // CompoundButton is tested before TextView because it is a TextView subclass; otherwise
        // check boxes would print their label rather than their state.
        if (v instanceof android.widget.CompoundButton) {
            sb.append(((android.widget.CompoundButton) v).isChecked() ? " (x)" : " ( )");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        } else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null && !(v.getContext() instanceof Activity)) {
            sb.append(" <").append(name((ImageView) v)).append('>');
        } else if (v instanceof ViewGroup) {
            // Children are walked depth-first in index order, so the printed order follows the
            // layout order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) describe(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
