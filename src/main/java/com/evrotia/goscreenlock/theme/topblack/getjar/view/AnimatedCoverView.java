/*
 * Draws a looping layered animation from three bitmaps that are loaded once in the constructor.
 * Each draw pass stacks zero to three of them according to a counter, advances the counter and
 * asks for the next redraw.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evrotia.goscreenlock.theme.topblack.getjar.R;
import com.evrotia.goscreenlock.theme.topblack.getjar.common.ThemeBitmapLoader;

public final class AnimatedCoverView
  extends View
{
  Bitmap firstFrame;
  /**
   * Draw-pass counter that runs from 0 to 40; it selects how many layers are stacked.
   */
  int frameIndex = 0;
  Bitmap secondFrame;
  Bitmap thirdFrame;
  
  public AnimatedCoverView(Context paramContext)
  {
    super(paramContext);
    // Each frame is sized to a 49-design-pixel square by ThemeConfig.scaleWidth, so a 720-px-wide
    // screen gives 720*49/480 = 73 px.
    this.firstFrame = ThemeBitmapLoader.getInstance().loadBitmap(getResources(), R.drawable.top_black_1, ThemeConfig.scaleWidth(49), ThemeConfig.scaleWidth(49));
    this.secondFrame = ThemeBitmapLoader.getInstance().loadBitmap(getResources(), R.drawable.top_black_2, ThemeConfig.scaleWidth(49), ThemeConfig.scaleWidth(49));
    this.thirdFrame = ThemeBitmapLoader.getInstance().loadBitmap(getResources(), R.drawable.top_black_3, ThemeConfig.scaleWidth(49), ThemeConfig.scaleWidth(49));
  }
  
  @Override
  protected final void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    // Layers are drawn back to front at the same origin. Index 6-15 shows only the first frame,
    // 16-25 the second under the first, and 26-40 all three with the first on top.
    if (this.frameIndex > 25) {
      paramCanvas.drawBitmap(this.thirdFrame, 0.0F, 0.0F, null);
    }
    if (this.frameIndex > 15) {
      paramCanvas.drawBitmap(this.secondFrame, 0.0F, 0.0F, null);
    }
    if (this.frameIndex > 5) {
      paramCanvas.drawBitmap(this.firstFrame, 0.0F, 0.0F, null);
    }
    // After the pass at 40 the counter becomes 41 and wraps to 0, so one cycle is 41 draws.
    this.frameIndex += 1;
    if (this.frameIndex > 40) {
      this.frameIndex = 0;
    }
    // Calling invalidate from onDraw makes the view redraw continuously, one counter step per
    // pass.
    invalidate();
  }
}
