/*
 * On click, sets continue-playback to true in both preferences and the activity field, but only if
 * the checkbox_off drawable is non-null. The button held as offButton then gets checkbox_off and
 * onButton gets checkbox_on.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;

final class ShuffleOnClickListener implements View.OnClickListener {
	private final ImageButton onButton;
	private final ImageButton offButton;

	final PlayerActivity activity;

	ShuffleOnClickListener(PlayerActivity activity, ImageButton onButton, ImageButton offButton) {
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
