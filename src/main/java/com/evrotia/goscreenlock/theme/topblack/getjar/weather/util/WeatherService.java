/*
 * Fetches weather on a worker thread and broadcasts the outcome under ACTION_WEATHER. Starting the
 * service always fetches. A broadcast under ACTION_REFLUSH fetches only when it is forced, when
 * nothing has succeeded yet, or when the last success is older than MAX_AGE. lastResult is the
 * shared state: the worker thread writes it after a success and the receiver reads it on the main
 * thread, which is why it is volatile. The receiver is registered in onCreate and unregistered in
 * onDestroy, so refresh requests are heard only while the service exists.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.weather.util;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.SystemClock;

/**
 * Fetches the weather when started and on each refresh request, and broadcasts it to the
 * lock screen's WeatherReceiver (temperatures in °F).
 */
public class WeatherService extends Service {
    static final String ACTION_WEATHER = "com.evrotia.goscreenlock.theme.topblack.getjar.weatherdfilter";
    static final String ACTION_REFLUSH = "com.evrotia.goscreenlock.theme.topblack.getjar.weatherreflush";
    /** An unforced refresh fetches only when the last result is older than this. */
    static final long MAX_AGE = 30 * 60 * 1000L;

    /**
     * Elapsed-realtime milliseconds of the last successful fetch, with -1 meaning none yet. A
     * failed fetch leaves it unchanged. After a failure, an unforced request therefore fetches
     * only if no fetch has ever succeeded or the last success is stale.
     */
    private volatile long lastResult = -1;

    private final BroadcastReceiver reflushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: after a success at elapsedRealtime 1,000,000, unforced requests are skipped
            // until 2,800,001, which is 1,000,000 plus MAX_AGE of 1,800,000, because the test is
            // strictly greater.
            if (intent.getBooleanExtra("weather_isforce_reflush", false)
                    || lastResult < 0 || SystemClock.elapsedRealtime() - lastResult > MAX_AGE) {
                refresh();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(reflushReceiver, new IntentFilter(ACTION_REFLUSH));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        refresh();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(reflushReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void refresh() {
        // Each call starts its own thread, so the fetch never runs on the main thread and two
        // requests close together run two fetches.
        new Thread(() -> {
            WeatherDataBean bean = new WeatherFetcher(this).fetch();
            Intent intent = new Intent(ACTION_WEATHER);
            // On failure only issucced=false and msg are sent, so receivers get no city or
            // temperature extras in that case.
            intent.putExtra("issucced", bean != null);
            intent.putExtra("msg", bean != null ? "" : "no weather");
            if (bean != null) {
                lastResult = SystemClock.elapsedRealtime();
                intent.putExtra("cityname", bean.getmCityName());
                intent.putExtra("type", bean.getmWeatherType());
                intent.putExtra("curr", bean.getmWeatherCurrT());
                intent.putExtra("high", bean.getmWeatherHighT());
                intent.putExtra("low", bean.getmWeatherLowT());
                intent.putExtra("content", bean);
            }
            sendBroadcast(intent);
        }).start();
    }
}
