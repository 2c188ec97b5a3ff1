/*
 * Touch handler that changes the cloud fragment's view-change button background on press and sets
 * a second color on release or cancel.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class TouchHighlightListener implements View.OnTouchListener {
	final CloudFragment activity;

	TouchHighlightListener(final CloudFragment owner) {
		activity = owner;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			activity.viewChangeButton.setBackgroundColor(-1710619);
		else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			activity.viewChangeButton.setBackgroundColor(-1);
		// Returning false leaves the event unconsumed, so the button's click handling still runs.
		return false;
	}
}
