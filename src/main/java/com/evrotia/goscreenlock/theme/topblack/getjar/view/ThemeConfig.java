/*
 * Process-wide static settings shared by all theme views. RootView.onStart fills them from the
 * host bundle, and views read them for layout scaled from a 480x800 design screen.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.graphics.Typeface;

public final class ThemeConfig
{
  public static Typeface fontTypeface;
  public static Typeface secondaryTypeface;
  public static int displayMode = 0;
  public static int statusBarHeight = 0;
  public static int screenWidth = 480;
  public static int screenHeight = 800;
  public static float widthScale = 1.0F;
  public static float heightScale = 1.0F;
  public static boolean displayDate = true;
  public static String dateFormat = "dd.MMM.yyyy";
  public static boolean lockSound = false;
  public static boolean unlockSound = true;
  public static boolean quakeEnabled = true;
  public static int timeFormat24h = 1;
  public static int callCount = 0;
  public static int smsCount = 0;
  public static boolean fullScreen = false;
  public static int batteryState = 0;
  public static int batteryLevel = 50;
  public static String themeName = null;
  
  public static int scaleWidth(int paramInt)
  {
    // The product is computed before the division, so a 720-px width and 49 give 35280/480 = 73.
    return screenWidth * paramInt / 480;
  }
  
  public static int getScaledHeight()
  {
    // Scales 340 of an 800-px design height by the real height; a 1230-px height gives 418200/800
    // = 522.
    return screenHeight * 340 / 800;
  }
}
