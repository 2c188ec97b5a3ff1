/*
 * Stops the buffering thread first, then hides the progress layout, clears its text and requests a
 * new layout pass.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class SubtitleHideRunnable implements Runnable {
	final PlayerActivity activity;

	SubtitleHideRunnable(PlayerActivity activity_) {
		activity = activity_;
	}

	@Override
	public final void run() {
		activity.stopBufferingThread();
		activity.progressLayout.setVisibility(View.INVISIBLE);
		activity.progressText.setText("");
		activity.progressLayout.requestLayout();
	}

}
