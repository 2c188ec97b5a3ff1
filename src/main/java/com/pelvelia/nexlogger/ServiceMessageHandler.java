/*
 * Dispatches the messages that clients such as NexLogRecorder send to NexLogService. Code 1
 * registers a client: it stores the client's log file, recipient and package in the service and
 * adds the client's reply Messenger to logBuffer. Code 2 removes that Messenger and stops the
 * service. Codes 3 and 4 show a notification, and code 4 also starts the bug reporter. Any other
 * code goes to the base Handler.
 */
package com.pelvelia.nexlogger;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;

final class ServiceMessageHandler extends Handler {
	final NexLogService service;

	ServiceMessageHandler(NexLogService instance) {
		service = instance;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
			case 1:
				// When client is sent a message
				Log.d("NexLogService", "MSG_REGISTER_CLIENT before # client : " + service.logBuffer.size());
				// The sender must include logFilePath, because new File with a null string throws
				// NullPointerException.
				service.logFile = new File(msg.getData().getString("logFilePath"));
				service.recipient = msg.getData().getString("recipient");
				// pendingLogPath receives the top activity class name that
				// RecorderServiceConnection sends under the package key.
				service.pendingLogPath = msg.getData().getString("package");
				Log.d("NexLogService", "logFilePath : " + service.logFile.getAbsolutePath() + ", " + "package : " + service.pendingLogPath);
				service.logBuffer.add(msg.replyTo);
				Log.d("NexLogService", "MSG_REGISTER_CLIENT after # client : " + service.logBuffer.size());
				break;
			case 2:
				// When client is sent a message to disconnection
				Log.d("NexLogService", "MSG_UNREGISTER_CLIENT before # client : " + service.logBuffer.size());
				service.logBuffer.remove(msg.replyTo);
				// stopSelf is called on every unregister, however many clients are left in
				// logBuffer.
				service.stopSelf();
				Log.d("NexLogService", "MSG_UNREGISTER_CLIENT after # client : " + service.logBuffer.size());
				break;
			case 3:
				// When client is sent to show notification
				Log.d("NexLogService", "MSG_SHOW_NOTIFICATION");
				NexLogRecorder.getInstance().getZipFilePath();
				service.showNotification();
				break;
			case 4:
				// When client is sent to show dialog
				Log.d("NexLogService", "MSG_SHOW_DIALOG");
				NexLogRecorder.getInstance().getZipFilePath();
				service.showNotification();
				NexLogService.startBugReporter(service);
				break;
			default:
				super.handleMessage(msg);
		}
	}
}
