/*
 * Gives each band one place to react to the host's lifecycle and data calls. destroy, monitor,
 * resume and updateWeather first run an overridable hook (release, onSystemData, onResume,
 * onWeatherData), while the other calls only fan out. The static forward helper is also used by
 * BaseRow and ForecastView.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Frame of the lock screen's bands. Builds its views in initViews() and passes every ThemeComponent
 * call on to its ThemeComponent children after its own hook.
 */
public abstract class BasePanel
  extends FrameLayout
  implements ThemeComponent
{
  /**
   * One ThemeComponent call, given as a lambda or method reference so forward can apply it to each
   * child.
   */
  interface Call
  {
    void on(ThemeComponent paramThemeComponent);
  }
  
  /**
   * Passes one call on to the direct ThemeComponent children of a container.
   */
  static void forward(ViewGroup paramViewGroup, Call paramCall)
  {
    // Only direct children are visited; deeper components are reached because each ThemeComponent
    // container forwards in turn.
    for (int i = 0; i < paramViewGroup.getChildCount(); i++)
    {
      View localView = paramViewGroup.getChildAt(i);
      if ((localView instanceof ThemeComponent)) {
        paramCall.on((ThemeComponent)localView);
      }
    }
  }
  
  public BasePanel(Context paramContext)
  {
    super(paramContext);
    // Runs inside the superclass constructor chain, so a subclass's own field initializers and
    // constructor body have not run yet when initViews is called.
    initViews();
  }
  
  protected abstract void initViews();
  
  public void release() {}
  
  public void onSystemData(Bundle paramBundle) {}
  
  public void onWeatherData(Bundle paramBundle) {}
  
  public void onResume() {}
  
  @Override
  public void destroy()
  {
    release();
    forward(this, ThemeComponent::destroy);
  }
  
  @Override
  public void monitor(Bundle paramBundle)
  {
    onSystemData(paramBundle);
    forward(this, c -> c.monitor(paramBundle));
  }
  
  @Override
  public void pause()
  {
    forward(this, ThemeComponent::pause);
  }
  
  @Override
  public void refresh()
  {
    forward(this, ThemeComponent::refresh);
  }
  
  @Override
  public void resume()
  {
    onResume();
    forward(this, ThemeComponent::resume);
  }
  
  @Override
  public void start(Bundle paramBundle)
  {
    forward(this, c -> c.start(paramBundle));
  }
  
  @Override
  public void stop()
  {
    forward(this, ThemeComponent::stop);
  }
  
  @Override
  public void updateWeather(Bundle paramBundle)
  {
    onWeatherData(paramBundle);
    forward(this, c -> c.updateWeather(paramBundle));
  }
}
