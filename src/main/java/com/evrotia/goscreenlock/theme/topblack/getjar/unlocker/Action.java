package com.evrotia.goscreenlock.theme.topblack.getjar.unlocker;

/**
 * What a slide row opens once the lock screen is unlocked.
 */
public enum Action
{
  HOME, PHONE, MESSAGING, CAMERA, BROWSER, SETTING
}
