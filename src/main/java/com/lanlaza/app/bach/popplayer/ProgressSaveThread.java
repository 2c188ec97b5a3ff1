/*
 * Saves the current seek position on a background thread: it stores seekBarPoint as the content's
 * modified time, then, if a player exists, records the player's duration and that point in
 * ContentCenter under the content URL.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.cache.ContentCenter;

final class ProgressSaveThread extends Thread {
	final PlayerActivity activity;

	ProgressSaveThread(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		if (activity.currentContent != null) {
			activity.currentContent.setModifiedTime(activity.seekBarPoint);
		}

		if (null != activity.player) {
			ContentCenter center = ContentCenter.getInstance(activity
					.getApplicationContext());

			center.updateTimes(activity.currentContent.getUrl(),
					activity.player.getDuration(), activity.seekBarPoint);
		}
	}
}
