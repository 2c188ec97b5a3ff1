/*
 * Saves playback progress for the current content on a background thread through ContentCenter,
 * keyed by the content URL.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.cache.ContentCenter;

final class CompletionSaveThread extends Thread {
	final PlayerActivity activity;

	CompletionSaveThread(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		// The final second counts as finished and stores position 0: duration 60000 and
		// seekBarPoint 59500 match because 59500 >= 59000. Nothing is saved when the player or the
		// content is null.
		if (null != activity.player && activity.currentContent != null
				&& activity.seekBarPoint >= activity.player.getDuration() - 1000) {
			ContentCenter center = ContentCenter.getInstance(activity
					.getApplicationContext());

			center.updateTimes(activity.currentContent.getUrl(),
					activity.player.getDuration(), 0);
		} else if (null != activity.player && activity.currentContent != null) {
			ContentCenter center = ContentCenter.getInstance(activity
					.getApplicationContext());

			center.updateTimes(activity.currentContent.getUrl(),
					activity.player.getDuration(), activity.seekBarPoint);
		}
	}
}
