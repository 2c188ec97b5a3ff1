/*
 * Gives the fragment's okay button pressed feedback: its text turns grey on press and back to
 * black on release or cancel.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class TextColorTouchListener implements View.OnTouchListener
{
	final FavoriteFragment owner;
	
	TextColorTouchListener(FavoriteFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		// On button press
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			owner.okayButton.setTextColor(0xFF808080);
		}
		
		// Again to normal on release
		else if (event.getAction() == MotionEvent.ACTION_UP ||
				event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			owner.okayButton.setTextColor(0xFF000000);
		}
		
		// Returning false leaves the event unconsumed, so the button's own click handling still
		// runs.
		return false;
	}
}
