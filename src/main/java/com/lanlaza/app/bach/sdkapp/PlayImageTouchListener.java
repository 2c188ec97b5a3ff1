/*
 * Shows pressed and released images on the complicated VOD play button while it is touched. The
 * start or pause image set follows the player's playing flag, and playback itself is left to the
 * click handling.
 */
package com.lanlaza.app.bach.sdkapp;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class PlayImageTouchListener implements View.OnTouchListener {
	final NexSDKSimplePlayer player;

	PlayImageTouchListener(NexSDKSimplePlayer player) {
		this.player = player;
	}

	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// Action 0 is ACTION_DOWN and 1 is ACTION_UP. Other actions keep the current image.
		if (paramMotionEvent.getAction() == 0) {
			if (this.player.playing) {
				this.player.playButtonComplicatedVod.setImageResource(R.drawable.start_sel);
			} else {
				this.player.playButtonComplicatedVod.setImageResource(R.drawable.pause_sel);
			}
		} else if (paramMotionEvent.getAction() == 1) {
			if (this.player.playing) {
				this.player.playButtonComplicatedVod.setImageResource(R.drawable.start_on);
			} else {
				this.player.playButtonComplicatedVod.setImageResource(R.drawable.pause_on);
			}
		}
		// Returning false lets the view go on to handle the tap as a click.
		return false;
	}
}
