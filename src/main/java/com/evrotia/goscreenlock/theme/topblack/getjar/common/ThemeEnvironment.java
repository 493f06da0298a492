/*
 * Holds the screen size and status bar height in static fields, which init fills from the display
 * metrics, and composes slot pictures from a mask, a source and a frame. Until init runs, the
 * fields keep their defaults of 480, 800 and 0, and getNavigationBarHeight returns 0 because no
 * resources are stored yet.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.DisplayMetrics;

/**
 * Screen size and system bar heights of the device, and the composing of slot pictures.
 */
public final class ThemeEnvironment
{
  public static int screenWidth = 480;
  public static int screenHeight = 800;
  public static int statusBarHeight = 0;
  private static Resources resources;
  
  public static void init(Context paramContext)
  {
    // Kept so that getNavigationBarHeight, which takes no context, can look up the dimension
    // later.
    resources = paramContext.getResources();
    DisplayMetrics localDisplayMetrics = resources.getDisplayMetrics();
    screenWidth = localDisplayMetrics.widthPixels;
    screenHeight = localDisplayMetrics.heightPixels;
    statusBarHeight = getStatusBarHeight(paramContext);
  }
  
  public static int getNavigationBarHeight()
  {
    return getSystemDimension(resources, "navigation_bar_height");
  }
  
  public static int getStatusBarHeight(Context paramContext)
  {
    return getSystemDimension(paramContext.getResources(), "status_bar_height");
  }
  
  private static int getSystemDimension(Resources paramResources, String paramString)
  {
    // getIdentifier returns 0 for a name the platform does not define, so a missing dimension,
    // like null resources, gives 0 rather than an exception.
    int i = paramResources == null ? 0 : paramResources.getIdentifier(paramString, "dimen", "android");
    return i > 0 ? paramResources.getDimensionPixelSize(i) : 0;
  }
  
  /**
   * Cuts the picture to the mask's shape and lays the frame over it, both stretched to the
   * picture's size. Without mask and frame the picture is returned as is.
   */
  public static Bitmap composeBitmap(Bitmap paramMask, Bitmap paramSource, Bitmap paramFrame)
  {
    if ((paramMask == null) && (paramFrame == null)) {
      return paramSource;
    }
    int w = paramSource.getWidth();
    int h = paramSource.getHeight();
    // The result always has the source's size and has an alpha channel, so the mask can make
    // pixels transparent.
    Bitmap localBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    Canvas localCanvas = new Canvas(localBitmap);
    localCanvas.drawBitmap(paramSource, 0.0F, 0.0F, null);
    if (paramMask != null)
    {
      Paint localPaint = new Paint();
      // DST_IN keeps each source pixel scaled by the mask's alpha: a mask pixel of alpha 0 clears
      // it, and alpha 255 keeps it whole.
      localPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
      localCanvas.drawBitmap(Bitmap.createScaledBitmap(paramMask, w, h, true), 0.0F, 0.0F, localPaint);
    }
    if (paramFrame != null) {
      // The frame is drawn last with a plain paint, so it lies over the cut picture.
      localCanvas.drawBitmap(Bitmap.createScaledBitmap(paramFrame, w, h, true), 0.0F, 0.0F, null);
    }
    return localBitmap;
  }
}
