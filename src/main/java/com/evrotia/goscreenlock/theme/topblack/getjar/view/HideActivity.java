/*
 * Opens the system airplane-mode settings screen and finishes at once, so this activity shows
 * nothing of its own.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class HideActivity
  extends Activity
{
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    Intent localIntent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
    // The settings screen opens in its own task.
    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try
    {
      startActivity(localIntent);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // finish runs whether the launch succeeded or failed; a failure is only printed.
    finish();
  }
  
  @Override
  public void finish()
  {
    super.finish();
  }
}
