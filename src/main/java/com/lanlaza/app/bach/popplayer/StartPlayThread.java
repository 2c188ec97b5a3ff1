/*
 * Starts the player away from the UI thread and then calls PlayerActivity.onStartPlayDone. When
 * continuePlayback is set, it starts at the position ContentCenter holds for the content URL,
 * truncated to int. Otherwise it starts with no position.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.cache.ContentCenter;
import com.lanlaza.app.logging.VenusLog;

final class StartPlayThread extends Thread {
	final PlayerActivity activity;

	StartPlayThread(PlayerActivity activity_) {
		activity = activity_;
	}

	@Override
	public final void run() {
		if (activity.continuePlayback) {
			long position = ContentCenter.getInstance(activity
					.getApplicationContext()).getDuration(
					activity.currentContent.getUrl());
			VenusLog.debug(
					"PlayerActivity",
					"startPlay() : mCurrentContent : "
							+ activity.currentContent);
			activity.player.start((int) position);
		} else {
			activity.player.start();
		}
		PlayerActivity.onStartPlayDone(activity);
	}
}
