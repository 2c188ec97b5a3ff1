/*
 * For audio-only content, it fills in lyrics and album art. It then reports completion through
 * PlayerActivity.onContentCheckDone whatever the content type.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.BasePlayer;

final class ContentCheckRunnable implements Runnable {
	final PlayerActivity activity;

	ContentCheckRunnable(PlayerActivity activity_) {
		activity = activity_;
	}

	@Override
	public final void run() {
		if (BasePlayer.isAudioOnly(activity.currentContent)) {
			activity.setLyricsAndAlbumImage();
		}
		PlayerActivity.onContentCheckDone(activity);
	}
}
