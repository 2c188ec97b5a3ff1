/*
 * When run, makes the progress layout of the CloudPlayThread's parent visible.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class ShowViewRunnable implements Runnable {


	final CloudPlayThread owner;

	ShowViewRunnable(CloudPlayThread cloudPlayThread) {
		owner = cloudPlayThread;
	}

	@Override
	public final void run() {
		owner.parent.progressLayout.setVisibility(View.VISIBLE);
	}
}
