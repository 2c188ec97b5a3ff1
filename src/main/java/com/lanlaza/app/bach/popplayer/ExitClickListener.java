/*
 * Handles clicks that switch the after-playback mode to EXIT: it stores replay mode 2 in
 * preferences, updates the activity's mode and after-playback button icon, and redraws the three
 * option buttons so only the exit one is checked.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.PlayMode;
import com.lanlaza.app.bach.R;

final class ExitClickListener implements View.OnClickListener {
	private final ImageButton allButton;
	private final ImageButton oneButton;
	private final ImageButton exitButton;

	final PlayerActivity activity;

	ExitClickListener(PlayerActivity activity, ImageButton allButton, ImageButton oneButton, ImageButton exitButton) {
		this.activity = activity;

		this.allButton = allButton;
		this.oneButton = oneButton;
		this.exitButton = exitButton;
	}

	@Override
	public void onClick(View v) {
		// The change applies only when the checkbox_off drawable resolves to a non-null object;
		// otherwise the click does nothing.
		if(allButton.getResources().getDrawable(R.drawable.checkbox_off) != null) {
			activity.preference.setReplayMode(2);
			activity.afterPlaybackMode = PlayMode.EXIT;
			activity.afterPlaybackButton.setImageResource(R.drawable.rotate_off);

			allButton.setBackgroundResource(R.drawable.checkbox_off);
			oneButton.setBackgroundResource(R.drawable.checkbox_off);
			exitButton.setBackgroundResource(R.drawable.checkbox_on);
		}
	}
}
