/*
 * Single-line text view whose text scrolls as a marquee, with focus driven by the theme lifecycle
 * instead of by the user. resume sets a private flag and requests focus, and pause clears the flag
 * and drops focus. isFocused reports that flag rather than framework focus, and onFocusChanged
 * ignores focus loss while the flag is set. The other lifecycle calls do nothing.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

public class MarTextView
  extends TextView
  implements ThemeComponent
{
  /**
   * Logical focus flag; it starts false, so isFocused reports false until resume.
   */
  private boolean focused = false;
  
  public MarTextView(Context paramContext)
  {
    super(paramContext);
    setupMarquee();
  }
  
  public MarTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    setupMarquee();
  }
  
  public MarTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    setupMarquee();
  }
  
  private void setupMarquee()
  {
    setFocusable(true);
    setFocusableInTouchMode(true);
    setSingleLine();
    setEllipsize(TextUtils.TruncateAt.MARQUEE);
    // -1 repeats the marquee without limit.
    setMarqueeRepeatLimit(-1);
  }
  
  private void setFocused(boolean paramBoolean)
  {
    // The flag is stored first, so isFocused and onFocusChanged already see the new state when
    // focus is requested or cleared.
    this.focused = paramBoolean;
    if (this.focused)
    {
      requestFocus();
    }
    else
    {
      // getClass().getSuperclass().getSuperclass() reaches View only when the runtime class is
      // MarTextView itself; a subclass shifts the lookup one level.
      try
      {
        // Reset the view's private flags through reflection before dropping focus
        Field localField = getClass().getSuperclass().getSuperclass().getDeclaredField("mPrivateFlags");
        localField.setAccessible(true);
        localField.set(this, 2);
        // clearFocus runs only if the reflective write succeeded. On any caught exception the view
        // keeps framework focus while isFocused returns false.
        clearFocus();
      }
      catch (NoSuchFieldException localNoSuchFieldException)
      {
        localNoSuchFieldException.printStackTrace();
      }
      catch (IllegalArgumentException localIllegalArgumentException)
      {
        localIllegalArgumentException.printStackTrace();
      }
      catch (IllegalAccessException localIllegalAccessException)
      {
        localIllegalAccessException.printStackTrace();
      }
    }
  }
  
  @Override
  protected void onFocusChanged(boolean paramBoolean, int paramInt, Rect paramRect)
  {
    // Gaining focus is always passed on. Losing it is passed on only while the flag is false,
    // which is during pause, so a focus loss while resumed leaves the marquee running.
    if (paramBoolean) {
      super.onFocusChanged(paramBoolean, paramInt, paramRect);
    } else if (!this.focused) {
      super.onFocusChanged(paramBoolean, paramInt, paramRect);
    }
  }
  
  @Override
  public boolean isFocused()
  {
    return this.focused;
  }
  
  @Override
  public final void destroy() {}
  
  @Override
  public final void monitor(Bundle paramBundle) {}
  
  @Override
  public final void pause()
  {
    setFocused(false);
  }
  
  @Override
  public final void refresh() {}
  
  @Override
  public final void resume()
  {
    setFocused(true);
  }
  
  @Override
  public final void start(Bundle paramBundle) {}
  
  @Override
  public final void stop() {}
  
  @Override
  public final void updateWeather(Bundle paramBundle) {}
}
