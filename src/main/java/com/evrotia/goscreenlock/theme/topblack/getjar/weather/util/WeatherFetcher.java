/*
 * fetch builds a /weather query from the last known location or the saved city. It then runs
 * request and the JSON parsing on a new thread and waits for them through a FutureTask. toBean
 * turns the top object and each entry of its forecast array into WeatherDataBean values. The
 * static request performs a plain GET against the configured server and is also used by
 * AddCityActivity for city searches.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.weather.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import com.evrotia.goscreenlock.theme.topblack.getjar.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;

/**
 * Fetches the weather of the current place from the weather server (R.string.weather_server).
 */
public class WeatherFetcher {
    private final Context context;

    public WeatherFetcher(Context context) {
        this.context = context;
    }

    /**
     * Location mode 1: the device's last known location; otherwise, or with none, the saved city.
     * Null with neither or on any failure. Blocks until the request on a worker thread ends.
     */
    public WeatherDataBean fetch() {
        String query = null;
        if (WeatherSettings.getLocationMode(context) == 1) {
            Location location = lastLocation();
            if (location != null) {
                // For example, latitude 52.5 and longitude 13.4 give lat=52.5&lon=13.4, using
                // Java's default double formatting.
                query = "lat=" + location.getLatitude() + "&lon=" + location.getLongitude();
            }
        }
        if (query == null) {
            City city = WeatherSettings.getCity(context);
            if (city == null) {
                return null;
            }
            // Reached in location mode 1 when there is no location, and in any other mode; a city
            // id of 123 gives id=123.
            query = "id=" + Uri.encode(city.getCityId());
        }
        final String path = "/weather?" + query;
        FutureTask<WeatherDataBean> task = new FutureTask<>(() -> {
            JSONObject o = new JSONObject(request(context, path));
            WeatherDataBean bean = toBean(o);
            bean.setmCityId(o.getString("id"));
            bean.setmCityName(o.getString("name"));
            ArrayList<WeatherDataBean> days = new ArrayList<>();
            JSONArray forecast = o.getJSONArray("forecast");
            for (int i = 0; i < forecast.length(); i++) {
                days.add(toBean(forecast.getJSONObject(i)));
            }
            bean.setWeaterThemePreList(days);
            return bean;
        });
        new Thread(task).start();
        try {
            // get waits for the worker. A parse or network failure arrives as ExecutionException
            // and, like an interrupt, makes fetch return null.
            return task.get();
        } catch (Exception e) {
            return null;
        }
    }

    private Location lastLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Providers are tried in list order, disabled ones included, and the first non-null
            // location wins, not the newest one.
            for (String provider : manager.getProviders(false)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
            // no location permission
        }
        return null;
    }

    private static WeatherDataBean toBean(JSONObject o) throws JSONException {
        WeatherDataBean bean = new WeatherDataBean();
        bean.setmWeatherType(o.getInt("type"));
        // Only curr is optional and defaults to 0; a missing type, high or low throws
        // JSONException, so fetch returns null.
        bean.setmWeatherCurrT((float) o.optDouble("curr", 0));
        bean.setmWeatherHighT((float) o.getDouble("high"));
        bean.setmWeatherLowT((float) o.getDouble("low"));
        return bean;
    }

    /** GET of a server path; the body (IOException for an error status). */
    static String request(Context context, String path) throws IOException {
        URL url = new URL(context.getString(R.string.weather_server) + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Each limit is five seconds; hitting either throws an IOException subclass that callers
        // get as a failure.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            // For an HTTP status of 400 or more, getInputStream throws an IOException instead of
            // returning the body.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The body is read in 4096-byte chunks and decoded as UTF-8 only after the whole
            // stream is in memory.
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on failure, releasing the connection either way.
            connection.disconnect();
        }
    }
}
