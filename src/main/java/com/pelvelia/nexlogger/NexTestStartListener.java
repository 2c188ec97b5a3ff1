/*
 * Click handler that calls createLogger on the NexTest activity, starts NexTestStartRunnable on a
 * new thread, and then finishes the activity.
 */
package com.pelvelia.nexlogger;

import android.view.View;

final class NexTestStartListener implements View.OnClickListener {
	final NexTest activity;

	NexTestStartListener(NexTest instance) {
		activity = instance;
	}

	@Override
	public final void onClick(View v) {
		activity.createLogger();
		new Thread(new NexTestStartRunnable(this)).start();
       	// start() returns at once, so the background createLogger call may still be running when
       	// the activity finishes.
       	activity.finish();
	}
}
