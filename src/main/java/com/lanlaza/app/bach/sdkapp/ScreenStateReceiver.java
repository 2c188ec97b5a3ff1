/*
 * Tracks screen-off, screen-on and unlock broadcasts in the player's resumePending flag and
 * resumes playback when the user unlocks.
 */
package com.lanlaza.app.bach.sdkapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lanlaza.app.logging.VenusLog;

final class ScreenStateReceiver extends BroadcastReceiver {
	final NexSDKSimplePlayer player;

	ScreenStateReceiver(NexSDKSimplePlayer nexSDKSimplePlayer) {
		this.player = nexSDKSimplePlayer;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("android.intent.action.SCREEN_OFF".equals(action)) {
			VenusLog.debug("NexSDKSimplePlayer", "Screen Off ");
			// resumePending stays true only from SCREEN_OFF until the next SCREEN_ON or
			// USER_PRESENT.
			this.player.resumePending = true;
		}

		if ("android.intent.action.SCREEN_ON".equals(action)) {
			VenusLog.debug("NexSDKSimplePlayer", "Screen On  ");
			this.player.resumePending = false;
		}

		if ("android.intent.action.USER_PRESENT".equals(action)) {
			VenusLog.debug("NexSDKSimplePlayer", "User Present ");
			this.player.resumePending = false;
			// Resumes on unlock unless the user paused this client with the play button; a client
			// in NONE or PLAY goes through resumeIfPaused.
			if (ClientManager.getInstance().getForegroundClient().getPlayerState() != PlayerState.PAUSE) {
				this.player.resumeIfPaused();
			}
		}

	}

	@Override
	public final IBinder peekService(Context context, Intent intent) {
		return super.peekService(context, intent);
	}
}
