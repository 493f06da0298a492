/*
 * Base panel for theme layouts that need bar insets and minute ticks. Its constructor works out
 * the status and navigation bar heights and registers a TimeTickReceiver for the system time tick.
 * destroy unregisters that receiver before the superclass tears down. monitor turns a themepreview
 * bundle with a non-zero param into a call to onThemePreview, then passes the bundle on.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.evrotia.goscreenlock.theme.topblack.getjar.common.ThemeEnvironment;

public abstract class TimeTickView
  extends BasePanel
{
  /**
   * Bound to the looper of the thread that constructs the view.
   */
  Handler handler = new Handler();
  public int navigationBarHeight;
  
  public int statusBarHeight;
  private BroadcastReceiver timeTickReceiver;
  
  public TimeTickView(Context context)
  {
    super(context);
    // Bar heights count only on KitKat and above in displayMode 2 or more; otherwise they are 0.
    // The status bar also needs non-full-screen mode.
    if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) && (ThemeConfig.displayMode > 1)) {
      this.navigationBarHeight = ThemeEnvironment.getNavigationBarHeight();
    } else {
      this.navigationBarHeight = 0;
    }
    if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) && (!ThemeConfig.fullScreen) && (ThemeConfig.displayMode > 1)) {
      this.statusBarHeight = ThemeEnvironment.getStatusBarHeight(getContext());
    } else {
      this.statusBarHeight = 0;
    }
    this.timeTickReceiver = new TimeTickReceiver(this);
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("android.intent.action.TIME_TICK");
    // Registered in the constructor, so destroy must run to unregister it. destroy then nulls the
    // field, so a second destroy skips unregistering.
    getContext().registerReceiver(this.timeTickReceiver, localIntentFilter);
  }
  
  @Override
  public void destroy()
  {
    if (this.timeTickReceiver != null) {
      getContext().unregisterReceiver(this.timeTickReceiver);
    }
    this.timeTickReceiver = null;
    super.destroy();
  }
  
  @Override
  public final void monitor(Bundle paramBundle)
  {
    // The type key must be present, because equals is called on the returned string. A missing
    // param reads as 0 and skips the preview.
    if ((paramBundle != null) && (paramBundle.getString("type").equals("themepreview")) && (paramBundle.getInt("param") != 0)) {
      onThemePreview();
    }
    // The bundle always reaches BasePanel, after any preview view has been added.
    super.monitor(paramBundle);
  }
  
  public abstract void onThemePreview();
}
