/*
 * One seek request pauses the player and seeks to its time, then either stays paused or resumes
 * playback. It advances its SeekState at each step as SeekManager passes on player callbacks. Each
 * method acts only in the matching state, so a repeated or out-of-order callback does nothing.
 * After release clears the player and listener, calls that use them would fail.
 */
package com.lanlaza.app.bach.playback;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.nexplayerengine.NexPlayer;

public final class SeekTicket {
	private DisplayHost listener;
	private BasePlayer player;
	private SeekType seekType;
	private int seekTime;
	private SeekState state;
	private String TAG = "NexSeekTicket";

	public SeekTicket(DisplayHost aListener, BasePlayer aPlayer, int aTime,
			SeekType aType) {
		this.listener = aListener;

		this.player = aPlayer;
		this.seekTime = aTime;
		this.seekType = aType;

		this.state = SeekState.NONE;
	}

	public final void release() {
		this.listener = null;
		this.player = null;
	}

	/**
	 * Only the first call pauses, because later calls find the state already past NONE.
	 */
	public final void requestPause() {
		if (this.state == SeekState.NONE) {
			this.state = SeekState.PAUSE;
			this.player.pause();
		}
	}

	// Returns -1 when this ticket is finished and the next one may start.
	public final int performSeek() {
		// The player's seek result maps to the returned value as follows. 0 returns 1, to wait for
		// onSeekComplete, and -1 returns -1. -2 restarts playback for a resume ticket and returns
		// 0, or reports failure and returns -1. Any other result reports success at once, then
		// finishes a pause ticket with -1 or resumes a resume ticket with 0.
		int i = 0;

		if (this.state == SeekState.PAUSE) {
			this.state = SeekState.SEEK;

			int j = this.player.seek(this.seekTime);
			VenusLog.debug(TAG, "result : " + j);
			if (j == 0) {
				i = 1;
			} else if (j == -1) {
				i = -1;
			} else if (j == -2) {
				if (this.seekType == SeekType.RESUME_AFTER_SEEK) {
					if (this.state == SeekState.SEEK) {
						this.state = SeekState.RESUME;
						this.player.play();
					}
					i = 0;
				} else {
					this.listener.onSeekFailed();
					i = -1;
				}

			} else if (this.seekType == SeekType.PAUSE_AFTER_SEEK) {
				this.listener.onSeekDone((NexPlayer) null, this.seekTime);
				i = -1;
			} else if (this.seekType == SeekType.RESUME_AFTER_SEEK) {
				this.listener.onSeekDone((NexPlayer) null, this.seekTime);

				if (this.state == SeekState.SEEK) {
					this.state = SeekState.RESUME;
					this.player.play();
				}

				i = 0;
			} else {
				i = 1;
			}
		}

		return i;
	}

	public final boolean onSeekComplete() {
		VenusLog.debug(TAG, "onSeekComplete() : mSeekType : " + this.seekType);

		// Returns true only for PAUSE_AFTER_SEEK. A resume ticket reports success, starts playback
		// and waits for onResumeComplete.
		if (this.state == SeekState.SEEK) {
			if (this.seekType == SeekType.PAUSE_AFTER_SEEK) {
				this.listener.onSeekDone((NexPlayer) null, this.seekTime);

				release();

				return true;
			}

			if (this.seekType == SeekType.RESUME_AFTER_SEEK) {
				this.listener.onSeekDone((NexPlayer) null, this.seekTime);

				this.state = SeekState.RESUME;

				this.player.play();
			}
		}

		return false;
	}

	/**
	 * Finishes only a resume ticket whose playback was restarted.
	 */
	public final boolean onResumeComplete() {
		if ((this.state == SeekState.RESUME)
				&& (this.seekType == SeekType.RESUME_AFTER_SEEK)) {
			release();

			return true;
		}

		return false;
	}

	public final int getSeekTime() {
		return this.seekTime;
	}

	@Override
	public final String toString() {
		return "mSeekTime : " + this.seekTime + ", mSeekType : "
				+ this.seekType;
	}
}
