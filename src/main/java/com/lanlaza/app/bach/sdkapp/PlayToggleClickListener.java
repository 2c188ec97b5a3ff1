/*
 * Toggles playback on click, using the player's state as the switch. Each branch updates the
 * player's playing flag, the foreground client's stored state, the player, and then the icons, in
 * that order. PAUSE resumes, PLAY pauses, and CLOSED opens the client's URL and plays it. Other
 * states are ignored.
 */
package com.lanlaza.app.bach.sdkapp;

import android.view.View;


final class PlayToggleClickListener implements View.OnClickListener {
	final NexSDKSimplePlayer player;

	PlayToggleClickListener(NexSDKSimplePlayer player) {
		this.player = player;
	}

	public final void onClick(View paramView) {
		
			// The state comes from the bach-package PlayerState, while the client is given this
			// package's PlayerState.
			if (this.player.player.getState() == com.lanlaza.app.bach.PlayerState.PAUSE) {
				this.player.playing = true;
				ClientManager.getInstance().getForegroundClient()
						.setPlayerState(PlayerState.PLAY);
				this.player.player.play();
				this.player.updatePauseIcons(false);
			} else if (this.player.player.getState() == com.lanlaza.app.bach.PlayerState.PLAY) {
				this.player.playing = false;
				ClientManager.getInstance().getForegroundClient()
						.setPlayerState(PlayerState.PAUSE);
				this.player.player.pause();
				this.player.updateStartIcons(false);
			} else if (this.player.player.getState() == com.lanlaza.app.bach.PlayerState.CLOSED) {
				this.player.playing = true;
				ClientManager.getInstance().getForegroundClient()
						.setPlayerState(PlayerState.PLAY);
				// Open comes before play, which starts at the client's stored start time with its
				// content name.
				this.player.player.open(ClientManager.getInstance().getForegroundClient().getUrl());
				this.player.player.play(ClientManager.getInstance().getForegroundClient().getStartTime(), ClientManager.getInstance().getForegroundClient().getContentName());
				this.player.updatePauseIcons(false);
			}
	}
}
