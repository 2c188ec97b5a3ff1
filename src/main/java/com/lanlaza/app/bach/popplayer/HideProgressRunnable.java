/*
 * Posted by PlaySelectedThread to hide the progress layout once autoplay is allowed again.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class HideProgressRunnable implements Runnable {
	final PlaySelectedThread thread;

	HideProgressRunnable(final PlaySelectedThread owner) {
		thread = owner;
	}

	@Override
	public final void run() {
		thread.owner.fragment.cloudProgressLayout.setVisibility(View.INVISIBLE);
	}
}
