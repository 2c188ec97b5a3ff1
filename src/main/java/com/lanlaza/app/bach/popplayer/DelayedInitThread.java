/*
 * Background thread that waits about 300 ms, then posts a DelayedInitRunnable to the activity's UI
 * handler.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.logging.VenusLog;

final class DelayedInitThread extends Thread {
	final MainActivity activity;

	DelayedInitThread(final MainActivity owner) {
		activity = owner;
	}

	@Override
	public final void run() {
		try {
			sleep(300);
		} catch (Exception e) {
			// An interrupted sleep is only logged, and the post still happens.
			VenusLog.debug("MainActivity", e.getMessage());
		}
		activity.uiHandler.post(new DelayedInitRunnable(this));
	}
}
