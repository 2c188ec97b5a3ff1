/*
 * Gives the view-change button pressed feedback: its background changes on touch down and resets
 * on up or cancel. Returning false leaves the event unconsumed, so the click listener still fires.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class ViewChangeTouchListener2 implements View.OnTouchListener {
	
	final FavoriteFragment fragment;

	  ViewChangeTouchListener2(FavoriteFragment fragment) {
	    this.fragment = fragment;
	  }
	
   @Override
   public final boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.viewChangeButton.setBackgroundColor(0xffe5e5e5);
  		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
  			fragment.viewChangeButton.setBackgroundColor(0xffffffff);
  		}
		
		return false;
}

}
