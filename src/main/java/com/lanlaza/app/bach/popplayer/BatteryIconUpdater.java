/*
 * Picks one of four battery icons for a 0 to 100 charge percentage and sets it on the activity's
 * battery image, skipping the update when that view is null.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.R;

final class BatteryIconUpdater implements Runnable {
	private final float level;

	final BatteryReceiver receiver;

	BatteryIconUpdater(BatteryReceiver receiver, float level) {
		this.receiver = receiver;
		this.level = level;
	}

	@Override
	public void run() {
		if (null != receiver.activity.batteryImage) {
			// Bands are [0,25), [25,50) and [50,75); anything else, including negatives, NaN or
			// infinity, shows the full icon, so 30.0 shows the half icon.
			if (level >= 0 && level < 25) {
				receiver.activity.batteryImage
						.setImageResource(R.drawable.battery_one_forth);
			} else if (level >= 25 && level < 50) {
				receiver.activity.batteryImage
						.setImageResource(R.drawable.battery_half);
			} else if (level >= 50 && level < 75) {
				receiver.activity.batteryImage
						.setImageResource(R.drawable.battery_three_forth);
			} else {
				receiver.activity.batteryImage
						.setImageResource(R.drawable.battery_full);
			}
		}
	}
}
