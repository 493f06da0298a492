package com.evrotia.goscreenlock.theme.topblack.getjar.music;

/**
 * Told when the device's player starts or stops playing.
 */
public interface MusicStateListener
{
  void refreshPlayState();
}
