/*
 * Runnable that applies prepared FrameLayout.LayoutParams to the player's glRenderer view; it is
 * the counterpart of PrimaryLayoutUpdater for the surface view.
 */
package com.lanlaza.app.bach.sdkapp;

import android.widget.FrameLayout;

final class SecondaryLayoutUpdater implements Runnable {
	final NexSDKSimplePlayer player;
	private final FrameLayout.LayoutParams layoutParams;

	SecondaryLayoutUpdater(NexSDKSimplePlayer nexSDKSimplePlayer, FrameLayout.LayoutParams params) {
		player = nexSDKSimplePlayer;
		layoutParams = params;
	}

	@Override
	public final void run() {
		player.glRenderer.setLayoutParams(layoutParams);
	}
}
