/*
 * Runnable that NexTest2ClickListener runs on a background thread; its run body is empty.
 */
package com.pelvelia.nexlogger;

final class NexTest2ThreadRunnable implements Runnable {
	
	final NexTest2ClickListener listener;

	NexTest2ThreadRunnable(NexTest2ClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
	}

}
