/*
 * Toggles the mute state of the music stream (AudioManager stream 3) and keeps the live sound seek
 * bar and speaker icon in step. The volume is saved before muting so unmuting can restore it.
 */
package com.lanlaza.app.bach.sdkapp;

import android.media.AudioManager;
import android.view.View;

import com.lanlaza.app.bach.R;

final class VolumeClickListener implements View.OnClickListener
{
  final NexSDKSimplePlayer player;
  
  VolumeClickListener(NexSDKSimplePlayer paramNexSDKSimplePlayer)
  {
    this.player = paramNexSDKSimplePlayer;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (player.soundOn)
    {
      player.soundOn = false;
      AudioManager localAudioManager = (AudioManager)player.getSystemService("audio");
      // The current volume is saved before it is set to 0, so the unmute branch can restore it.
      player.volumeLevel = localAudioManager.getStreamVolume(3);
      localAudioManager.setStreamVolume(3, 0, 0);
      player.soundControllerComplicatedLive.setProgress(0);
      player.soundButtonComplicatedLive.setImageResource(R.drawable.speaker_0);
    }
    else
    {
      player.soundOn = true;
      AudioManager localAudioManager = (AudioManager)player.getSystemService("audio");
      int i = localAudioManager.getStreamMaxVolume(3);
      localAudioManager.setStreamVolume(3, player.volumeLevel, 0);
      // Converts the stream volume to seek bar units. For example, volume 5 of max 15 with a bar
      // max of 100 gives (int)(100 * 0.333) = 33. The double cast avoids integer division, which
      // would give 0.
      player.soundControllerComplicatedLive.setProgress((int)(player.soundControllerComplicatedLive.getMax() * ((double)player.volumeLevel / i)));
      player.soundButtonComplicatedLive.setImageResource(R.drawable.speaker_1);
    }
  }
}
