/*
 * Like BasePanel, but as a vertical LinearLayout with its own hooks. handleBundle runs before
 * monitor, onShow before resume, onHide before pause and onDestroy before destroy reach the
 * children. refresh, start, stop and updateWeather only fan out.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * Vertical row container of the lock screen. Builds its views in initViews() and passes every
 * ThemeComponent call on to its ThemeComponent children after its own hook.
 */
public abstract class BaseRow
  extends LinearLayout
  implements ThemeComponent
{
  public BaseRow(Context paramContext)
  {
    super(paramContext);
    // Set before initViews, so the children it adds are laid out top to bottom.
    setOrientation(VERTICAL);
    // Called during construction, before any subclass field initializer or constructor body has
    // run.
    initViews();
  }
  
  protected abstract void initViews();
  
  public void handleBundle(Bundle paramBundle) {}
  
  public void onShow() {}
  
  public void onHide() {}
  
  public void onDestroy() {}
  
  @Override
  public void destroy()
  {
    onDestroy();
    // The row's own cleanup runs before its children are destroyed.
    BasePanel.forward(this, ThemeComponent::destroy);
  }
  
  @Override
  public void monitor(Bundle paramBundle)
  {
    handleBundle(paramBundle);
    BasePanel.forward(this, c -> c.monitor(paramBundle));
  }
  
  @Override
  public void pause()
  {
    onHide();
    BasePanel.forward(this, ThemeComponent::pause);
  }
  
  @Override
  public void refresh()
  {
    BasePanel.forward(this, ThemeComponent::refresh);
  }
  
  @Override
  public void resume()
  {
    onShow();
    BasePanel.forward(this, ThemeComponent::resume);
  }
  
  @Override
  public void start(Bundle paramBundle)
  {
    BasePanel.forward(this, c -> c.start(paramBundle));
  }
  
  @Override
  public void stop()
  {
    BasePanel.forward(this, ThemeComponent::stop);
  }
  
  @Override
  public void updateWeather(Bundle paramBundle)
  {
    BasePanel.forward(this, c -> c.updateWeather(paramBundle));
  }
}
