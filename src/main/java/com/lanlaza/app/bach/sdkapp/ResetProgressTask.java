/*
 * Closes the player, returns the simple-VOD time label and seek bar to zero, then shows the start
 * icons.
 */
package com.lanlaza.app.bach.sdkapp;

final class ResetProgressTask implements Runnable {
	final NexSDKSimplePlayer player;

	ResetProgressTask(NexSDKSimplePlayer nexSDKSimplePlayer) {
		player = nexSDKSimplePlayer;
	}

	@Override
	public final void run() {
		player.player.close();
		player.currentTimeSimpleVod.setText(NexSDKSimplePlayer.calcText(0));
		player.seekBarSimpleVod.setProgress(0);
		player.updateStartIcons(false);
	}
}
