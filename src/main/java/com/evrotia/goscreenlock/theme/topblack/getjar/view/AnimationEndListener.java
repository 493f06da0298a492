package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.view.animation.Animation;

/**
 * Listens to a slide row's return animation; the row is already back in place when it starts.
 */
final class AnimationEndListener
  implements Animation.AnimationListener
{
  final SlideUnlockView owner;
  
  AnimationEndListener(SlideUnlockView paramSlideUnlockView)
  {
    this.owner = paramSlideUnlockView;
  }
  
  @Override
  public final void onAnimationStart(Animation paramAnimation) {}
  
  @Override
  public final void onAnimationRepeat(Animation paramAnimation) {}
  
  @Override
  public final void onAnimationEnd(Animation paramAnimation) {}
}
