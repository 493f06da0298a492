package com.evrotia.goscreenlock.theme.topblack.getjar.weather.util;

import android.net.Uri;
import android.os.Bundle;

/**
 * AddCityActivity for China: lists the server's cities of China, narrowed by the search box.
 */
public class AddChinaCityActivity extends AddCityActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        search("");
    }

    @Override
    protected String citiesPath(String name) {
        return "/cities?country=CN&name=" + Uri.encode(name);
    }
}
