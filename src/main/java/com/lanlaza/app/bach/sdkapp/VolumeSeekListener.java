/*
 * Sets the music stream volume from the complicated VOD volume bar. Progress changes are recorded
 * in seekRequest and undo mute. The stream volume is applied only when a drag ends, and the bar is
 * then set back to the recorded value.
 */
package com.lanlaza.app.bach.sdkapp;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.lanlaza.app.bach.R;

final class VolumeSeekListener implements
		android.widget.SeekBar.OnSeekBarChangeListener {
	final NexSDKSimplePlayer player;

	VolumeSeekListener(NexSDKSimplePlayer player) {
		this.player = player;
	}

	public final void onProgressChanged(SeekBar paramSeekBar, int paramInt,
			boolean paramBoolean) {
		// A progress of 0 while sound is off is ignored, so a bar reset to zero does not undo
		// mute. Any other value turns sound on and shows the speaker-on icon.
		if ((this.player.soundOn) || (paramInt != 0)) {
			this.player.seekRequest = paramInt;
			this.player.soundOn = true;
			if (this.player.soundButtonComplicatedVod != null) {
				this.player.soundButtonComplicatedVod
						.setImageResource(R.drawable.speaker_1);
			}
		}
	}

	public final void onStartTrackingTouch(SeekBar paramSeekBar) {
		// earComfortEnabled is true only between the start and end of a drag on this bar.
		this.player.earComfortEnabled = true;
	}

	public final void onStopTrackingTouch(SeekBar paramSeekBar) {
		this.player.earComfortEnabled = false;
		AudioManager audiomanager = (AudioManager) this.player
				.getSystemService("audio");
		int i = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// seekRequest is read as a value out of 100. For example, with a maximum of 15 and a
		// seekRequest of 40, the volume becomes 6.
		this.player.volumeLevel = (int) ((double) i
				* this.player.seekRequest / 100D);
		audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC,
				this.player.volumeLevel, 0);
		this.player.soundControllerComplicatedVod
				.setProgress(this.player.seekRequest);
	}
}
