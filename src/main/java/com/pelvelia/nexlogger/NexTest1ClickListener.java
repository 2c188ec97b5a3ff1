/*
 * Click handler that keeps a reference to its NexTest1 activity; its onClick does nothing.
 */
package com.pelvelia.nexlogger;

import android.view.View;

final class NexTest1ClickListener implements View.OnClickListener {
	final NexTest1 activity;

	NexTest1ClickListener(NexTest1 instance) {
		activity = instance;
	}

	@Override
	public final void onClick(View v) {
	}
}
