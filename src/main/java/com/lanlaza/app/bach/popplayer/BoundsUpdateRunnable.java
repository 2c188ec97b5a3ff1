/*
 * Holds a rectangle fixed at construction and applies it to the activity's video renderer with
 * setBounds when run.
 */
package com.lanlaza.app.bach.popplayer;

final class BoundsUpdateRunnable implements Runnable {
	private final int left;
	private final int top;
	private final int right;
	private final int bottom;

	final PlayerActivity activity;

	BoundsUpdateRunnable(PlayerActivity activity, int left, int top, int right, int bottom) {
		this.activity = activity;

		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	@Override
	public void run() {
		activity.videoRenderer.setBounds(left, top, right, bottom);
	}
}
