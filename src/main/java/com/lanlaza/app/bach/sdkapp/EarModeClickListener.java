/*
 * Toggles the ear-comfort sound effect from the complicated VOD layout's button. The foreground
 * client's flag picks the branch. Clearing it restores the normal effect. When it is clear,
 * seekCount decides whether to show a warning or to enable the effect, and the button icon is
 * updated to match.
 */
package com.lanlaza.app.bach.sdkapp;

import android.view.View;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.SoundEffect;

final class EarModeClickListener implements View.OnClickListener {
	final NexSDKSimplePlayer player;

	EarModeClickListener(NexSDKSimplePlayer player) {
		this.player = player;
	}

	public final void onClick(View paramView) {
		if (ClientManager.getInstance().getForegroundClient().isEarComfortEnabled()) {
			ClientManager.getInstance().getForegroundClient().setEarComfortEnabled(false);
			this.player.player.setSoundEffect(SoundEffect.NORMAL);
			this.player.earComfortButtonComplicatedVod
					.setImageResource(R.drawable.ear_on);
		} else if (this.player.seekCount == 0) {
			// Cancelling hides any toast already shown before the same toast is reused with new
			// text.
			this.player.warningToast.cancel();
			this.player.warningToast
					.setText(this.player
							.getString(R.string.error_wear_earphone));
			this.player.warningToast.show();
		} else if ((this.player.seekCount == 1)
				|| (this.player.seekCount == 2)) {
			ClientManager.getInstance().getForegroundClient().setEarComfortEnabled(true);
			this.player.player.setSoundEffect(SoundEffect.EAR_COMFORT);
			this.player.earComfortButtonComplicatedVod
					.setImageResource(R.drawable.ear_sel);
		}
	}
}
