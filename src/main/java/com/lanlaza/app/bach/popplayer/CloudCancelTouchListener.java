/*
 * Tints the cloud fragment's cancel button text while it is pressed: gray on down, black again on
 * release or cancel. Returning false leaves the event for the button's own click handling.
 */
package com.lanlaza.app.bach.popplayer;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

final class CloudCancelTouchListener implements View.OnTouchListener {
	final CloudFragment target;

    CloudCancelTouchListener(CloudFragment target) {
		this.target = target;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
        	target.cancelButton.setTextColor(0xFF808080);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
        	target.cancelButton.setTextColor(Color.BLACK);
        }
        return false;
    }
}
