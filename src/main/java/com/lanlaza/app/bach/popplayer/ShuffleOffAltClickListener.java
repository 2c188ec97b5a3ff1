/*
 * Turns the continue-playback setting off, both in preferences and on the activity, when clicked,
 * provided the checkbox_off drawable resolves to non-null. The first button passed in is drawn
 * checked and the second unchecked.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;

final class ShuffleOffAltClickListener implements View.OnClickListener {
	private final ImageButton onButton;
	private final ImageButton offButton;

	final PlayerActivity activity;

	ShuffleOffAltClickListener(PlayerActivity activity, ImageButton onButton, ImageButton offButton) {
		this.activity = activity;

		this.onButton = onButton;
		this.offButton = offButton;
	}

	@Override
	public void onClick(View v) {
		if(onButton.getResources().getDrawable(R.drawable.checkbox_off) != null) {
			activity.preference.setContinuePlaybackMode(false);
			activity.continuePlayback = false;

			onButton.setBackgroundResource(R.drawable.checkbox_on);
			offButton.setBackgroundResource(R.drawable.checkbox_off);
		}
	}
}
