/*
 * Mutes and unmutes the music stream from the complicated VOD speaker button. The soundOn flag,
 * the saved volumeLevel, the volume bar and the icon are kept in step with each other.
 */
package com.lanlaza.app.bach.sdkapp;

import android.media.AudioManager;
import android.view.View;

import com.lanlaza.app.bach.R;

final class SpeakerToggleClickListener implements View.OnClickListener {
	final NexSDKSimplePlayer player;

	SpeakerToggleClickListener(NexSDKSimplePlayer player) {
		this.player = player;
	}

	public final void onClick(View paramView) {
		if (this.player.soundOn) {
			this.player.soundOn = false;
			// Stream 3 is STREAM_MUSIC. Its current volume is saved in volumeLevel before it is
			// set to 0, so that unmuting can restore it.
			AudioManager audiomanager = (AudioManager) this.player.getSystemService("audio");
			this.player.volumeLevel = audiomanager.getStreamVolume(3);
			audiomanager.setStreamVolume(3, 0, 0);
			this.player.soundControllerComplicatedVod.setProgress(0);
			this.player.soundButtonComplicatedVod.setImageResource(R.drawable.speaker_0);
		} else {
			this.player.soundOn = true;
			AudioManager audiomanager1 = (AudioManager) this.player.getSystemService("audio");
			int maxVolume = audiomanager1.getStreamMaxVolume(3);
			audiomanager1.setStreamVolume(3, this.player.volumeLevel, 0);
			// The restored volume is scaled to the bar's range. For example, volumeLevel 6 of a
			// maximum of 15 on a bar with max 100 gives progress 40.
			this.player.soundControllerComplicatedVod.setProgress((int) ((double) this.player.soundControllerComplicatedVod.getMax () * ((double)this.player.volumeLevel / (double)maxVolume)));
			this.player.soundButtonComplicatedVod.setImageResource(R.drawable.speaker_1);
		}
    }
}
