/*
 * Gesture callbacks for SlideUnlockView that act only on scrolling. Each scroll event is passed to
 * SlideUnlockView.handleScroll with the gesture's down event and the current event. Taps, double
 * taps, flings and long presses are left unhandled.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class ScrollGestureListener
  extends GestureDetector.SimpleOnGestureListener
{
  final SlideUnlockView owner;
  
  public ScrollGestureListener(SlideUnlockView paramSlideUnlockView)
  {
    this.owner = paramSlideUnlockView;
  }
  
  @Override
  public final boolean onDoubleTap(MotionEvent paramMotionEvent)
  {
    return false;
  }
  
  @Override
  public final boolean onDoubleTapEvent(MotionEvent paramMotionEvent)
  {
    return false;
  }
  
  @Override
  public final boolean onDown(MotionEvent paramMotionEvent)
  {
    // Returning true from onDown lets GestureDetector go on delivering scroll events for this
    // gesture.
    return true;
  }
  
  @Override
  public final boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    return false;
  }
  
  @Override
  public final void onLongPress(MotionEvent paramMotionEvent) {}
  
  @Override
  public final boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    // The scroll distances are dropped; handleScroll works from the start event and the current
    // event.
    SlideUnlockView.handleScroll(this.owner, paramMotionEvent1, paramMotionEvent2);
    return true;
  }
  
  @Override
  public final void onShowPress(MotionEvent paramMotionEvent) {}
  
  @Override
  public final boolean onSingleTapConfirmed(MotionEvent paramMotionEvent)
  {
    return false;
  }
  
  @Override
  public final boolean onSingleTapUp(MotionEvent paramMotionEvent)
  {
    return false;
  }
}
