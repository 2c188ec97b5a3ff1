/*
 * Touch handler that consumes every event by returning true, so the view's own touch and click
 * handling never run.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener implements View.OnTouchListener {
	final LocalFileFragment fragment;

	NoOpTouchListener(final LocalFileFragment owner) {
		fragment = owner;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// consumes every touch event
		return true;
	}
}
