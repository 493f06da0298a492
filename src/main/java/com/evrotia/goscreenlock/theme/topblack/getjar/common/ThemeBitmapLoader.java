package com.evrotia.goscreenlock.theme.topblack.getjar.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;

/**
 * Loads the theme's bitmaps and keeps them so that one recycle() frees them all. Files are decoded
 * on every call, so a rewritten file is never answered with its old picture.
 */
public final class ThemeBitmapLoader
{
  private static ThemeBitmapLoader instance;
  private final ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
  
  public static synchronized ThemeBitmapLoader getInstance()
  {
    if (instance == null) {
      instance = new ThemeBitmapLoader();
    }
    return instance;
  }
  
  /**
   * Null for a missing or unreadable file.
   */
  public synchronized Bitmap loadBitmap(String paramString)
  {
    if (!new File(paramString).isFile()) {
      return null;
    }
    return keep(BitmapFactory.decodeFile(paramString));
  }
  
  /**
   * The resource scaled to the given size.
   */
  public synchronized Bitmap loadBitmap(Resources paramResources, int paramInt1, int paramInt2, int paramInt3)
  {
    Bitmap localBitmap = BitmapFactory.decodeResource(paramResources, paramInt1);
    if (localBitmap != null) {
      localBitmap = Bitmap.createScaledBitmap(localBitmap, paramInt2, paramInt3, true);
    }
    return keep(localBitmap);
  }
  
  private Bitmap keep(Bitmap paramBitmap)
  {
    if (paramBitmap != null) {
      this.bitmaps.add(paramBitmap);
    }
    return paramBitmap;
  }
  
  public synchronized void recycle()
  {
    for (Bitmap localBitmap : this.bitmaps) {
      localBitmap.recycle();
    }
    this.bitmaps.clear();
  }
}
