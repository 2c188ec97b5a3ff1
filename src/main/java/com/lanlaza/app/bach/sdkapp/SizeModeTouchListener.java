/*
 * Swaps the simple VOD size button between its pressed and released images during a touch, without
 * changing playback. The event is not consumed, so the button's click listener still fires.
 */
package com.lanlaza.app.bach.sdkapp;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class SizeModeTouchListener implements View.OnTouchListener {
	final NexSDKSimplePlayer player;

	SizeModeTouchListener(NexSDKSimplePlayer player) {
		this.player = player;
	}

	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Moves and cancels keep the current image.
        if (paramMotionEvent.getAction() == 0)
        	this.player.screenChangeButtonSimpleVod.setImageResource(
                    R.drawable.size_sel);
        
        if (paramMotionEvent.getAction() == 1)
        	this.player.screenChangeButtonSimpleVod.setImageResource(
                    R.drawable.size_on);
        
        return false;
		
	}
}
