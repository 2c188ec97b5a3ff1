/*
 * Posted by PlaySelectedThread on each wait pass to keep the progress layout visible.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class ShowProgressRunnable implements Runnable {
	final PlaySelectedThread thread;

	ShowProgressRunnable(final PlaySelectedThread owner) {
		thread = owner;
	}

	@Override
	public final void run() {
		thread.owner.fragment.cloudProgressLayout.setVisibility(View.VISIBLE);
	}
}
