/*
 * Posted by PlayContentThread2 on each wait pass to keep the progress layout visible.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class ShowProgressTaskRunnable implements Runnable {
	final PlayContentThread2 thread;

	ShowProgressTaskRunnable(final PlayContentThread2 owner) {
		thread = owner;
	}

	@Override
	public final void run() {
		thread.owner.fragment.cloudProgressLayout.setVisibility(View.VISIBLE);
	}
}
