/*
 * Wraps one SlideUnlockView in a vertical ScrollView and gates both touch methods on the enabled
 * flag. Every ThemeComponent call goes straight to that child through BasePanel.forward, with no
 * hooks of its own.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Vertical scroller between the music band and the switch bar, holding the slide rows. While a row
 * is dragged, enabled is false and the scroller leaves the touch to the row.
 */
public final class ForecastView
  extends ScrollView
  implements ThemeComponent
{
  /**
   * Package-private; the SlideUnlockView built below is handed this scroller and so can reach this
   * flag.
   */
  boolean enabled = true;
  
  public ForecastView(Context paramContext)
  {
    super(paramContext);
    setVerticalScrollBarEnabled(false);
    // ScrollView accepts a single direct child, so this row container is the only one; adding a
    // second view would throw IllegalStateException.
    addView(new SlideUnlockView(getContext(), this));
  }
  
  @Override
  public final boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    // The && short-circuits: while disabled, ScrollView never sees the event and nothing is
    // intercepted, so the child keeps the gesture.
    return (this.enabled) && (super.onInterceptTouchEvent(paramMotionEvent));
  }
  
  @Override
  public final boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    return (this.enabled) && (super.onTouchEvent(paramMotionEvent));
  }
  
  @Override
  public final void destroy()
  {
    BasePanel.forward(this, ThemeComponent::destroy);
  }
  
  @Override
  public final void monitor(Bundle paramBundle)
  {
    BasePanel.forward(this, c -> c.monitor(paramBundle));
  }
  
  @Override
  public final void pause()
  {
    BasePanel.forward(this, ThemeComponent::pause);
  }
  
  @Override
  public final void refresh()
  {
    BasePanel.forward(this, ThemeComponent::refresh);
  }
  
  @Override
  public final void resume()
  {
    BasePanel.forward(this, ThemeComponent::resume);
  }
  
  @Override
  public final void start(Bundle paramBundle)
  {
    BasePanel.forward(this, c -> c.start(paramBundle));
  }
  
  @Override
  public final void stop()
  {
    BasePanel.forward(this, ThemeComponent::stop);
  }
  
  @Override
  public final void updateWeather(Bundle paramBundle)
  {
    BasePanel.forward(this, c -> c.updateWeather(paramBundle));
  }
}
