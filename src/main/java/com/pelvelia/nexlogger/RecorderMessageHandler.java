/*
 * Handler behind the recorder's replyMessenger, which receives what the service sends back; codes
 * 1 to 3 are accepted and ignored, and any other code goes to the base Handler.
 */
package com.pelvelia.nexlogger;

import android.os.Handler;
import android.os.Message;

final class RecorderMessageHandler extends Handler {
	private final NexLogRecorder recorder;

	RecorderMessageHandler(NexLogRecorder instance) {
		recorder = instance;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
			case 1: // register client

				break;
			case 2: // unregister client

				break;
			case 3: // show notification
	
				break;
			default:
				super.handleMessage(msg);
		}
	}
}
