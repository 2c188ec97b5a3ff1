/*
 * Polls the player about once a second and mirrors its position on the activity's seek bar while
 * playThreadRunning stays true and the thread is not interrupted.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.PlayerType;
import com.lanlaza.app.logging.VenusLog;

final class SeekUpdateRunnable implements Runnable {
	final NativePlayThread thread;

	SeekUpdateRunnable(NativePlayThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		while (thread.activity.playThreadRunning) {

			if (Thread.interrupted()) {
				VenusLog.debug("PlayerActivity", "playByNative() : aaaaaaaaaaaaaaaaa1");
				break;
			}
			try {
				if (null != thread.activity.player) {
					// The bar updates only for a playing native player; otherwise the loop just
					// sleeps and checks again.
					if (PlayerActivity.isPlaying) {
						if (thread.activity.player.getPlayerType() == PlayerType.NATIVE_PLAYER) {

							if (thread.activity.seekBar != null) {
								// The content's own duration sets the bar's maximum unless it is
								// 0, in which case the player's duration is used.
								if((int)thread.activity.currentContent.getDuration() == 0) {
									thread.activity.seekBar.setMax(thread.activity.player.getDuration());
								} else {
									thread.activity.seekBar.setMax((int) thread.activity.currentContent.getDuration());
								}
								
								// A failure reading the position is logged and skipped, so one bad
								// read does not stop the polling.
								try {
									thread.activity.seekBar.setProgress(thread.activity.player.getCurrentPosition());
								} catch (Exception e) {
									VenusLog.debug("PlayerActivity", "mSeekThread : exception : "+ e.getMessage());
								}
							}
						}
					}
				}
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				VenusLog.debug("PlayerActivity", "mSeekThread : exception : "+ e.getMessage());
				break;
			}
		}
	}
}
