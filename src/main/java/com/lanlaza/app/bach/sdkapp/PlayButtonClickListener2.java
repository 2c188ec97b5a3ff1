package com.lanlaza.app.bach.sdkapp;

import android.view.View;

import com.lanlaza.app.bach.PlayerState;
import com.lanlaza.app.logging.VenusLog;

final class PlayButtonClickListener2  implements View.OnClickListener {
	final NexSDKSimplePlayer player;

	PlayButtonClickListener2(NexSDKSimplePlayer player) {
		this.player = player;
	}

	/**
	 * Acts on the player's current state: PAUSE resumes, PLAY pauses, CLOSED opens. Any other
	 * state does nothing.
	 */
	public final void onClick(View paramView) {
		VenusLog.debug("NexSDKSimplePlayer",
				"mPlayButton is clicked : playerState : "
						+ this.player.player.getState());

		if (this.player.player.getState() == PlayerState.PAUSE) {
			this.player.playing = true;
			// The client's play state is recorded before the player call, so it reflects the
			// request even while the player catches up.
			ClientManager.getInstance().getForegroundClient()
					.setPlayState(ClientPlayState.PLAY);
			this.player.player.resume();
			this.player.updatePlayIcon(false);
		} else if (this.player.player.getState() == PlayerState.PLAY) {
			this.player.playing = false;
			ClientManager.getInstance().getForegroundClient()
					.setPlayState(ClientPlayState.PAUSE);
			this.player.player.pause();
			this.player.updatePauseIcon(false);
		} else if (this.player.player.getState() == PlayerState.CLOSED) {
			this.player.playing = true;
			ClientManager.getInstance().getForegroundClient()
					.setPlayState(ClientPlayState.PLAY);
			// Settings must be applied before open so the new session starts with them.
			this.player.player.applySettings(ClientManager.getInstance()
					.getForegroundClient().getPlaybackSettings());
			// Playback starts at the client's stored start time.
			this.player.player.open(ClientManager.getInstance()
					.getForegroundClient().getContentUri(), ClientManager.getInstance()
					.getForegroundClient().getStartTime());
			this.player.updatePlayIcon(false);
		}
	}
}
