/*
 * Static methods send media key presses through the AudioManager and report whether music is
 * playing. An instance registers an AudioPlaybackCallback that passes every playback configuration
 * change to the listener's refreshPlayState. unregister removes the callback stored by register
 * and clears the field, so a second unregister does nothing.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.music;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioPlaybackConfiguration;
import android.view.KeyEvent;

import java.util.List;

/**
 * Drives the device's media player with media key events and watches its playback state.
 */
public final class MusicControlCenter
{
  /**
   * May be null or replaced at any time; it is read on each change.
   */
  private MusicStateListener listener;
  private AudioManager.AudioPlaybackCallback playbackCallback;
  
  private static AudioManager getAudioManager(Context paramContext)
  {
    return (AudioManager)paramContext.getSystemService(Context.AUDIO_SERVICE);
  }
  
  public void register(Context paramContext)
  {
    this.playbackCallback = new AudioManager.AudioPlaybackCallback()
    {
      @Override
      public void onPlaybackConfigChanged(List<AudioPlaybackConfiguration> paramList)
      {
        if (MusicControlCenter.this.listener != null) {
          MusicControlCenter.this.listener.refreshPlayState();
        }
      }
    };
    // With a null handler, the callback runs on the main looper.
    getAudioManager(paramContext).registerAudioPlaybackCallback(this.playbackCallback, null);
  }
  
  public void unregister(Context paramContext)
  {
    if (this.playbackCallback != null)
    {
      getAudioManager(paramContext).unregisterAudioPlaybackCallback(this.playbackCallback);
      this.playbackCallback = null;
    }
  }
  
  public void setListener(MusicStateListener paramMusicStateListener)
  {
    this.listener = paramMusicStateListener;
  }
  
  public static boolean isPlaying(Context paramContext)
  {
    // isMusicActive is true while any app plays music, not only the player these keys reach.
    return getAudioManager(paramContext).isMusicActive();
  }
  
  public static void play(Context paramContext)
  {
    sendKey(paramContext, KeyEvent.KEYCODE_MEDIA_PLAY);
  }
  
  public static void pause(Context paramContext)
  {
    sendKey(paramContext, KeyEvent.KEYCODE_MEDIA_PAUSE);
  }
  
  public static void next(Context paramContext)
  {
    sendKey(paramContext, KeyEvent.KEYCODE_MEDIA_NEXT);
  }
  
  public static void previous(Context paramContext)
  {
    sendKey(paramContext, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
  }
  
  /**
   * A press and a release, as a headset button sends them.
   */
  private static void sendKey(Context paramContext, int paramInt)
  {
    AudioManager localAudioManager = getAudioManager(paramContext);
    // Down then up makes one complete press; every key helper sends this pair, so each call
    // dispatches two events.
    localAudioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, paramInt));
    localAudioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, paramInt));
  }
}
