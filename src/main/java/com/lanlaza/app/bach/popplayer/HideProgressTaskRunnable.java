/*
 * Posted by PlayContentThread2 to hide the progress layout once autoplay is allowed again.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class HideProgressTaskRunnable implements Runnable {
	final PlayContentThread2 thread;

	HideProgressTaskRunnable(final PlayContentThread2 owner) {
		thread = owner;
	}

	@Override
	public final void run() {
		thread.owner.fragment.cloudProgressLayout.setVisibility(View.INVISIBLE);
	}
}
