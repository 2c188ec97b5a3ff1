/*
 * Touch listener that returns true for every event, so the view it is attached to swallows all
 * touches instead of passing them on.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener
{
	final FavoriteFragment owner;
	
	ConsumeTouchListener(FavoriteFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		// Consume all touch events
		return true;
	}
}
