/*
 * Root container that receives the host's lifecycle calls and passes each one on to those direct
 * children that implement ThemeComponent. onStart copies the host's settings bundle into the
 * static ThemeConfig fields, adds a full-size ThemeLayout and starts it. It then delivers weather
 * either from a local fetch, which is followed by starting WeatherService, or from values in the
 * bundle. A WeatherReceiver is registered at construction and unregistered in onDestroy. onDestroy
 * also clears the shared typefaces, recycles the bitmap loader and stops the service.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.topblack.getjar.common.ThemeBitmapLoader;
import com.evrotia.goscreenlock.theme.topblack.getjar.common.ThemeEnvironment;
import com.evrotia.goscreenlock.theme.topblack.getjar.weather.util.TempConverter;
import com.evrotia.goscreenlock.theme.topblack.getjar.weather.util.WeatherDataBean;
import com.evrotia.goscreenlock.theme.topblack.getjar.weather.util.WeatherFetcher;
import com.evrotia.goscreenlock.theme.topblack.getjar.weather.util.WeatherService;
import com.evrotia.goscreenlock.theme.topblack.getjar.weather.util.WeatherSettings;

import java.util.Locale;
import java.util.Map;

public class RootView
  extends FrameLayout
{
  /**
   * Static, so a value set by the Map constructor is kept for later RootView instances in the
   * process.
   */
  private static boolean hideNavBar = false;
  private BroadcastReceiver weatherReceiver;
  
  public RootView(Context paramContext)
  {
    super(paramContext);
    initialize(paramContext);
  }
  
  public RootView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initialize(paramContext);
  }
  
  public RootView(Context paramContext, Map paramMap)
  {
    super(paramContext);
    // displayMode 2 lets TimeTickView count the status and navigation bar heights on newer Android
    // versions.
    ThemeConfig.displayMode = 2;
    // A null map, a missing key or a non-Boolean value leaves the flag unchanged, because any
    // exception is swallowed.
    try
    {
      if (paramMap.containsKey("ishidemxnarbar")) {
        hideNavBar = ((Boolean)paramMap.get("ishidemxnarbar")).booleanValue();
      }
    }
    catch (Exception localException) {}
    initialize(paramContext);
  }
  
  private void initialize(Context paramContext)
  {
    // ThemeEnvironment is initialised before onStart reads its screen and status bar sizes.
    ThemeEnvironment.init(paramContext);
    this.weatherReceiver = new WeatherReceiver(this);
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("com.evrotia.goscreenlock.theme.topblack.getjar.weatherdfilter");
    // This is registered once per construction and unregistered only in onDestroy. onDestroy
    // therefore has to be called exactly once for each RootView; a second unregister throws.
    getContext().registerReceiver(this.weatherReceiver, localIntentFilter);
  }
  
  public void onDestroy()
  {
    // The static typefaces and the shared loader serve every theme view, so they are released only
    // at teardown.
    ThemeConfig.fontTypeface = null;
    ThemeConfig.secondaryTypeface = null;
    ThemeBitmapLoader.getInstance().recycle();
    getContext().unregisterReceiver(this.weatherReceiver);
    Intent localIntent = new Intent();
    localIntent.setClass(getContext(), WeatherService.class);
    getContext().stopService(localIntent);
    // Only direct children are visited; the ThemeLayout added in onStart is the one that receives
    // destroy.
    int i = getChildCount();
    int j = 0;
    View localView;
    while (j < i)
    {
      localView = getChildAt(j);
      if ((localView instanceof ThemeComponent)) {
        ((ThemeComponent)localView).destroy();
      }
      j++;
    }
  }
  
  /**
   * The same bundle object reaches every ThemeComponent child, in child order.
   */
  void dispatchWeather(Bundle paramBundle)
  {
    int i = getChildCount();
    int j = 0;
    View localView;
    while (j < i)
    {
      localView = getChildAt(j);
      if ((localView instanceof ThemeComponent)) {
        ((ThemeComponent)localView).updateWeather(paramBundle);
      }
      j++;
    }
  }
  
  public void onMonitor(Bundle paramBundle)
  {
    int i = getChildCount();
    int j = 0;
    View localView;
    while (j < i)
    {
      localView = getChildAt(j);
      if ((localView instanceof ThemeComponent)) {
        ((ThemeComponent)localView).monitor(paramBundle);
      }
      j++;
    }
  }
  
  public void onPause()
  {
    // A non-forced weather refresh broadcast goes out before the children pause.
    reflushWeatherInfo(false);
    int i = getChildCount();
    int j = 0;
    View localView;
    while (j < i)
    {
      localView = getChildAt(j);
      if ((localView instanceof ThemeComponent)) {
        ((ThemeComponent)localView).pause();
      }
      j++;
    }
  }
  
  public void onResume()
  {
    int i = getChildCount();
    int j = 0;
    View localView;
    while (j < i)
    {
      localView = getChildAt(j);
      if ((localView instanceof ThemeComponent)) {
        ((ThemeComponent)localView).resume();
      }
      j++;
    }
  }
  
  public void onStart(Bundle paramBundle)
  {
    // With a null bundle onStart does nothing: no layout is added and no weather is delivered.
    if (paramBundle != null)
    {
      ThemeConfig.fontTypeface = Typeface.createFromAsset(getResources().getAssets(), "font/a.ttf");
      ThemeConfig.displayDate = paramBundle.getBoolean("isdisplaydate");
      String str = paramBundle.getString("dateformat");
      // "default" maps to the built-in pattern. An absent key leaves dateFormat null.
      if ("default".equals(str)) {
        str = "dd.MMM.yyyy";
      }
      ThemeConfig.dateFormat = str;
      ThemeConfig.lockSound = paramBundle.getBoolean("islocksound");
      ThemeConfig.unlockSound = paramBundle.getBoolean("isunlocksound");
      ThemeConfig.quakeEnabled = paramBundle.getBoolean("isquake");
      ThemeConfig.timeFormat24h = paramBundle.getInt("istime24");
      ThemeConfig.callCount = paramBundle.getInt("call");
      ThemeConfig.smsCount = paramBundle.getInt("sms");
      ThemeConfig.fullScreen = paramBundle.getBoolean("isfullscreen");
      ThemeConfig.batteryState = paramBundle.getInt("batterystate");
      ThemeConfig.batteryLevel = paramBundle.getInt("batterylevel");
      // Sizes are copied before ThemeLayout is built, because its constructor sizes its bands from
      // ThemeConfig.screenWidth and screenHeight.
      ThemeConfig.screenWidth = ThemeEnvironment.screenWidth;
      ThemeConfig.statusBarHeight = ThemeEnvironment.statusBarHeight;
      // Example: a 1280-px screen with a 50-px status bar gives screenHeight 1230 unless full
      // screen is set.
      if (ThemeConfig.fullScreen) {
        ThemeConfig.screenHeight = ThemeEnvironment.screenHeight;
      } else {
        ThemeConfig.screenHeight = ThemeEnvironment.screenHeight - ThemeEnvironment.statusBarHeight;
      }
      if ((Build.DEVICE.endsWith("mx2")) || (Build.DEVICE.endsWith("mx3")) || (Build.DEVICE.endsWith("mx4")))
      {
        // The flag is read here but not applied
        boolean hideBar = hideNavBar;
      }
      // The layout is added before the loop, so start reaches it together with any other
      // ThemeComponent children.
      addView(new ThemeLayout(getContext()), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      int i = getChildCount();
      int j = 0;
      View localView;
      while (j < i)
      {
        localView = getChildAt(j);
        if ((localView instanceof ThemeComponent)) {
          ((ThemeComponent)localView).start(paramBundle);
        }
        j++;
      }
      // Any non-zero lockbg value removes this view's own background.
      if (paramBundle.getInt("lockbg") != 0) {
        setBackgroundDrawable(null);
      }
      if (!paramBundle.getBoolean("isweatherserviceopened"))
      {
        // The fetch runs on the calling thread, before WeatherService is started.
        WeatherDataBean localWeatherDataBean = new WeatherFetcher(getContext()).fetch();
        if (localWeatherDataBean != null)
        {
          String cityName = localWeatherDataBean.getmCityName();
          int weatherType = localWeatherDataBean.getmWeatherType();
          float f1 = localWeatherDataBean.getmWeatherCurrT();
          float f2 = localWeatherDataBean.getmWeatherHighT();
          float f3 = localWeatherDataBean.getmWeatherLowT();
          int unitMode = WeatherSettings.getUnitMode(getContext());
          String unit;
          // Fahrenheit is kept unless the mode is 2, or the mode is 0 with a non-English default
          // language. This is the inverse of isCelsius, so the forecast list is converted in
          // exactly the cases where the current values are.
          if ((unitMode != 2) && ((unitMode != 0) || (Locale.getDefault().getLanguage().equalsIgnoreCase("en"))))
          {
            unit = "\u00b0F";
          }
          else
          {
            // Stored values are treated as Fahrenheit, and TempConverter.convert is applied once
            // to each value to get Celsius.
            f1 = TempConverter.convert(f1);
            f2 = TempConverter.convert(f2);
            f3 = TempConverter.convert(f3);
            unit = "\u00b0C";
          }
          // Forecast entries are converted in place inside the bean that goes into the bundle. The
          // bean's own current, high and low fields stay unconverted; only the local copies were
          // converted.
          if ((localWeatherDataBean.getWeaterThemePreList() != null) && (isCelsius(unitMode))) {
            for (WeatherDataBean localItem : localWeatherDataBean.getWeaterThemePreList()) {
              convertTemperatures(localItem);
            }
          }
          Bundle localBundle = new Bundle();
          localBundle.putSerializable("content", localWeatherDataBean);
          localBundle.putBoolean("issucced", true);
          localBundle.putString("msg", "");
          localBundle.putString("cityname", cityName);
          localBundle.putInt("type", weatherType);
          localBundle.putFloat("curr", f1);
          localBundle.putFloat("high", f2);
          localBundle.putFloat("low", f3);
          localBundle.putString("unit", unit);
          // With a fixed city (location mode not 1), weather is dispatched only if its city id
          // matches the saved city. In location mode it is dispatched only when no cities are
          // saved. Otherwise nothing is dispatched, but the service is still started.
          boolean byLocation = WeatherSettings.getLocationMode(getContext()) == 1;
          boolean hasCities = WeatherSettings.getCityCount(getContext()) > 0;
          if (!byLocation)
          {
            if (WeatherSettings.getCity(getContext()).getCityId().equalsIgnoreCase(localWeatherDataBean.getmCityId())) {
              dispatchWeather(localBundle);
            }
          }
          else if (!hasCities) {
            dispatchWeather(localBundle);
          }
        }
        // The service starts whenever the host reports it as not running, whether or not local
        // data was found.
        Intent localIntent = new Intent();
        localIntent.setClass(getContext(), WeatherService.class);
        getContext().startService(localIntent);
      }
      else
      {
        // The host supplies the values directly. They get the same unit conversion and are
        // dispatched without the content bean or the success and message fields.
        String cityName = paramBundle.getString("cityname");
        int weatherType = paramBundle.getInt("weathertype");
        float f1 = paramBundle.getFloat("currtemperature");
        float f2 = paramBundle.getFloat("hightemperature");
        float f3 = paramBundle.getFloat("lowtemperature");
        String unit = "\u00b0F";
        int unitMode = WeatherSettings.getUnitMode(getContext());
        if ((unitMode == 2) || ((unitMode == 0) && (!Locale.getDefault().getLanguage().equalsIgnoreCase("en"))))
        {
          f1 = TempConverter.convert(f1);
          f2 = TempConverter.convert(f2);
          f3 = TempConverter.convert(f3);
          unit = "\u00b0C";
        }
        Bundle localBundle = new Bundle();
        localBundle.putString("cityname", cityName);
        localBundle.putInt("type", weatherType);
        localBundle.putFloat("curr", f1);
        localBundle.putFloat("high", f2);
        localBundle.putFloat("low", f3);
        localBundle.putString("unit", unit);
        dispatchWeather(localBundle);
      }
    }
  }
  
  /**
   * Converts the three temperatures of the bean in place; null is ignored. Calling it twice would
   * convert twice.
   */
  static void convertTemperatures(WeatherDataBean paramWeatherDataBean)
  {
    if (paramWeatherDataBean != null)
    {
      paramWeatherDataBean.setmWeatherCurrT(TempConverter.convert(paramWeatherDataBean.getmWeatherCurrT()));
      paramWeatherDataBean.setmWeatherHighT(TempConverter.convert(paramWeatherDataBean.getmWeatherHighT()));
      paramWeatherDataBean.setmWeatherLowT(TempConverter.convert(paramWeatherDataBean.getmWeatherLowT()));
    }
  }
  
  /**
   * Mode 2 forces Celsius and mode 0 follows the locale; any other value means Fahrenheit.
   * Example: mode 0 with a German default language gives true.
   */
  static boolean isCelsius(int paramInt)
  {
    return (paramInt == 2) || ((paramInt == 0) && (!Locale.getDefault().getLanguage().equalsIgnoreCase("en")));
  }
  
  public void onStop()
  {
    int i = getChildCount();
    int j = 0;
    View localView;
    while (j < i)
    {
      localView = getChildAt(j);
      if ((localView instanceof ThemeComponent)) {
        ((ThemeComponent)localView).stop();
      }
      j++;
    }
  }
  
  /**
   * Broadcasts a refresh request with the boolean carried as weather_isforce_reflush. onPause
   * passes false.
   */
  public void reflushWeatherInfo(boolean paramBoolean)
  {
    Intent localIntent = new Intent("com.evrotia.goscreenlock.theme.topblack.getjar.weatherreflush");
    Bundle localBundle = new Bundle();
    localBundle.putBoolean("weather_isforce_reflush", paramBoolean);
    localIntent.putExtras(localBundle);
    getContext().sendBroadcast(localIntent);
  }
}
