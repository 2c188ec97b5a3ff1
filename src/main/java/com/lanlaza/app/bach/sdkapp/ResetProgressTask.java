package com.lanlaza.app.bach.sdkapp;

/**
 * Ends the session, then resets the shown time and the seek bar to zero.
 */
final class ResetProgressTask implements Runnable {
	final NexSDKSimplePlayer player;

	ResetProgressTask(NexSDKSimplePlayer nexSDKSimplePlayer) {
		player = nexSDKSimplePlayer;
	}

	@Override
	public final void run() {
		player.player.onSessionEnd();
		player.currentTimeSimpleVod.setText(NexSDKSimplePlayer.access$7400(0));
		player.seekBarSimpleVod.setProgress(0);
		NexSDKSimplePlayer.access$7500(player, false);
	}
}
