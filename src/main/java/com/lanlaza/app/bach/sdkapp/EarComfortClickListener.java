/*
 * Toggles ear comfort for the foreground client on each click. Turning it off works in any headset
 * state; turning it on depends on the plug state the player keeps in seekCount.
 */
package com.lanlaza.app.bach.sdkapp;

import android.view.View;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.SoundEffect;

final class EarComfortClickListener implements View.OnClickListener {
	final NexSDKSimplePlayer player;

	EarComfortClickListener(NexSDKSimplePlayer nexSDKSimplePlayer) {
		player = nexSDKSimplePlayer;
	}

	@Override
	public final void onClick(View v) {
		// Requires a foreground client; getForegroundClient() is called again for each access.
		if (ClientManager.getInstance().getForegroundClient().isEarComfortEnabled()) {
			ClientManager.getInstance().getForegroundClient().setEarComfortEnabled(false);
			player.player.setSoundEffect(SoundEffect.NORMAL);
			player.earComfortButtonComplicatedLive.setImageResource(R.drawable.ear_on);
		} else if (player.seekCount == 0) {
			player.warningToast.cancel();
			player.warningToast.setText(player.getString(R.string.error_wear_earphone));
			player.warningToast.show();
		} else if (player.seekCount == 1 || player.seekCount == 2) {
			ClientManager.getInstance().getForegroundClient().setEarComfortEnabled(true);
			player.player.setSoundEffect(SoundEffect.EAR_COMFORT);
			player.earComfortButtonComplicatedLive.setImageResource(R.drawable.ear_sel);
		}
	}
}
