/*
 * Registration listener whose three callbacks only write a debug line under the MainActivity tag.
 * Result codes, messages, URLs and errors are ignored and nothing is stored, so no activity state
 * changes.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.app.registration.RegisterListener;
import com.lanlaza.app.registration.ResultCode;

final class MainActivityCallback implements RegisterListener {
	final MainActivity activity;

	MainActivityCallback(final MainActivity owner) {
		activity = owner;
	}

	@Override
	public final void onResult(int result_code) {
		VenusLog.debug("MainActivity", "onAppRegistered");
	}

	@Override
	public final void onMessage(int requestID, String title, String message, String url) {
		VenusLog.debug("MainActivity", "onAppUpdateAvailable");
	}

	@Override
	public final void onError(ResultCode result, String request_id) {
		VenusLog.debug("MainActivity", "onTraceLogError");
	}
}
