/*
 * A plain serializable holder: each field has a getter and a setter, and the forecast days are
 * nested beans of the same type.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.weather.util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Weather of one city or of one forecast day; temperatures in °F.
 */
public class WeatherDataBean implements Serializable {
    /**
     * Fixed, so compatible field changes do not alter the class's serialized identity.
     */
    private static final long serialVersionUID = 1L;

    private String mCityId;
    private String mCityName;
    private int mWeatherType;
    /**
     * Zero when the server reply has no curr value, as WeatherFetcher reads it; a forecast day
     * without one gets the same default.
     */
    private float mWeatherCurrT;
    private float mWeatherHighT;
    private float mWeatherLowT;
    /**
     * Filled by WeatherFetcher only on the top bean; its day beans keep a null city id, name and
     * list.
     */
    private ArrayList<WeatherDataBean> weaterThemePreList;

    public String getmCityId() {
        return mCityId;
    }

    public void setmCityId(String cityId) {
        mCityId = cityId;
    }

    public String getmCityName() {
        return mCityName;
    }

    public void setmCityName(String cityName) {
        mCityName = cityName;
    }

    public int getmWeatherType() {
        return mWeatherType;
    }

    public void setmWeatherType(int weatherType) {
        mWeatherType = weatherType;
    }

    public float getmWeatherCurrT() {
        return mWeatherCurrT;
    }

    public void setmWeatherCurrT(float t) {
        mWeatherCurrT = t;
    }

    public float getmWeatherHighT() {
        return mWeatherHighT;
    }

    public void setmWeatherHighT(float t) {
        mWeatherHighT = t;
    }

    public float getmWeatherLowT() {
        return mWeatherLowT;
    }

    public void setmWeatherLowT(float t) {
        mWeatherLowT = t;
    }

    /** The forecast days. */
    public ArrayList<WeatherDataBean> getWeaterThemePreList() {
        return weaterThemePreList;
    }

    public void setWeaterThemePreList(ArrayList<WeatherDataBean> list) {
        // The list is stored as given, not copied, so later changes by the caller show through.
        weaterThemePreList = list;
    }
}
