/*
 * Shows a touch-effect overlay on a file cell while it is pressed. The overlay is hidden again on
 * release or cancel.
 */
package com.lanlaza.app.bach.widget;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class ItemTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View img = this.view.findViewById(R.id.touch_effect_view);
			img.setVisibility(View.VISIBLE);
			TouchEffectResetRunnable touchEffectResetRunnable = new TouchEffectResetRunnable(this, this.view);
			// A reset is handed to postToMainThread on press, so the overlay is hidden even if no
			// UP or CANCEL arrives. itemListener must be non-null.
			this.loader.grid.itemListener.postToMainThread(touchEffectResetRunnable);
		} 
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			View img = this.view.findViewById(R.id.touch_effect_view);
			img.setVisibility(View.INVISIBLE);
		}
		// Returning false leaves the cell's click listener working.
		return false;
	}

	private final View view;
	final ContentLoaderThread loader;
	
	ItemTouchListener(ContentLoaderThread loader, View view) {
		this.view = view;
		this.loader = loader;
	}
}
