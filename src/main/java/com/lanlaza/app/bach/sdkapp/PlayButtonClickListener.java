/*
 * Drives the player from the play/pause button. It reads the player's state, moves the player to
 * the next state, mirrors that state on the foreground client and in the shared playing flag, and
 * swaps the button icons.
 */
package com.lanlaza.app.bach.sdkapp;

import android.view.View;


import com.lanlaza.app.logging.VenusLog;

final class PlayButtonClickListener implements View.OnClickListener {
	final NexSDKSimplePlayer player;

	PlayButtonClickListener(NexSDKSimplePlayer nexSDKSimplePlayer) {
		player = nexSDKSimplePlayer;
	}

	@Override
	public final void onClick(View view) {
		VenusLog.debug("NexSDKSimplePlayer", "mPlayButton is clicked : playerState : " + player.player.getState());
		// The player reports com.lanlaza.app.bach.PlayerState while the client record uses this
		// package's PlayerState, hence the fully qualified names.
		if (player.player.getState() == com.lanlaza.app.bach.PlayerState.PAUSE) {
			player.playing = true;
			ClientManager.getInstance().getForegroundClient().setPlayerState(com.lanlaza.app.bach.sdkapp.PlayerState.PLAY);
			player.player.play();
			player.updatePauseIcons(false);
		} else if (player.player.getState() == com.lanlaza.app.bach.PlayerState.PLAY) {
			player.playing = false;
			ClientManager.getInstance().getForegroundClient().setPlayerState(com.lanlaza.app.bach.sdkapp.PlayerState.PAUSE);
			player.player.pause();
			player.updateStartIcons(false);
		} else if (player.player.getState() == com.lanlaza.app.bach.PlayerState.CLOSED) {
			player.playing = true;
			ClientManager.getInstance().getForegroundClient().setPlayerState(com.lanlaza.app.bach.sdkapp.PlayerState.PLAY);
			player.player.open((ClientManager.getInstance().getForegroundClient()).getUrl());
			player.player.play((ClientManager.getInstance().getForegroundClient()).getStartTime(), (ClientManager.getInstance().getForegroundClient()).getContentName());
			player.updatePauseIcons(false);
		}
	}
}
