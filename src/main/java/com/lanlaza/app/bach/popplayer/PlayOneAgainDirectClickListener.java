/*
 * Selects PLAY_ONE_AGAIN on every click with no precondition: replay mode 1 is written to
 * preferences, the activity's afterPlaybackMode and after-playback icon are updated, and the three
 * option buttons are redrawn so only the one-again button shows checkbox_on.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.PlayMode;
import com.lanlaza.app.bach.R;

final class PlayOneAgainDirectClickListener implements View.OnClickListener {
	private final ImageButton allButton;
	private final ImageButton oneButton;
	private final ImageButton exitButton;

	final PlayerActivity activity;

	PlayOneAgainDirectClickListener(PlayerActivity activity, ImageButton allButton, ImageButton oneButton, ImageButton exitButton) {
		this.activity = activity;

		this.allButton = allButton;
		this.oneButton = oneButton;
		this.exitButton = exitButton;
	}

	@Override
	public void onClick(View v) {
		activity.preference.setReplayMode(1);
		activity.afterPlaybackMode = PlayMode.PLAY_ONE_AGAIN;
		activity.afterPlaybackButton.setImageResource(R.drawable.rotate_1_off);

		allButton.setBackgroundResource(R.drawable.checkbox_off);
		oneButton.setBackgroundResource(R.drawable.checkbox_on);
		exitButton.setBackgroundResource(R.drawable.checkbox_off);
	}
}
