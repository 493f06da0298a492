package com.evrotia.goscreenlock.theme.topblack.getjar;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a date with a SimpleDateFormat pattern in the device locale ("k" is 1-24, "h" 1-12).
 */
public final class DateUtil
{
  public static CharSequence format(String paramString, Date paramDate, Context paramContext)
  {
    return new SimpleDateFormat(paramString, Locale.getDefault()).format(paramDate);
  }
}
