/*
 * Gives the send button a pressed look by swapping its background between two drawables, resolved
 * by name via NexBugReporter.getResourceId, on touch down and touch up.
 */
package com.pelvelia.nexlogger;

import android.view.MotionEvent;
import android.view.View;

final class SendTouchListener implements View.OnTouchListener {

	final NexBugReporter reporter;

	SendTouchListener(NexBugReporter reporter){
		this.reporter = reporter;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			reporter.sendButton.setBackgroundResource(NexBugReporter.getResourceId(reporter.getPackageName(),"drawable","logger_button_down"));
		}

		if(event.getAction() == MotionEvent.ACTION_UP){				    		
			reporter.sendButton.setBackgroundResource(NexBugReporter.getResourceId(reporter.getPackageName(),"drawable","logger_button"));
		}
		// False keeps the event unconsumed, so SendClickListener still receives the click.
		return false;
	}
}
