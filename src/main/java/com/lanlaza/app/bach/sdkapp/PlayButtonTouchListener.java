/*
 * Shows the pressed or released variant of the play button image during a touch, picking the start
 * or pause art from the shared playing flag.
 */
package com.lanlaza.app.bach.sdkapp;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class PlayButtonTouchListener implements View.OnTouchListener {
	final NexSDKSimplePlayer player;

	PlayButtonTouchListener(NexSDKSimplePlayer nexSDKSimplePlayer) {
		player = nexSDKSimplePlayer;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (player.playing) {
				player.playButtonComplicatedLive.setImageResource(R.drawable.start_sel);
			} else {
				player.playButtonComplicatedLive.setImageResource(R.drawable.pause_sel);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (player.playing) {
				player.playButtonComplicatedLive.setImageResource(R.drawable.start_on);
			} else {
				player.playButtonComplicatedLive.setImageResource(R.drawable.pause_on);
			}
		}
		// Returning false leaves the event unconsumed, so the click listener still receives the
		// click.
		return false;
	}
}
