/*
 * Click handler for a display-change button; it passes the same action string as
 * DisplayChangeClickListener.
 */
package com.lanlaza.app.bach.sdkapp;

import android.view.View;

/**
 * Forwards the click to player.sendActionBroadcast with the display-change action.
 */
final class DisplayChangeButtonListener implements View.OnClickListener {
	final NexSDKSimplePlayer player;

	DisplayChangeButtonListener(NexSDKSimplePlayer nexSDKSimplePlayer) {
		player = nexSDKSimplePlayer;
	}

	@Override
	public final void onClick(View v) {
		player.sendActionBroadcast("com.lanlaza.sdkapp.intent.action.ON_DISPLAY_CHANGE_BUTTON_CLICKED");
	}
}
