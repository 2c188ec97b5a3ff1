/*
 * Shows the pressed or released image of the complicated VOD size button as it is touched. The
 * touch is left unconsumed so the button's click handling still runs.
 */
package com.lanlaza.app.bach.sdkapp;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class SizeButtonTouchListener2 implements View.OnTouchListener {
	final NexSDKSimplePlayer player;

	SizeButtonTouchListener2(NexSDKSimplePlayer player) {
		this.player = player;
	}

	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// Action 0 is ACTION_DOWN and 1 is ACTION_UP. Other actions change nothing.
		if (paramMotionEvent.getAction() == 0)
			this.player.screenChangeButtonComplicatedVod.setImageResource(R.drawable.size_sel);
		
		if (paramMotionEvent.getAction() == 1)
			this.player.screenChangeButtonComplicatedVod.setImageResource(R.drawable.size_on);
			
		return false;
	}
}
