/*
 * Hides a file cell's touch-effect overlay. ItemTouchListener posts it on press, so the overlay
 * made visible there does not stay on.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.bach.R;

final class TouchEffectResetRunnable implements Runnable {
    
    private final View view;
    final ItemTouchListener touchListener;
    
    TouchEffectResetRunnable(ItemTouchListener touchListener, View view) {
        this.view = view;
        this.touchListener = touchListener;
    }

	@Override
	public void run() {
		// The cell must contain the overlay view, or the call below fails on null.
		View img = this.view.findViewById(R.id.touch_effect_view);
		img.setVisibility(View.INVISIBLE);
	}
}
