/*
 * Turns a battery broadcast's level and scale into a percentage and posts the icon change to the
 * activity handler, so the view is touched on the handler's thread.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver {
	final PlayerActivity activity;

	BatteryReceiver(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra("level", 0);
		int scale = intent.getIntExtra("scale", 0);

		// Float division: level 40 and scale 80 give 50.0, and a scale of 0 gives NaN or infinity
		// instead of throwing.
		float floatLevel = ((float) level / scale) * 100;

		activity.handler.post(new BatteryIconUpdater(this, floatLevel));
	}
}
