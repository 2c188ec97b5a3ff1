package com.lanlaza.app.bach.sdkapp;

import android.view.View;

import com.lanlaza.app.bach.PlayerState;

final class PlayToggleClickListener implements View.OnClickListener {
	final NexSDKSimplePlayer player;

	PlayToggleClickListener(NexSDKSimplePlayer player) {
		this.player = player;
	}

	/**
	 * Same state rule as the play buttons: PAUSE resumes, PLAY pauses, CLOSED applies settings and
	 * then opens, and any other state is ignored.
	 */
	public final void onClick(View paramView) {
		
			// The playing flag and the client play state are updated before the player call in
			// each branch.
			if (this.player.player.getState() == PlayerState.PAUSE) {
				this.player.playing = true;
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
				this.player.player.applySettings(ClientManager.getInstance()
						.getForegroundClient().getPlaybackSettings());
				this.player.player.open(ClientManager.getInstance()
						.getForegroundClient().getContentUri(), ClientManager
						.getInstance().getForegroundClient().getStartTime());
				this.player.updatePlayIcon(false);
			}
	}
}
