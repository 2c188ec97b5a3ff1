/*
 * On a background thread, stamps the current content with seekBarPoint, then records the
 * caller-supplied position together with seekBarPoint in ContentCenter under the content URL.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.cache.ContentCenter;

final class PositionSaveThread extends Thread {
	private final int position;

	final PlayerActivity activity;

	PositionSaveThread(PlayerActivity activity, int position) {
		this.activity = activity;

		this.position = position;
	}

	@Override
	public void run() {

		if (activity.currentContent != null) {
			activity.currentContent.setModifiedTime(activity.seekBarPoint);
		}

		// Only the player is checked here, and the save is skipped when it is null.
		if (null != activity.player) {
			ContentCenter center = ContentCenter.getInstance(activity
					.getApplicationContext());

			center.updateTimes(activity.currentContent.getUrl(), position,
					activity.seekBarPoint);
		}
	}
}
