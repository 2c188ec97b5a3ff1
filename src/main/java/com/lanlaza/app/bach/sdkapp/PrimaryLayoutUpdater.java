/*
 * Runnable that applies prepared FrameLayout.LayoutParams to the player's surfaceView, so the
 * layout change can be queued and run later.
 */
package com.lanlaza.app.bach.sdkapp;

import android.widget.FrameLayout;

final class PrimaryLayoutUpdater implements Runnable {
	final NexSDKSimplePlayer player;
	private final FrameLayout.LayoutParams layoutParams;

	PrimaryLayoutUpdater(NexSDKSimplePlayer nexSDKSimplePlayer, FrameLayout.LayoutParams params) {
		this.player = nexSDKSimplePlayer;
		this.layoutParams = params;
	}

	@Override
	public final void run() {
		player.surfaceView.setLayoutParams(this.layoutParams);
	}
}
