package com.evrotia.goscreenlock.theme.topblack.getjar.weather.util;

/**
 * A city of the weather server: its id and name.
 */
public final class City {
    private final String cityId;
    private final String name;

    public City(String cityId, String name) {
        this.cityId = cityId;
        this.name = name;
    }

    public String getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }
}
