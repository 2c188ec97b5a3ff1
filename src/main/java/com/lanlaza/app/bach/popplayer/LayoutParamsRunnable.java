/*
 * Applies new layout parameters to the native video surface view, then requests a layout pass so
 * the size change is measured and drawn.
 */
package com.lanlaza.app.bach.popplayer;

import android.widget.FrameLayout;

final class LayoutParamsRunnable implements Runnable {
	private final FrameLayout.LayoutParams params;

	final PlayerActivity activity;

	LayoutParamsRunnable(PlayerActivity activity, FrameLayout.LayoutParams params) {
		this.activity = activity;

		this.params = params;
	}

	@Override
	public void run() {
		activity.nativeSurfaceView.setLayoutParams(params);
		activity.nativeSurfaceView.requestLayout();
	}
}
