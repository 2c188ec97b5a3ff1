/*
 * Selects PLAY_ONE_AGAIN as the after-playback mode: replay mode 1 is stored in preferences, the
 * activity field and after-playback icon are updated, and only the middle option button is drawn
 * checked.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.PlayMode;
import com.lanlaza.app.bach.R;

final class PlayOneAgainClickListener implements View.OnClickListener {
	private final ImageButton allButton;
	private final ImageButton oneButton;
	private final ImageButton exitButton;

	final PlayerActivity activity;

	PlayOneAgainClickListener(PlayerActivity activity, ImageButton allButton, ImageButton oneButton, ImageButton exitButton) {
		this.activity = activity;

		this.allButton = allButton;
		this.oneButton = oneButton;
		this.exitButton = exitButton;
	}

	@Override
	public void onClick(View v) {
		// The change runs only when the checkbox_off drawable resolves to non-null; otherwise the
		// click is ignored and nothing is saved.
		if(allButton.getResources().getDrawable(R.drawable.checkbox_off) != null) {
			activity.preference.setReplayMode(1);
			activity.afterPlaybackMode = PlayMode.PLAY_ONE_AGAIN;
			activity.afterPlaybackButton.setImageResource(R.drawable.rotate_1_off);

			allButton.setBackgroundResource(R.drawable.checkbox_off);
			oneButton.setBackgroundResource(R.drawable.checkbox_on);
			exitButton.setBackgroundResource(R.drawable.checkbox_off);
		}
	}
}
