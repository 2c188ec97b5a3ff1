/*
 * Shows exactly one of the player's two video views: with flag 32 the glRenderer is visible and
 * the surfaceView hidden, with any other value the reverse. Both views then request a new layout.
 */
package com.lanlaza.app.bach.sdkapp;

import android.view.View;

final class VideoVisibilityTask implements Runnable {
	final NexSDKSimplePlayer player;
	private final int visibilityFlag;

	VideoVisibilityTask(NexSDKSimplePlayer player, int visibilityFlag) {
		this.player = player;
		this.visibilityFlag = visibilityFlag;
	}

	@Override
	public final void run() {
		if (this.visibilityFlag != 32) {
			// 0 equals View.VISIBLE; INVISIBLE keeps the hidden view's space in the layout.
			this.player.surfaceView.setVisibility(0);
			this.player.glRenderer.setVisibility(View.INVISIBLE);
		} else {
			this.player.surfaceView.setVisibility(View.INVISIBLE);
			this.player.glRenderer.setVisibility(0);
		}

		this.player.surfaceView.requestLayout();
		this.player.glRenderer.requestLayout();
	}
}
