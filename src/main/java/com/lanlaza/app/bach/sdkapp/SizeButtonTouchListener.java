/*
 * Switches the complicated-layout screen-change button between its pressed and normal images as a
 * touch goes down and up, returning false so the click still reaches the click listener.
 */
package com.lanlaza.app.bach.sdkapp;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class SizeButtonTouchListener implements View.OnTouchListener {
	final NexSDKSimplePlayer player;

	SizeButtonTouchListener(NexSDKSimplePlayer nexSDKSimplePlayer) {
		player = nexSDKSimplePlayer;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			player.screenChangeButtonComplicatedLive.setImageResource(R.drawable.size_sel);
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			player.screenChangeButtonComplicatedLive.setImageResource(R.drawable.size_on);
		}

		return false;
	}
}
