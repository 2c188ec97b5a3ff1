/*
 * Turns a drag on the simple VOD seek bar into a seek. The player is paused when the drag starts.
 * When the drag ends, the player seeks to the last reported position and either resumes or stays
 * paused according to the playing flag. HtcIpcDataManager's keep-playing flag links the two calls
 * and is cleared at the end.
 */
package com.lanlaza.app.bach.sdkapp;

import android.widget.SeekBar;

import com.lanlaza.app.bach.playback.HtcIpcDataManager;

final class ProgressBarSeekListener implements
		android.widget.SeekBar.OnSeekBarChangeListener {
	final NexSDKSimplePlayer player;

	ProgressBarSeekListener(NexSDKSimplePlayer player) {
		this.player = player;
	}

	public final void onProgressChanged(SeekBar paramSeekBar, int paramInt,
			boolean paramBoolean) {
		// Every change, from the user or from code, is stored, so elapsedTime holds the seek
		// target when the drag ends.
		this.player.elapsedTime = paramInt;
	}

	public final void onStartTrackingTouch(SeekBar paramSeekBar) {
		// The simple VOD bar's max is checked, not the bar passed in. A max of 100 skips all drag
		// handling.
		if(this.player.seekBarSimpleVod.getMax() == 100) return;
		HtcIpcDataManager.getInstance().setKeepPlaying(true);
		this.player.player.pause();
	}

	public final void onStopTrackingTouch(SeekBar paramSeekBar) {
		if(this.player.seekBarSimpleVod.getMax() == 100) return;
		// If the keep-playing flag was cleared during the drag, no seek happens and currentTime
		// stays as it was.
		if (HtcIpcDataManager.getInstance().getKeepPlaying()) {
			if (this.player.playing) {
				this.player.seekAndResume(this.player.elapsedTime);
			}else {
				this.player.seekAndPause(this.player.elapsedTime);
			}
			this.player.currentTime = this.player.elapsedTime;
		}
		HtcIpcDataManager.getInstance().setKeepPlaying(false);
	}
}
