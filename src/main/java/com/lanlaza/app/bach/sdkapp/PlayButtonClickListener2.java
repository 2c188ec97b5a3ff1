/*
 * Drives play, pause and first open from a button click, switching on the player's current state.
 * Each branch sets the player's playing flag, then the foreground client's stored state, then acts
 * on the player, and finally swaps the icon set. PAUSE resumes, PLAY pauses, and CLOSED opens and
 * starts playback. Any other state does nothing beyond the log line.
 */
package com.lanlaza.app.bach.sdkapp;

import android.view.View;

import com.lanlaza.app.logging.VenusLog;

final class PlayButtonClickListener2  implements View.OnClickListener {
	final NexSDKSimplePlayer player;

	PlayButtonClickListener2(NexSDKSimplePlayer player) {
		this.player = player;
	}

	public final void onClick(View paramView) {
		VenusLog.debug("NexSDKSimplePlayer",
				"mPlayButton is clicked : playerState : "
						+ this.player.player.getState());

		// The state is compared with the bach-package PlayerState, while the client is given this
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
			// The client's URL is opened first. Play then starts at the client's stored start time
			// and passes its content name.
			this.player.player.open(ClientManager.getInstance().getForegroundClient().getUrl());
			this.player.player.play(ClientManager.getInstance().getForegroundClient().getStartTime(), ClientManager.getInstance().getForegroundClient().getContentName());
			this.player.updatePauseIcons(false);
		}
	}
}
