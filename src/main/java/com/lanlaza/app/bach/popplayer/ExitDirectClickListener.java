/*
 * Sets the after-playback mode to EXIT on every click with no precondition, redrawing the three
 * option buttons so only the exit one shows checkbox_on.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.PlayMode;
import com.lanlaza.app.bach.R;

final class ExitDirectClickListener implements View.OnClickListener {
	private final ImageButton allButton;
	private final ImageButton oneButton;
	private final ImageButton exitButton;

	final PlayerActivity activity;

	ExitDirectClickListener(PlayerActivity activity, ImageButton allButton, ImageButton oneButton, ImageButton exitButton) {
		this.activity = activity;

		this.allButton = allButton;
		this.oneButton = oneButton;
		this.exitButton = exitButton;
	}

	@Override
	public void onClick(View v) {
		// Replay mode 2 pairs with PlayMode.EXIT here, as 0 pairs with PLAY_ALL and 1 with
		// PLAY_ONE_AGAIN in the sibling listeners.
		activity.preference.setReplayMode(2);
		activity.afterPlaybackMode = PlayMode.EXIT;
		activity.afterPlaybackButton.setImageResource(R.drawable.rotate_off);

		allButton.setBackgroundResource(R.drawable.checkbox_off);
		oneButton.setBackgroundResource(R.drawable.checkbox_off);
		exitButton.setBackgroundResource(R.drawable.checkbox_on);
	}
}
