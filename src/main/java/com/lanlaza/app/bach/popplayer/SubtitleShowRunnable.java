/*
 * Shows the progress layout with the given text and requests a relayout. Unlike
 * SubtitleHideRunnable, it leaves the buffering thread alone.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class SubtitleShowRunnable implements Runnable {
	final PlayerActivity activity;
	private final String text;

	SubtitleShowRunnable(PlayerActivity activity_, String s) {
		activity = activity_;
		text = s;
	}

	@Override
	public final void run() {
			activity.progressLayout.setVisibility(View.VISIBLE);
			activity.progressText.setText(text);
			activity.progressLayout.requestLayout();
	}
}
