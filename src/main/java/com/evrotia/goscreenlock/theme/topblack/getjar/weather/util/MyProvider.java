/*
 * Keeps the settings in an SQLite table that holds one row, created with column defaults when the
 * database is first made. query returns that row's six columns in COLUMNS order. insert overwrites
 * just the columns present in its values; update and delete change nothing.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.weather.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The theme's settings, one row: an insert saves the columns it holds, a query returns the row.
 */
public class MyProvider extends ContentProvider {
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.evrotia.goscreenlock.theme.topblack.getjar.provider/settings");
    /** Theme mode, city mode, location mode, unit mode, city id, city name. */
    public static final String[] COLUMNS =
            {"theme_mode", "city_mode", "location_mode", "unit_mode", "city_id", "city_name"};

    /**
     * Created in onCreate, which only builds the helper; the database file is opened on the first
     * query or insert.
     */
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "settings.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE settings (theme_mode INTEGER DEFAULT 0, city_mode INTEGER DEFAULT 1,"
                        + " location_mode INTEGER DEFAULT 1, unit_mode INTEGER DEFAULT 0, city_id TEXT, city_name TEXT)");
                // An insert with no values needs a column to set to NULL, here city_id. Every
                // other column takes its default: theme_mode 0, city_mode 1, location_mode 1,
                // unit_mode 0.
                db.insert("settings", COLUMNS[4], null);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri, projection, selection and sort order are ignored.
        return helper.getReadableDatabase().query("settings", COLUMNS, null, null, null, null, null);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // No where clause, so the update applies to the single row; the caller's uri is returned
        // unchanged.
        helper.getWritableDatabase().update("settings", values, null, null);
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
