/*
 * Applies one step's window layout params, built on the brightness thread, to the activity window.
 * It runs through the activity handler, so the window is changed on its own thread.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.WindowManager;

final class BrightnessApplyRunnable implements Runnable {
	private final WindowManager.LayoutParams params;
	final BrightnessAdjustThread owner;

	BrightnessApplyRunnable(BrightnessAdjustThread ownerthread, WindowManager.LayoutParams layoutParams) {
		owner = ownerthread;
		params = layoutParams;
	}

	@Override
	public final void run() {
		owner.activity.getWindow().setAttributes(params);
	}
}
