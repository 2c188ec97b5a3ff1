/*
 * Drives the seek-interval setting from a slider: the value shows live while the user drags and is
 * saved when the drag ends.
 */
package com.lanlaza.app.bach.popplayer;

import android.widget.SeekBar;
import android.widget.TextView;

final class SeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
	private final TextView progressText;

	final PlayerActivity activity;

	SeekBarListener2(PlayerActivity activity, TextView progressText) {
		this.activity = activity;

		this.progressText = progressText;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Only the release writes to preferences and refreshes the activity's interval label.
		activity.preference.setSeekInterval(activity.seekInterval);
		progressText.setText("" + activity.seekInterval);
		
		activity.setSeekIntervalText(activity.seekInterval);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress 0 is raised to 1, so the interval never drops below 1: dragging to 0 shows "1",
		// and dragging to 7 shows "7".
		if(progress == 0 || progress == 1){
			activity.seekInterval = 1;
		}
		else{
			activity.seekInterval = progress;
		}
		progressText.setText("" + activity.seekInterval);
	}
}
