/*
 * Turns each click on the attached view into a broadcast of one fixed display-change action, sent
 * through the player.
 */
package com.lanlaza.app.bach.sdkapp;

import android.view.View;

final class DisplayChangeClickListener2  implements View.OnClickListener {
	final NexSDKSimplePlayer player;

	DisplayChangeClickListener2(NexSDKSimplePlayer player) {
		this.player = player;
	}

	public final void onClick(View paramView) {
		this.player.sendActionBroadcast("com.lanlaza.sdkapp.intent.action.ON_DISPLAY_CHANGE_BUTTON_CLICKED");
    }
}
