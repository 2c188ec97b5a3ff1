/*
 * Turns a drag on the complicated VOD seek bar into a seek. Starting the drag sets
 * HtcIpcDataManager's keep-playing flag and pauses the player. Ending it seeks to the last
 * reported position, resuming or staying paused per the playing flag, and then clears the flag.
 */
package com.lanlaza.app.bach.sdkapp;

import android.widget.SeekBar;

import com.lanlaza.app.bach.playback.HtcIpcDataManager;

final class ProgressSeekListener implements
		android.widget.SeekBar.OnSeekBarChangeListener {
	final NexSDKSimplePlayer player;

	ProgressSeekListener(NexSDKSimplePlayer player) {
		this.player = player;
	}

	public final void onProgressChanged(SeekBar paramSeekBar, int paramInt,
			boolean paramBoolean) {
		// Progress from both the user and code is recorded, so elapsedTime is the last position
		// seen when the drag ends.
		this.player.elapsedTime = paramInt;
	}

	public final void onStartTrackingTouch(SeekBar paramSeekBar) {
		// The complicated VOD bar's max is checked, not the bar passed in. A max of 100 skips all
		// of this.
		if(this.player.seekBarComplicatedVod.getMax() == 100) return;
		HtcIpcDataManager.getInstance().setKeepPlaying(true);
		this.player.player.pause();
	}

	public final void onStopTrackingTouch(SeekBar paramSeekBar) {
		if(this.player.seekBarComplicatedVod.getMax() == 100) return;
		// The seek and the currentTime update only happen while the keep-playing flag is still
		// set.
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
