/*
 * Shows the native-player warning string in the activity's shared toast; NativePlayThread posts
 * it, and it does nothing when no toast exists.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.R;

final class WarningShowRunnable implements Runnable {
	final NativePlayThread thread;

	WarningShowRunnable(NativePlayThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		if (thread.activity.toast != null) {
			thread.activity.toast.setText(thread.activity
					.getString(R.string.warning_native_player));
			thread.activity.toast.show();
		}
	}
}
