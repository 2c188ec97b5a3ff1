/*
 * Click handler that asks the activity's notice manager to start fetching each time the view is
 * clicked.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final MainActivity activity;

	ReloadClickListener(final MainActivity owner) {
		activity = owner;
	}

	@Override
	public final void onClick(View view) {
		activity.noticeManager.startFetch();
	}
}
