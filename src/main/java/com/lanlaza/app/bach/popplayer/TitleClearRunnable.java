/*
 * Empties the activity's subtitle text view when run, by setting null text.
 */
package com.lanlaza.app.bach.popplayer;

final class TitleClearRunnable implements Runnable {
	final PlayerActivity activity;

	TitleClearRunnable(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.subtitleText.setText(null);
	}
}
