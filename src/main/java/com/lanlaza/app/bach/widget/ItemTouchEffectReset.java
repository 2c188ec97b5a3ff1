/*
 * Runnable posted by ItemTouchEffectListener on a press; it hides the item's touch_effect_view so
 * the press overlay does not stay on.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.bach.R;

final class ItemTouchEffectReset implements Runnable {
	ItemTouchEffectReset(ItemTouchEffectListener l, View v) {
		this.listener = l;
		this.mView = v;
	}

	@Override
	public final void run() {
		this.mView.findViewById(R.id.touch_effect_view).setVisibility(View.INVISIBLE);

	}

	final ItemTouchEffectListener listener;
	private final View mView;
}
