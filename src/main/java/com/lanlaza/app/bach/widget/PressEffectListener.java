/*
 * Touch listener that shows the item's touch_effect_view on ACTION_DOWN and hides it on ACTION_UP
 * or ACTION_CANCEL. On press it also posts a PressEffectReset to the main thread, which hides the
 * overlay when it runs even without an up event.
 */
package com.lanlaza.app.bach.widget;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class PressEffectListener implements View.OnTouchListener {
	PressEffectListener(ItemLoaderThread builder, View itemView) {
		this.builder = builder;
		this.view = itemView;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if( event.getAction() == MotionEvent.ACTION_DOWN ) {
			view.findViewById(R.id.touch_effect_view).setVisibility(View.VISIBLE);
			builder.gridView.itemListener.postToMainThread(
					new PressEffectReset(this, view)
					);
		}
		else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			view.findViewById(R.id.touch_effect_view).setVisibility(View.INVISIBLE);
		}
		// Returning false lets click and long-click listeners still receive the touch.
		return false;
	}

	final ItemLoaderThread builder;
	private final View view;
}
