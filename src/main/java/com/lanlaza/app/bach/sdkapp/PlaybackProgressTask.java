/*
 * Refreshes the progress widgets of the layout the player shows, chosen by uiType ("simple" or
 * "complicated") and mediaType ("vod" or "live"), from the player's currentTime and durationTime.
 */
package com.lanlaza.app.bach.sdkapp;

final class PlaybackProgressTask implements Runnable {
	final NexSDKSimplePlayer player;

	PlaybackProgressTask(NexSDKSimplePlayer player) {
		this.player = player;
	}

	@Override
	public final void run() {
		// Both strings are compared ignoring case; any other value leaves every widget unchanged,
		// and a null uiType or mediaType throws.
		if (this.player.uiType.equalsIgnoreCase("simple")) {
			if (this.player.mediaType.equalsIgnoreCase("vod")) {
				// The seek bar range is reset to the duration on every run, so a changed duration
				// is picked up; the secondary progress shows the buffered position.
				this.player.seekBarSimpleVod.setMax(this.player.durationTime);
				this.player.seekBarSimpleVod.setProgress(this.player.currentTime);
				this.player.seekBarSimpleVod.setSecondaryProgress(this.player.player.getBufferedPosition());
				this.player.currentTimeSimpleVod.setText(NexSDKSimplePlayer.calcText(this.player.currentTime));
				this.player.totalTimeSimpleVod.setText(NexSDKSimplePlayer.calcText(this.player.durationTime));
			} else if (this.player.mediaType.equalsIgnoreCase("live")) {
				this.player.currentTimeSimpleLive.setText(NexSDKSimplePlayer.calcText(this.player.currentTime));
			}
		} else if (this.player.uiType.equalsIgnoreCase("complicated")) {
			if (this.player.mediaType.equalsIgnoreCase("vod")) {
				this.player.seekBarComplicatedVod.setMax(this.player.durationTime);
				this.player.seekBarComplicatedVod.setProgress(this.player.currentTime);
				this.player.seekBarComplicatedVod.setSecondaryProgress(this.player.player.getBufferedPosition());
				this.player.currentTimeComplicatedVod.setText(NexSDKSimplePlayer.calcText(this.player.currentTime));
				this.player.totalTimeComplicatedVod.setText(NexSDKSimplePlayer.calcText(this.player.durationTime));
			} else if (this.player.mediaType.equalsIgnoreCase("live")) {
				this.player.currentTimeComplicatedLive.setText(NexSDKSimplePlayer.calcText(this.player.currentTime));
			}
		}
	}
}
