/*
 * Switches playback to the native player off the UI thread and resumes where playback left off. It
 * tears down the current player, builds a NativePlayer on the activity's surface holder, picks a
 * start position and seeks there. It then starts a polling thread that keeps the seek bar in step.
 * View work, such as the warning toast and setting the bookmark adapter, is posted to the activity
 * handler instead of being done here.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.PlayerType;
import com.lanlaza.app.bach.nativeplayer.NativePlayer;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.cache.ContentCenter;

final class NativePlayThread extends Thread {
	final PlayerActivity activity;

	NativePlayThread(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Reopen with the native player unless an audio-only content is already being played by it
		if (!activity.stopRequested || !BasePlayer.isAudioOnly(activity.currentContent)) {
			VenusLog.debug("PlayerActivity", "playByNative()  : Player : " + activity.player.getPlayerType());
			if(activity.player.getPlayerType() == PlayerType.NEX_PLAYER) {
				VenusLog.error("PlayerActivity", " maybe 1 ");
			}
			activity.player.close();
			activity.player.release();			
			
			// The screen lock is lifted while the player is swapped and is put back at the end if
			// locked is still true.
			if(activity.locked == true){
				activity.setScreenLocked(false);
			}
			
			VenusLog.error("PlayerActivity", " please : 3 ");
			
			activity.resetPlaybackState();
		
			VenusLog.debug("PlayerActivity", "############################ NativePlayer OPEN CONTENTS ############################");
			VenusLog.debug("PlayerActivity", "mCurrentContent.getLink() : " + activity.currentContent.getLink());
			activity.player = new NativePlayer(activity, activity.nativeSurfaceHolder, activity.currentContent.getLink());
			activity.player.setPlayerType(PlayerType.NATIVE_PLAYER);
			
			activity.player.start();
		}
		
		activity.handler.post(new WarningShowRunnable(this));

		long tickTime = 0;
		if (activity.stopRequested) {
			// Start position: the saved preference position after a stop request, else the
			// ContentCenter value for this URL when continue-playback is on, else 0.
			tickTime = activity.preference.getPlaybackPosition();
		} else {
			if (activity.continuePlayback && activity.currentContent != null) {
				tickTime = ContentCenter.getInstance(
						activity.getApplicationContext()).getDuration(
						activity.currentContent.getUrl());
			}
		}

		VenusLog.debug("PlayerActivity", "tickTime : " + tickTime);

		if (activity.bookmarkDialogShowing) {
			BookmarkAdapter adapter = new BookmarkAdapter(activity,
					activity.bookmarks);
			// The adapter is built on this thread but is attached to the list view only on the
			// handler's thread.
			activity.handler.post(new AdapterSetRunnable(this, adapter));
			adapter.setListener(activity.bookmarkCallback);
		}

		VenusLog.debug("PlayerActivity", "playByNative() : mIsPlaying : "
				+ PlayerActivity.isPlaying + ", mIsPlayedByNative" + activity.stopRequested);

		// This is the same condition as the reopen above, so audio-only content whose player was
		// not reopened is not moved.
		if (!BasePlayer.isAudioOnly(activity.currentContent) || !activity.stopRequested) {
			activity.player.seek((int)tickTime);
		}

		PlayerActivity.updateProgressDisplay(activity);

		if (PlayerActivity.isPlaying) {
			// Audio-only content is resumed right after opening whenever isPlaying is set.
			if (BasePlayer.isAudioOnly(activity.currentContent)) {
				activity.player.play();
			}
		}
		
		if(activity.locked == true){
			activity.setScreenLocked(true);
		}
		
		VenusLog.debug("PlayerActivity", "playByNative() : aaaaaaaaaaaaaaaaa");

		// A fresh polling thread replaces the playThread field and runs while playThreadRunning is
		// true.
		activity.playThread = new Thread(new SeekUpdateRunnable(this));
		activity.playThread.start();
	}
}
