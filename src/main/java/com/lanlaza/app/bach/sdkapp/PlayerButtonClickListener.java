/*
 * Logs the player's state on each click and then toggles playback from it. PAUSE resumes, PLAY
 * pauses, and CLOSED opens the client's URL and plays from its start time. In each case the
 * playing flag, the client's stored state, the player and the icon set are updated in that order.
 * Any other state only produces the log line.
 */
package com.lanlaza.app.bach.sdkapp;

import android.view.View;

import com.lanlaza.app.logging.VenusLog;

final class PlayerButtonClickListener  implements View.OnClickListener {
	final NexSDKSimplePlayer player;

	PlayerButtonClickListener(NexSDKSimplePlayer player) {
		this.player = player;
	}

	public final void onClick(View view) {
		VenusLog.debug("NexSDKSimplePlayer",
				"mPlayButton is clicked : playerState : "
						+ player.player.getState());

		// The bach-package PlayerState is read from the player, while the client receives this
		// package's PlayerState.
		if (player.player.getState() == com.lanlaza.app.bach.PlayerState.PAUSE) {
			player.playing = true;
			ClientManager.getInstance().getForegroundClient()
					.setPlayerState(PlayerState.PLAY);
			player.player.play();
			player.updatePauseIcons(false);
		} else if (player.player.getState() == com.lanlaza.app.bach.PlayerState.PLAY) {
			player.playing = false;
			ClientManager.getInstance().getForegroundClient()
					.setPlayerState(PlayerState.PAUSE);
			player.player.pause();
			player.updateStartIcons(false);
		} else if (player.player.getState() == com.lanlaza.app.bach.PlayerState.CLOSED) {
			player.playing = true;
			ClientManager.getInstance().getForegroundClient().setPlayerState(PlayerState.PLAY);
			// The URL is opened before play, which gets the client's start time and content name.
			player.player.open(ClientManager.getInstance().getForegroundClient().getUrl());
			player.player.play(ClientManager.getInstance().getForegroundClient().getStartTime(), ClientManager.getInstance().getForegroundClient().getContentName());
			player.updatePauseIcons(false);
		}
	}
	
}
