/*
 * Reads and writes the theme's settings as columns of the row served by MyProvider at CONTENT_URI,
 * addressed by index into MyProvider.COLUMNS. Each getter runs its own query and reads one column
 * of the first row as a string. The numeric getters pass that string to Integer.parseInt, which
 * throws NumberFormatException on null or non-numeric text. Writers insert ContentValues holding
 * only the columns they change.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.weather.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * The theme's settings, read and written through MyProvider.
 */
public final class WeatherSettings {

    public static int getThemeMode(Context context) {
        return Integer.parseInt(get(context, 0));
    }

    /** 1 automatic, 0 manual. */
    public static int getCityMode(Context context) {
        return Integer.parseInt(get(context, 1));
    }

    /** 1 by the device's location, 0 by the saved city. */
    public static int getLocationMode(Context context) {
        return Integer.parseInt(get(context, 2));
    }

    public static void setLocationMode(Context context, int mode) {
        ContentValues values = new ContentValues();
        values.put(MyProvider.COLUMNS[2], mode);
        context.getContentResolver().insert(MyProvider.CONTENT_URI, values);
    }

    /** 0 by locale, 1 °F, 2 °C. */
    public static int getUnitMode(Context context) {
        return Integer.parseInt(get(context, 3));
    }

    /** The saved city, or null. */
    public static City getCity(Context context) {
        String id = get(context, 4);
        // Two queries run, one for the id in column 4 and one for the name in column 5. A null id
        // means no city, whatever the name column holds.
        return id == null ? null : new City(id, get(context, 5));
    }

    public static int getCityCount(Context context) {
        return getCity(context) == null ? 0 : 1;
    }

    /** Saves the manual city and leaves location mode. */
    static void setCity(Context context, City city) {
        ContentValues values = new ContentValues();
        // Column 2 is written as 0 in the same insert as the city, so the manual city and the
        // switch away from location mode land together.
        values.put(MyProvider.COLUMNS[2], 0);
        values.put(MyProvider.COLUMNS[4], city.getCityId());
        values.put(MyProvider.COLUMNS[5], city.getName());
        context.getContentResolver().insert(MyProvider.CONTENT_URI, values);
    }

    /**
     * A null projection asks the provider for all its columns. The index is read against that
     * default column order.
     */
    private static String get(Context context, int column) {
        Cursor cursor = context.getContentResolver().query(MyProvider.CONTENT_URI, null, null, null, null);
        try {
            cursor.moveToFirst();
            return cursor.getString(column);
        } finally {
            cursor.close();
        }
    }
}
