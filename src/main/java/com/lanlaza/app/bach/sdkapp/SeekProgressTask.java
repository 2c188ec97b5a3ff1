/*
 * Updates the same progress widgets as PlaybackProgressTask, but shows the position given at
 * construction rather than the player's currentTime, so the caller decides which position is
 * displayed.
 */
package com.lanlaza.app.bach.sdkapp;

final class SeekProgressTask implements Runnable {
	final NexSDKSimplePlayer player;
	private final int position;

	SeekProgressTask(NexSDKSimplePlayer player, int position) {
		this.player = player;
		this.position = position;
	}

	@Override
	public final void run() {
		// Same uiType and mediaType dispatch as PlaybackProgressTask; unknown values update
		// nothing.
		if (this.player.uiType.equalsIgnoreCase("simple")) {
			if (this.player.mediaType.equalsIgnoreCase("vod")) {
				this.player.seekBarSimpleVod.setMax(this.player.durationTime);
				// Max is set before progress, so a position above the old max is not clamped; with
				// an old max of 0, a position of 5000 would otherwise show as 0.
				this.player.seekBarSimpleVod.setProgress(this.position);
				this.player.seekBarSimpleVod.setSecondaryProgress(this.player.player.getBufferedPosition());
				this.player.currentTimeSimpleVod.setText(NexSDKSimplePlayer.calcText(this.position));
				this.player.totalTimeSimpleVod.setText(NexSDKSimplePlayer.calcText(this.player.durationTime));
			} else if (this.player.mediaType.equalsIgnoreCase("live")) {
				// For live content, only the elapsed-time text takes the position.
				this.player.currentTimeSimpleLive.setText(NexSDKSimplePlayer.calcText(this.position));
			}
		} else if (this.player.uiType.equalsIgnoreCase("complicated")) {
			if (this.player.mediaType.equalsIgnoreCase("vod")) {
				this.player.seekBarComplicatedVod.setMax(this.player.durationTime);
				this.player.seekBarComplicatedVod.setProgress(this.position);
				this.player.seekBarComplicatedVod.setSecondaryProgress(this.player.player.getBufferedPosition());
				this.player.currentTimeComplicatedVod.setText(NexSDKSimplePlayer.calcText(this.position));
				this.player.totalTimeComplicatedVod.setText(NexSDKSimplePlayer.calcText(this.player.durationTime));
			} else if (this.player.mediaType.equalsIgnoreCase("live")) {
				this.player.currentTimeComplicatedLive.setText(NexSDKSimplePlayer.calcText(this.position));
			}
		}
	}
}
