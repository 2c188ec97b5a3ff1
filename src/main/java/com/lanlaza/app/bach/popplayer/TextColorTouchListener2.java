/*
 * Touch handler that sets the fragment's okay button text to one color on press and to another on
 * release or cancel.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class TextColorTouchListener2 implements View.OnTouchListener {
	final LocalFileFragment fragment;

	TextColorTouchListener2(final LocalFileFragment owner) {
		fragment = owner;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			fragment.okayButton.setTextColor(-8355712);
		else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			fragment.okayButton.setTextColor(-16777216);
		// Returning false leaves the event unconsumed, so the button's click handling still runs.
		return false;
	}
}
