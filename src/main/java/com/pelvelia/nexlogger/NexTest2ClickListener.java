/*
 * Click handler for NexTest2 that, on each click, starts a new thread running
 * NexTest2ThreadRunnable and passes itself as that runnable's listener.
 */
package com.pelvelia.nexlogger;

import android.view.View;

final class NexTest2ClickListener implements View.OnClickListener {
	final NexTest2 activity;

	NexTest2ClickListener(NexTest2 instance) {
		activity = instance;
	}

	@Override
	public final void onClick(View v) {
		new Thread(new NexTest2ThreadRunnable(this)).start();
	}
}
