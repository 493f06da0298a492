/*
 * Maps an Action to the intent of the screen it opens and wraps that intent in the host's unlock
 * broadcast, tagged with this package's name as theme. Each Action except HOME yields an intent
 * and type 3; HOME yields none and type 0.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.unlocker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;

/**
 * Asks the host locker app to unlock and open an action's screen, with the same unlock broadcast
 * that SwitchPanel sends for a settings screen.
 */
public final class ActionLauncher
{
  public static void launch(Context paramContext, Action paramAction)
  {
    Intent localIntent = null;
    switch (paramAction)
    {
    case PHONE:
      localIntent = new Intent(Intent.ACTION_DIAL);
      break;
    case MESSAGING:
      // A main-activity intent whose selector picks the default app of the category, here
      // messaging; BROWSER does the same for the browser.
      localIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING);
      break;
    case CAMERA:
      localIntent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
      break;
    case BROWSER:
      localIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
      break;
    case SETTING:
      localIntent = new Intent(Settings.ACTION_SETTINGS);
      break;
    default:
      break;
    }
    Intent localUnlock = new Intent("com.examplesoft.goscreenlock.unlock");
    localUnlock.putExtra("theme", paramContext.getPackageName());
    if (localIntent != null)
    {
      // setFlags replaces any flags the intent had, leaving only NEW_TASK.
      localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      localUnlock.putExtra("type", 3);
      Bundle localBundle = new Bundle();
      localBundle.putParcelable("shareIntent", localIntent);
      localUnlock.putExtra("shareIntent", localBundle);
    }
    else
    {
      // HOME only unlocks.
      localUnlock.putExtra("type", 0);
    }
    // The String casts pick the String overload, so these three keys are present with null values.
    localUnlock.putExtra("action", (String)null);
    localUnlock.putExtra("pkgname", (String)null);
    localUnlock.putExtra("classname", (String)null);
    paramContext.sendBroadcast(localUnlock);
  }
}
