/*
 * Saves progress for the current content on a background thread, using a length supplied by the
 * caller instead of the player's duration.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.cache.ContentCenter;

final class SeekPositionSaveThread extends Thread {
	private final int position;

	final PlayerActivity activity;

	SeekPositionSaveThread(PlayerActivity activity, int position) {
		this.activity = activity;

		this.position = position;
	}

	@Override
	public void run() {

		// Reaching the last second of that length counts as finished and stores position 0: a
		// length of 120000 with seekBarPoint 119200 passes because 119200 >= 119000.
		if (null != activity.player
				&& activity.seekBarPoint >= position - 1000
				&& activity.currentContent != null) {
			ContentCenter center = ContentCenter.getInstance(activity
					.getApplicationContext());

			center.updateTimes(activity.currentContent.getUrl(), position, 0);
		} else if (null != activity.player && activity.currentContent != null) {
			ContentCenter center = ContentCenter.getInstance(activity
					.getApplicationContext());

			center.updateTimes(activity.currentContent.getUrl(), position,
					activity.seekBarPoint);
		}
	}
}
