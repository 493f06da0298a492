/*
 * Wires a name box, a search button and a result list. search asks the weather server for matching
 * cities on a background thread, then fills two parallel lists on the UI thread: the City objects
 * and their display strings. A tap on a row saves the City at the same position through
 * WeatherSettings and closes the screen. Subclasses change the query only by overriding
 * citiesPath.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.weather.util;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.evrotia.goscreenlock.theme.topblack.getjar.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Finds cities by name on the weather server; the one picked is saved as the manual city.
 */
public class AddCityActivity extends Activity {
    /**
     * Kept in step with the adapter's rows, index for index; the click handler relies on that to
     * map a position to its City.
     */
    private final ArrayList<City> cities = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText nameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_city);
        nameText = (EditText) findViewById(R.id.add_city_name);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.add_city_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WeatherSettings.setCity(AddCityActivity.this, cities.get(position));
                finish();
            }
        });
        findViewById(R.id.add_city_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed, so a box holding only spaces counts as empty and finds
                // nothing here.
                search(nameText.getText().toString().trim());
            }
        });
    }

    /** The server path listing the cities for the name; null finds nothing. */
    protected String citiesPath(String name) {
        return name.length() == 0 ? null : "/cities?name=" + Uri.encode(name);
    }

    /** Lists the found cities once the request on a worker thread is answered. */
    protected void search(String name) {
        final String path = citiesPath(name);
        // Both lists are cleared first, also when the path is null, so an empty name leaves an
        // empty list.
        cities.clear();
        adapter.clear();
        if (path == null) {
            return;
        }
        new Thread(() -> {
            final ArrayList<City> found = new ArrayList<>();
            final ArrayList<String> names = new ArrayList<>();
            try {
                // Runs off the main thread because the request blocks on the network; this is the
                // activity, used as the Context.
                JSONArray array = new JSONArray(WeatherFetcher.request(this, path));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    found.add(new City(o.getString("id"), o.getString("name")));
                    names.add(o.getString("name") + " (" + o.getString("country") + ")");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Whether the request failed or not, both lists are replaced here on the UI thread,
            // since the adapter and its list may only change there.
            runOnUiThread(() -> {
                cities.clear();
                cities.addAll(found);
                adapter.clear();
                adapter.addAll(names);
            });
        }).start();
    }
}
