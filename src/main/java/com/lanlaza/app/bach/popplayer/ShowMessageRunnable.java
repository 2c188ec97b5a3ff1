/*
 * Shows message through the activity's shared short toast, replacing the text of that one Toast
 * before each show.
 */
package com.lanlaza.app.bach.popplayer;

final class ShowMessageRunnable implements Runnable {

	final MainActivity activity;

	private final String message;

	ShowMessageRunnable(MainActivity mainActivity, String message) {
		activity = mainActivity;
		this.message = message;
	}

	@Override
	public final void run() {
		activity.toastShort.setText(message);
		activity.toastShort.show();
	}
}
