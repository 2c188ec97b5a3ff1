package com.lanlaza.app.bach.sdkapp;

import android.view.View;

import com.lanlaza.app.bach.PlayerState;
import com.lanlaza.app.logging.VenusLog;

final class PlayerButtonClickListener  implements View.OnClickListener {
	final NexSDKSimplePlayer player;

	PlayerButtonClickListener(NexSDKSimplePlayer player) {
		this.player = player;
	}

	/**
	 * PAUSE resumes, PLAY pauses, and CLOSED applies settings before opening at the client's start
	 * time. Any other state does nothing.
	 */
	public final void onClick(View view) {
		VenusLog.debug("NexSDKSimplePlayer",
				"mPlayButton is clicked : playerState : "
						+ player.player.getState());

		if (player.player.getState() == PlayerState.PAUSE) {
			player.playing = true;
			// The client state is set before the player call.
			ClientManager.getInstance().getForegroundClient()
					.setPlayState(ClientPlayState.PLAY);
			player.player.resume();
			player.updatePlayIcon(false);
		} else if (player.player.getState() == PlayerState.PLAY) {
			player.playing = false;
			ClientManager.getInstance().getForegroundClient()
					.setPlayState(ClientPlayState.PAUSE);
			player.player.pause();
			player.updatePauseIcon(false);
		} else if (player.player.getState() == PlayerState.CLOSED) {
			player.playing = true;
			ClientManager.getInstance().getForegroundClient().setPlayState(ClientPlayState.PLAY);
			player.player.applySettings(ClientManager.getInstance()
					.getForegroundClient().getPlaybackSettings());
			player.player.open(ClientManager.getInstance()
					.getForegroundClient().getContentUri(), ClientManager
					.getInstance().getForegroundClient().getStartTime());
			player.updatePlayIcon(false);
		}
	}
	
}
