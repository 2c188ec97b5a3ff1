/*
 * Toggles the ear-comfort sound effect from the simple live layout's button. The foreground
 * client's flag decides the branch. When the flag is set, it is cleared and the player returns to
 * the normal effect. When it is clear, the player's seekCount chooses between a warning and
 * enabling the effect, and the button icon follows the new state.
 */
package com.lanlaza.app.bach.sdkapp;

import android.view.View;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.SoundEffect;

final class EarComfortClickListener2 implements View.OnClickListener {
	final NexSDKSimplePlayer player;

	EarComfortClickListener2(NexSDKSimplePlayer player) {
		this.player = player;
	}

	public final void onClick(View paramView) {
		if (ClientManager.getInstance().getForegroundClient().isEarComfortEnabled()) {
			ClientManager.getInstance().getForegroundClient().setEarComfortEnabled(false);
			this.player.player.setSoundEffect(SoundEffect.NORMAL);
			this.player.earComfortButtonSimpleLive.setImageResource(R.drawable.ear_on);
		} else if (this.player.seekCount == 0) {
			// Cancelling first hides a toast that is already showing before its text is replaced
			// and it is shown again.
			this.player.warningToast.cancel();
			this.player.warningToast
					.setText(this.player
							.getString(R.string.error_wear_earphone));
			this.player.warningToast.show();
		} else if ((this.player.seekCount == 1)
				|| (this.player.seekCount == 2)) {
			ClientManager.getInstance().getForegroundClient().setEarComfortEnabled(true);
			this.player.player.setSoundEffect(SoundEffect.EAR_COMFORT);
			this.player.earComfortButtonSimpleLive.setImageResource(R.drawable.ear_sel);
		}
	}
}
