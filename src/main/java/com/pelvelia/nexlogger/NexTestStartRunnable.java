/*
 * Runnable that calls createLogger on the start listener's NexTest activity from a background
 * thread and logs the returned int under that activity's logTag.
 */
package com.pelvelia.nexlogger;

import android.util.Log;

final class NexTestStartRunnable implements Runnable {
	final NexTestStartListener listener;

	NexTestStartRunnable(NexTestStartListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		int result = listener.activity.createLogger();
		Log.d(listener.activity.logTag, "result = " +  result);
	}
}
