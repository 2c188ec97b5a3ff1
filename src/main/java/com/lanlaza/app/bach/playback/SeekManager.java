/*
 * Runs seek requests for one player one at a time. addTicket starts a ticket at once when the
 * manager is idle and otherwise stacks it. The player callbacks onPauseComplete, onSeekComplete
 * and onResumeComplete move the current ticket through its steps. When a ticket finishes, the
 * newest waiting ticket becomes current and all older ones are dropped, so a burst of seeks ends
 * at the latest target.
 */
package com.lanlaza.app.bach.playback;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.logging.VenusLog;

import java.util.Stack;

public final class SeekManager {
	private final String TAG = "NexSeekManager";

	private SeekTicket currentTicket;

	private com.lanlaza.app.bach.playback.SeekTicket lastTicket;

	private BasePlayer player;
	/**
	 * Waiting tickets, with the newest request on top.
	 */
	private Stack ticketBasket;

	public SeekManager(BasePlayer aPlayer) {
		this.player = aPlayer;
		this.ticketBasket = new Stack();
	}

	/**
	 * After this call ticketBasket is null, so every other method that touches it would throw; the
	 * manager cannot be reused.
	 */
	public final void release() {
		this.currentTicket = null;
		this.lastTicket = null;
		if (this.ticketBasket != null) {
			for (int i = 0; i < this.ticketBasket.size(); i++) {
				((SeekTicket) this.ticketBasket.get(i)).release();
			}
			this.ticketBasket.clear();
		}
		this.ticketBasket = null;
		this.player = null;
	}

	public final void addTicket(SeekTicket aNewTicket) {
		VenusLog.debug(TAG, "addSeekTicket() : " + aNewTicket.toString());

		// A request for the same time as the running ticket is ignored. Waiting tickets are not
		// compared.
		if (this.currentTicket != null) {
			if (currentTicket.getSeekTime() != aNewTicket.getSeekTime()) {
				this.ticketBasket.push(aNewTicket);
			}
		} else {
			this.ticketBasket.push(aNewTicket);
		}

		VenusLog.debug(TAG, "mSeekTicketBasket.size() : " + ticketBasket.size()
				+ ", mCurrentTicket : " + currentTicket);

		// Starts a ticket only when nothing is running and exactly one ticket waits. It leaves the
		// stack and asks the player to pause; the seek follows in onPauseComplete.
		if (this.ticketBasket.size() == 1 && this.currentTicket == null) {
			this.currentTicket = (SeekTicket) this.ticketBasket.pop();
			this.currentTicket.requestPause();
		}
	}

	public final void onPauseComplete() {
		VenusLog.debug(TAG, "onPauseComplete() : mCurrentTicket : "
				+ currentTicket + ", mSeekTicketBasket.size() : "
				+ ticketBasket.size());

		if (this.currentTicket != null)
			switch (this.currentTicket.performSeek()) {
			case 1:
			case 0:
			default:
				break;
			case -1:
				VenusLog.debug(TAG, "mCurrentTicket : " + currentTicket
						+ ", mLastTicket : " + lastTicket);
				if (currentTicket == lastTicket) {
					this.player.pause();
				}
				this.currentTicket.release();
				this.currentTicket = null;

				// Example: with tickets for 10, 20 and 30 waiting, 30 is popped and 10 and 20 are
				// discarded.
				if (this.ticketBasket.size() == 1) {
					this.currentTicket = (SeekTicket) this.ticketBasket.pop();
				} else if (this.ticketBasket.size() > 1) {
					this.currentTicket = (SeekTicket) this.ticketBasket.pop();

					this.ticketBasket.removeAllElements();
				}
				// The next ticket starts with a pause, and its seek runs in the following
				// onPauseComplete.
				if (this.currentTicket != null)
					this.currentTicket.requestPause();
			}
	}

	/**
	 * Only a PAUSE_AFTER_SEEK ticket finishes here. A RESUME_AFTER_SEEK ticket starts playback and
	 * finishes in onResumeComplete.
	 */
	public final void onSeekComplete() {
		VenusLog.debug(TAG, "onSeekComplete() : mCurrentTicket : "
				+ currentTicket + ", mSeekTicketBasket.size() : "
				+ ticketBasket.size());

		// onSeekComplete returns true only when the ticket has finished.
		if ((this.currentTicket != null)
				&& (this.currentTicket.onSeekComplete())) {
			VenusLog.debug(TAG, "mCurrentTicket : " + currentTicket
					+ ", mLastTicket : " + lastTicket);
			if (currentTicket == lastTicket) {
				this.player.pause();
			}

			this.currentTicket.release();
			this.currentTicket = null;

			if (this.ticketBasket.size() == 1) {
				this.currentTicket = (SeekTicket) this.ticketBasket.pop();
			} else if (this.ticketBasket.size() > 1) {
				this.currentTicket = (SeekTicket) this.ticketBasket.pop();

				this.ticketBasket.removeAllElements();
			}
			if (this.currentTicket != null)
				this.currentTicket.requestPause();
		}
	}

	public final void onResumeComplete() {
		VenusLog.debug(TAG, "onResumeComplete() : mCurrentTicket : "
				+ currentTicket + ", mSeekTicketBasket.size() : "
				+ ticketBasket.size());

		if ((this.currentTicket != null)
				&& (this.currentTicket.onResumeComplete())) {
			VenusLog.debug(TAG, "mCurrentTicket : " + currentTicket
					+ ", mLastTicket : " + lastTicket);
			if (currentTicket == lastTicket) {
				this.player.pause();
			}

			this.currentTicket.release();
			this.currentTicket = null;

			if (this.ticketBasket.size() == 1) {
				this.currentTicket = (SeekTicket) this.ticketBasket.pop();
			} else if (this.ticketBasket.size() > 1) {
				this.currentTicket = (SeekTicket) this.ticketBasket.pop();

				this.ticketBasket.removeAllElements();
			}
			if (this.currentTicket != null)
				this.currentTicket.requestPause();
		}
	}

	/**
	 * Unlike release, this keeps the player and the stack, so new tickets can be added afterwards.
	 */
	public final void clear() {
		VenusLog.debug(TAG, "clear() is called");
		for (int i = 0; i < this.ticketBasket.size(); i++) {
			((SeekTicket) this.ticketBasket.get(i)).release();
		}
		this.ticketBasket.clear();

		this.currentTicket = null;
	}

	/**
	 * True from a ticket's pause request until it finishes with no other ticket waiting.
	 */
	public final boolean isSeeking() {
		return this.currentTicket != null;
	}

	@Override
	public final String toString() {
		return new String("NexSeekManager size : " + this.ticketBasket.size()
				+ ", seeking : " + this.isSeeking());
	}

}
