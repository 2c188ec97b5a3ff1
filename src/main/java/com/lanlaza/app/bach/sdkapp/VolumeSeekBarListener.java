/*
 * Maps the volume seek bar to the music stream volume. While the bar is dragged, the player's
 * earComfortEnabled flag is true; on release, the last stored percentage is scaled to the stream's
 * range and applied.
 */
package com.lanlaza.app.bach.sdkapp;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.lanlaza.app.bach.R;

final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final NexSDKSimplePlayer player;

	VolumeSeekBarListener(NexSDKSimplePlayer nexSDKSimplePlayer) {
		player = nexSDKSimplePlayer;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		player.earComfortEnabled = false;
		AudioManager audioManager = (AudioManager) player.getSystemService("audio");
		// 3 is AudioManager.STREAM_MUSIC; the flag 0 passed to setStreamVolume shows no system
		// volume UI.
		int maxVolume = audioManager.getStreamMaxVolume(3);
		// seekRequest is a percentage from 0 to 100, and the cast truncates: a max of 15 at 50
		// gives 7.5, which is set as 7.
		player.volumeLevel = (int) ((double) maxVolume * (double) player.seekRequest / 100.0D);
		audioManager.setStreamVolume(3, player.volumeLevel, 0);
		player.soundControllerComplicatedLive.setProgress(player.seekRequest);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		player.earComfortEnabled = true;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// A progress of 0 is ignored while soundOn is false, so the stored percentage keeps its
		// last non-zero value; any non-zero progress sets soundOn back to true.
		if (player.soundOn || progress != 0) {
			player.seekRequest = progress;
			player.soundOn = true;
			if (player.soundButtonComplicatedLive != null) {
				player.soundButtonComplicatedLive.setImageResource(R.drawable.speaker_1);
			}
		}
	}
}
