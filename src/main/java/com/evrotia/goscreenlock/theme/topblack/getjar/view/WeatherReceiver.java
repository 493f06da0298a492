/*
 * Turns a weather broadcast into a Bundle for RootView, choosing the temperature unit from the
 * user setting and locale and converting the values when Celsius is chosen. When a serialized
 * WeatherDataBean with a forecast list is attached, its fields replace the plain extras. The
 * bundle is dispatched only for successful updates.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.topblack.getjar.weather.util.WeatherDataBean;
import com.evrotia.goscreenlock.theme.topblack.getjar.weather.util.TempConverter;
import com.evrotia.goscreenlock.theme.topblack.getjar.weather.util.WeatherSettings;

import java.util.Locale;

final class WeatherReceiver extends BroadcastReceiver {

    final RootView root;

    WeatherReceiver(RootView rootView) {
        root = rootView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.evrotia.goscreenlock.theme.topblack.getjar.weatherdfilter".equals(intent.getAction())) {
            boolean isSucced = intent.getExtras().getBoolean("issucced");
            String msg = intent.getExtras().getString("msg");
            String cityname = intent.getExtras().getString("cityname");
            int type = intent.getExtras().getInt("type");
            float curr = intent.getExtras().getFloat("curr");
            float high = intent.getExtras().getFloat("high");
            float low = intent.getExtras().getFloat("low");
            // Default label; it switches to °C only together with the conversion below.
            String unit = "\u00B0" + "F";

            int temUnit = WeatherSettings.getUnitMode(root.getContext());
            // 2 forces Celsius, 0 follows the locale (Celsius unless English)
            if(temUnit == 2
                    ||(temUnit == 0 && !Locale.getDefault().getLanguage().equalsIgnoreCase("en"))) {
                    curr = TempConverter.convert(curr);
                    high = TempConverter.convert(high);
                    low = TempConverter.convert(low);
                unit = "\u00B0" + "C";
            }

            WeatherDataBean data = (WeatherDataBean)intent.getExtras().getSerializable("content");
            if(data != null && data.getWeaterThemePreList() != null) {
                // The bean and each forecast entry are converted through RootView when isCelsius
                // says so, separately from the extras conversion above.
                if(root.isCelsius(temUnit)) {
                    root.convertTemperatures(data);
                    for(WeatherDataBean bean : data.getWeaterThemePreList()) {
                        root.convertTemperatures(bean);
                    }
                }
                // Bean fields override the extras read above, including the already converted
                // curr, high and low; the unit label still comes from the earlier check.
                cityname = data.getmCityName();
                type = data.getmWeatherType();
                curr = data.getmWeatherCurrT();
                high = data.getmWeatherHighT();
                low = data.getmWeatherLowT();
            }
            Bundle bundle = new Bundle();
            // data may be null here, in which case a null content entry is stored.
            bundle.putSerializable("content", data);
            bundle.putBoolean("issucced", isSucced);
            bundle.putString("msg", msg);
            bundle.putString("cityname", cityname);
            bundle.putInt("type", type);
            bundle.putFloat("curr", curr);
            bundle.putFloat("high", high);
            bundle.putFloat("low", low);
            bundle.putString("unit", unit);

            // Failed updates are never dispatched, though the bundle is built either way.
            if (isSucced) {
                root.dispatchWeather(bundle);
            }
        }

    }
}
