/*
 * Lays out a two-by-two info block over a background image, with location, next alarm, weather and
 * battery rows, and keeps it current from system, weather and resume callbacks. initViews builds
 * every child and its layout params, then the constructor adds them in drawing order, background
 * first. Battery level and state live in static ThemeConfig fields, so onSystemData stores each
 * update there and onResume redraws from the latest values. Weather updates replace the weather
 * icon and temperature text and also set the location row's city name.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.topblack.getjar.R;

public final class InfoView extends BasePanel {
    private InfoItem locationItem;
    private InfoItem alarmItem;
    private InfoItem weatherItem;
    private InfoItem batteryItem;

    private ImageView chargingIcon;
    private ImageView backgroundImage;

    private FrameLayout.LayoutParams backgroundParams;
    private FrameLayout.LayoutParams locationParams;
    private FrameLayout.LayoutParams alarmParams;
    private FrameLayout.LayoutParams weatherParams;
    private FrameLayout.LayoutParams batteryParams;
    private FrameLayout.LayoutParams chargingParams;

    public InfoView(Context context) {
        super(context);
        // Children added without params keep the ones set on them in initViews.
        addView(backgroundImage);
        addView(locationItem, locationParams);
        addView(alarmItem, alarmParams);
        addView(weatherItem, weatherParams);
        addView(batteryItem, batteryParams);
        addView(chargingIcon);
        // Padding insets the left- and right-anchored quadrants by 15 scaled pixels from the panel
        // edges.
        setPadding(ThemeConfig.scaleWidth(15), 0, ThemeConfig.scaleWidth(15), 0);
    }

    @Override
    protected final void initViews() {
        backgroundImage = new ImageView(getContext());
        backgroundImage.setImageResource(R.drawable.topblack_info_cross);
        backgroundParams = new FrameLayout.LayoutParams(
                ThemeConfig.scaleWidth(450), ThemeConfig.scaleWidth(126),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        backgroundImage.setLayoutParams(backgroundParams);
        backgroundImage.setBackgroundColor(0xff232323);

        // Each quadrant is half the background in both directions, anchored to one corner by its
        // gravity: at scale 1 that is 450/2 = 225 by 126/2 = 63.
        locationParams = new FrameLayout.LayoutParams(
                backgroundParams.width / 2, backgroundParams.height / 2,
                Gravity.LEFT | Gravity.TOP);
        alarmParams = new FrameLayout.LayoutParams(
                backgroundParams.width / 2, backgroundParams.height / 2,
                Gravity.RIGHT | Gravity.TOP);
        weatherParams = new FrameLayout.LayoutParams(
                backgroundParams.width / 2, backgroundParams.height / 2,
                Gravity.LEFT | Gravity.BOTTOM);
        batteryParams = new FrameLayout.LayoutParams(
                backgroundParams.width / 2, backgroundParams.height / 2,
                Gravity.RIGHT | Gravity.BOTTOM);
        chargingParams = new FrameLayout.LayoutParams(
                ThemeConfig.scaleWidth(16), ThemeConfig.scaleWidth(20),
                Gravity.RIGHT | Gravity.BOTTOM);
        // Centres the icon vertically in the bottom row: that row's centre sits height/4 above the
        // bottom edge, less half the icon height. At scale 1: 126/4 = 31, minus 20/2 = 10, gives
        // 21.
        chargingParams.bottomMargin =
                backgroundParams.height / 4 - chargingParams.height / 2;
        chargingParams.rightMargin = chargingParams.width / 2;
        chargingIcon = new ImageView(getContext());
        chargingIcon.setImageResource(R.drawable.topblack_charging);
        chargingIcon.setLayoutParams(chargingParams);
        // Hidden until updateBatteryState reports a charging state.
        chargingIcon.setVisibility(View.GONE);

        locationItem = new InfoItem(this, getContext());
        locationItem.icon.setImageResource(R.drawable.topblack_loction);
        // Every row shows "N/A" until its first update arrives.
        locationItem.text.setText("N/A");
        alarmItem = new InfoItem(this, getContext());
        alarmItem.icon.setImageResource(R.drawable.topblack_alert);
        alarmItem.text.setText("N/A");
        weatherItem = new InfoItem(this, getContext());
        weatherItem.icon.setImageResource(R.drawable.topblack_sunny);
        weatherItem.text.setText("N/A");
        batteryItem = new InfoItem(this, getContext());
        batteryItem.icon.setImageResource(R.drawable.topblack_power);
        batteryItem.text.setText("N/A");
    }

    /**
     * Writes the battery label string plus the shared level, so level 57 reads "<label> 57%", and
     * shows the charging icon only when asked.
     */
    private void updateBatteryState(boolean charging) {
        batteryItem.text.setText(getContext().getString(R.string.topblack_battery) + 
                " " + ThemeConfig.batteryLevel + "%");
        chargingIcon.setVisibility(charging ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onSystemData(Bundle bundle) {
        final String type = bundle.getString("type");
        // Only battery events are handled; any other type leaves the view unchanged. The event
        // updates one of the two shared values, then the display is redrawn from both.
        if(type.equals("batterylevel") || type.equals("batterystate")) {
            if(type.equals("batterylevel")) {
                ThemeConfig.batteryLevel = bundle.getInt("param");
            } else if(type.equals("batterystate")) {
                ThemeConfig.batteryState = bundle.getInt("param");
            }
            // States 1 and 3 both show the charging icon; state 3 also forces the stored level to
            // 100, so the text reads 100% whatever level was last reported.
            if(ThemeConfig.batteryState == 1) {
                updateBatteryState(true);
            } else if(ThemeConfig.batteryState == 3) {
                ThemeConfig.batteryLevel = 100;
                updateBatteryState(true);
            } else {
                updateBatteryState(false);
            }
        }
    }

    @Override
    public final void onWeatherData(Bundle bundle) {
        if (bundle != null) {
            // The cast truncates toward zero: 12.9 becomes 12 and -3.7 becomes -3.
            int low = (int) bundle.getFloat("low");
            int high = (int) bundle.getFloat("high");
            String unit = bundle.getString("unit");
            int type = bundle.getInt("type");
            int drawable = R.drawable.topblack_rainy;
            // Type code to icon: 3 and 4 share overcast, 7 and 8 share rainy, and any code not
            // listed falls to the sunny default.
            switch (type) {
                case 2:
                    drawable = R.drawable.topblack_sunny;
                    break;
                case 3:
                    drawable = R.drawable.topblack_overcast;
                    break;
                case 4:
                    drawable = R.drawable.topblack_overcast;
                    break;
                case 5:
                    drawable = R.drawable.topblack_snown;
                    break;
                case 6:
                    drawable = R.drawable.topblack_fog;
                    break;
                case 7:
                case 8:
                    drawable = R.drawable.topblack_rainy;
                    break;
                default:
                    drawable = R.drawable.topblack_sunny;
                    break;
            }
            weatherItem.icon.setImageResource(drawable);
            // For low 12.7, high 20.2 and unit "°C" the text reads "12/20°C"; the unit is appended
            // as given, so a null unit prints "null".
            weatherItem.text.setText(low + "/" + high + unit);
            final String cityname = bundle.getString("cityname");
            if(locationItem != null) {
                locationItem.text.setText(cityname);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reads the next alarm from system settings on every resume; a null or empty value shows
        // the no-alarm string instead.
        if(alarmItem != null) {
            String nextAlarm = null;
            Context context = getContext();
            if(context != null) {
                nextAlarm = Settings.System.getString(
                        context.getContentResolver(),
                        Settings.System.NEXT_ALARM_FORMATTED);
            }
            if(nextAlarm != null && nextAlarm.length() != 0) {
                alarmItem.text.setText(nextAlarm);
            } else {
                alarmItem.text.setText(R.string.topblack_noalarm);
            }
        }
        // Repeats onSystemData's state handling so the battery row shows the latest stored values
        // on resume.
        if(ThemeConfig.batteryState == 1) {
            updateBatteryState(true);
        } else if(ThemeConfig.batteryState == 3) {
            ThemeConfig.batteryLevel = 100;
            updateBatteryState(true);
        } else {
            updateBatteryState(false);
        }
    }
}
