/*
 * On click, clears continue-playback in both preferences and the activity field, but only if the
 * checkbox_off drawable is non-null. The button held as onButton then gets checkbox_on and
 * offButton gets checkbox_off.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;

final class ShuffleOffClickListener implements View.OnClickListener {
	private final ImageButton onButton;
	private final ImageButton offButton;

	final PlayerActivity activity;

	ShuffleOffClickListener(PlayerActivity activity, ImageButton onButton, ImageButton offButton) {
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
