/*
 * Runnable posted by PressEffectListener on a press; when it runs, it hides the item's
 * touch_effect_view so the overlay is not left showing.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.bach.R;

final class PressEffectReset implements Runnable {
	PressEffectReset(PressEffectListener listener, View v2) {
		this.listener = listener;
		this.view = v2;
	}

	@Override
	public final void run() {
		view.findViewById(R.id.touch_effect_view).setVisibility(View.INVISIBLE);

	}

	final PressEffectListener listener;
	private final View view;
}
