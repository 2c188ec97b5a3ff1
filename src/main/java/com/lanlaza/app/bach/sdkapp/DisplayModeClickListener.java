/*
 * Sends the same fixed display-change action broadcast through the player on every click,
 * whichever view was clicked.
 */
package com.lanlaza.app.bach.sdkapp;

import android.view.View;

final class DisplayModeClickListener implements View.OnClickListener {
	final NexSDKSimplePlayer player;

	DisplayModeClickListener(NexSDKSimplePlayer player) {
		this.player = player;
	}

	public final void onClick(View paramView) {
		this.player.sendActionBroadcast(
				"com.lanlaza.sdkapp.intent.action.ON_DISPLAY_CHANGE_BUTTON_CLICKED");
	}
}
