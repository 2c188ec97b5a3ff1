/*
 * Selects PLAY_ALL as the after-playback mode on every click: replay mode 0 goes to preferences,
 * the activity field and after-playback icon change, and only the first of the three option
 * buttons is drawn checked, with no drawable check first.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.PlayMode;
import com.lanlaza.app.bach.R;

final class PlayAllClickListener2 implements View.OnClickListener {
	private final ImageButton allButton;
	private final ImageButton oneButton;
	private final ImageButton exitButton;

	final PlayerActivity activity;

	PlayAllClickListener2(PlayerActivity activity, ImageButton allButton, ImageButton oneButton, ImageButton exitButton) {
		this.activity = activity;

		this.allButton = allButton;
		this.oneButton = oneButton;
		this.exitButton = exitButton;
	}

	@Override
	public void onClick(View v) {
		activity.preference.setReplayMode(0);
		activity.afterPlaybackMode = PlayMode.PLAY_ALL;
		activity.afterPlaybackButton.setImageResource(R.drawable.rotate_all_off);

		allButton.setBackgroundResource(R.drawable.checkbox_on);
		oneButton.setBackgroundResource(R.drawable.checkbox_off);
		exitButton.setBackgroundResource(R.drawable.checkbox_off);
	}
}
