/*
 * Touch handler that changes the fragment's back button background on press and sets a second
 * color on release or cancel.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class BackgroundTouchListener implements View.OnTouchListener {
	final LocalFileFragment fragment;

	BackgroundTouchListener(final LocalFileFragment owner) {
		fragment = owner;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			fragment.backButton.setBackgroundColor(-1710619);
		else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			fragment.backButton.setBackgroundColor(-1);
		// Returning false leaves the event unconsumed, so the button's normal click handling still
		// runs.
		return false;
	}
}
