/*
 * Gives a touched view a light grey background on press and restores white on release or cancel.
 * Returning false leaves the event unconsumed, so the view's click still fires.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class NoticeTouchListener implements View.OnTouchListener
{
	final NoticeActivity		activity;

	NoticeTouchListener( NoticeActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) 
	{
		if( event.getAction() == MotionEvent.ACTION_DOWN )
		{
			view.setBackgroundColor( 0xffe5e5e5 );
		}
		else if( event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL )
		{
			view.setBackgroundColor( 0xffffffff );
		}
		return false;
	}
}
