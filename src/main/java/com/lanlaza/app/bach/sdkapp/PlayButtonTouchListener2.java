/*
 * Shows the pressed or released image of the simple live play button during a touch. The image is
 * taken from the start set when the player's playing flag is true and from the pause set
 * otherwise.
 */
package com.lanlaza.app.bach.sdkapp;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class PlayButtonTouchListener2 implements View.OnTouchListener {
	final NexSDKSimplePlayer player;

	PlayButtonTouchListener2(NexSDKSimplePlayer player) {
		this.player = player;
	}

	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// Action 0 is ACTION_DOWN and 1 is ACTION_UP, and other actions change nothing.
		if (paramMotionEvent.getAction() == 0) {
			if (this.player.playing) {
				this.player.playButtonSimpleLive
						.setImageResource(R.drawable.start_sel);
			} else {
				this.player.playButtonSimpleLive
						.setImageResource(R.drawable.pause_sel);
			}
		} else if (paramMotionEvent.getAction() == 1) {
			if (this.player.playing) {
				this.player.playButtonSimpleLive
						.setImageResource(R.drawable.start_on);
			} else {
				this.player.playButtonSimpleLive
						.setImageResource(R.drawable.pause_on);
			}

		}
		// The touch is left unconsumed, so the button's click listener still receives the tap.
		return false;
	}
}
