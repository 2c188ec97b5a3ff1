/*
 * Turns the continue-playback setting on, both in preferences and on the activity, when clicked,
 * provided the checkbox_off drawable resolves to non-null. The second button is drawn unchecked
 * and the first checked.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;

final class ShuffleOnAltClickListener implements View.OnClickListener {
	private final ImageButton onButton;
	private final ImageButton offButton;

	final PlayerActivity activity;

	ShuffleOnAltClickListener(PlayerActivity activity, ImageButton onButton, ImageButton offButton) {
		this.activity = activity;

		this.onButton = onButton;
		this.offButton = offButton;
	}

	@Override
	public void onClick(View v) {
		if(onButton.getResources().getDrawable(R.drawable.checkbox_off) != null) {
			activity.preference.setContinuePlaybackMode(true);
			activity.continuePlayback = true;

			offButton.setBackgroundResource(R.drawable.checkbox_off);
			onButton.setBackgroundResource(R.drawable.checkbox_on);
		}
	}
}
