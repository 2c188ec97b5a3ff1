/*
 * Switches the simple-layout screen-change button between its pressed and normal images as a touch
 * goes down and up; returning false leaves the event unconsumed so click handling still runs.
 */
package com.lanlaza.app.bach.sdkapp;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class DisplayButtonTouchListener implements View.OnTouchListener {
	final NexSDKSimplePlayer player;

	DisplayButtonTouchListener(NexSDKSimplePlayer nexSDKSimplePlayer) {
		player = nexSDKSimplePlayer;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			player.screenChangeButtonSimpleLive.setImageResource(R.drawable.size_sel);
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			player.screenChangeButtonSimpleLive.setImageResource(R.drawable.size_on);
		}

		return false;
	}
}
