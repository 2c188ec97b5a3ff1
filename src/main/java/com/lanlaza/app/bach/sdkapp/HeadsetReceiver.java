/*
 * Handles headset plug broadcasts. It stores the plug state on the player, turns ear comfort off
 * with a warning when the headset goes away while the effect is on, and pauses playback on an
 * unplug.
 */
package com.lanlaza.app.bach.sdkapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lanlaza.app.bach.R;

final class HeadsetReceiver extends BroadcastReceiver {
	final NexSDKSimplePlayer player;

	HeadsetReceiver(NexSDKSimplePlayer nexSDKSimplePlayer) {
		player = nexSDKSimplePlayer;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if ("android.intent.action.HEADSET_PLUG".equals(action)) {
			// The standard HEADSET_PLUG extra "state" is 0 when unplugged and 1 when plugged.
			player.seekCount = intent.getExtras().getInt("state");
			if (ClientManager.getInstance().getForegroundClient().isEarComfortEnabled() && player.seekCount == 0) {
				player.warningToast.cancel();
				player.warningToast.setText(player.getString(R.string.error_headset_disconnected));
				player.warningToast.show();
				player.disableEarComfort();
			}

			// Pause when the headset has just been unplugged
			if (player.retryCount != 0 && player.seekCount == 0) {
				player.updateStartIcons(false);
				player.playing = false;
				player.player.pause();
			}

			// retryCount keeps the previous state, so the pause above fires only on a change from
			// non-zero to 0; a repeated broadcast with state 0 does not pause again.
			player.retryCount = player.seekCount;
		}
	}

	@Override
	public final IBinder peekService(Context context, Intent intent) {
		return super.peekService(context, intent);
	}
}
