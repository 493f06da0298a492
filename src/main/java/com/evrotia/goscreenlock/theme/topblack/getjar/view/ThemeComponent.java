/*
 * Lifecycle contract that RootView calls on its direct children that implement it. RootView calls
 * every method except refresh.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.os.Bundle;

public abstract interface ThemeComponent
{
  public abstract void destroy();
  
  public abstract void monitor(Bundle paramBundle);
  
  public abstract void pause();
  
  public abstract void refresh();
  
  public abstract void resume();
  
  public abstract void start(Bundle paramBundle);
  
  public abstract void stop();
  
  public abstract void updateWeather(Bundle paramBundle);
}
