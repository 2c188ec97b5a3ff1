/*
 * Click handler that finishes the NexTest activity it was built with, which closes that screen.
 */
package com.pelvelia.nexlogger;

import android.view.View;

final class NexTestCloseListener implements View.OnClickListener {
	final NexTest activity;

	NexTestCloseListener(NexTest instance) {
		activity = instance;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
