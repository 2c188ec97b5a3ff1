/*
 * Handles the cancel button of the bug-report dialog: clears its notification, then closes
 * NexBugReporter without sending.
 */
package com.pelvelia.nexlogger;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final NexBugReporter reporter;

	CancelClickListener(NexBugReporter reporter){
		this.reporter = reporter;
	}
	@Override
	public final void onClick(View v) {
		reporter.cancelNotification();
		reporter.finish();
	}

}
