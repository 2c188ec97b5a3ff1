/*
 * Swaps the simple VOD play button between pressed and released images while it is touched. The
 * start or pause image set is chosen from the player's playing flag, and playback is never
 * changed.
 */
package com.lanlaza.app.bach.sdkapp;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class PauseButtonTouchListener implements View.OnTouchListener {
	final NexSDKSimplePlayer player;

	PauseButtonTouchListener(NexSDKSimplePlayer player) {
		this.player = player;
	}
	
	public final boolean onTouch(View view, MotionEvent event) {
		// Action 0 is ACTION_DOWN and 1 is ACTION_UP. Moves and cancels leave the image as it is.
		if (event.getAction() == 0) {
			if (this.player.playing) {
				this.player.playButtonSimpleVod.setImageResource(R.drawable.start_sel);
			}else {
				this.player.playButtonSimpleVod.setImageResource(R.drawable.pause_sel);
			}
		} else if (event.getAction() == 1) {
			if (this.player.playing) {
				this.player.playButtonSimpleVod.setImageResource(R.drawable.start_on);
			}else {
				this.player.playButtonSimpleVod.setImageResource(R.drawable.pause_on);
			}
		} 
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
