package com.evrotia.goscreenlock.theme.topblack.getjar.util;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.evrotia.goscreenlock.theme.topblack.getjar.view.ThemeConfig;

import java.io.File;
import java.util.Locale;

/**
 * Small helpers shared by the lock screen and the settings screen: drawables by name, locale
 * checks, the arming buzz and the preview broadcast to the host locker app.
 */
public final class DrawableLookup
{
  public static void deleteFile(String paramString)
  {
    new File(paramString).delete();
  }
  
  /**
   * Region China, whatever the language.
   */
  public static boolean isChina(Context paramContext)
  {
    return Locale.getDefault().getCountry().equalsIgnoreCase("CN");
  }
  
  /**
   * Chinese language, whatever the region.
   */
  public static boolean isChinese(Context paramContext)
  {
    return Locale.getDefault().getLanguage().equalsIgnoreCase("zh");
  }
  
  /**
   * A short buzz, only when the host's "isquake" setting is on.
   */
  public static void vibrate(Context paramContext)
  {
    if (ThemeConfig.quakeEnabled) {
      ((Vibrator)paramContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50L);
    }
  }
  
  /**
   * 0 when this package has no drawable of that name.
   */
  public static int getDrawableId(Context paramContext, String paramString)
  {
    return paramContext.getResources().getIdentifier(paramString, "drawable", paramContext.getPackageName());
  }
  
  /**
   * Tells the host locker app that the preview cover was tapped twice.
   */
  public static void sendPreviewBroadcast(Context paramContext, String paramString)
  {
    Intent localIntent = new Intent("com.examplesoft.goscreenlock.preview");
    localIntent.putExtra("theme", paramContext.getPackageName());
    localIntent.putExtra("type", paramString);
    paramContext.sendBroadcast(localIntent);
  }
}
