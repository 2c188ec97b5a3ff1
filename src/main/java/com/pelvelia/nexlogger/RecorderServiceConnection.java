/*
 * Connects NexLogRecorder to the logging service. When the service connects, it stores a Messenger
 * for the binder in the recorder and sends a code 1 message with the recorder's zip path, the
 * recipient and the top activity's class name. It attaches replyMessenger so the service can
 * register the recorder as a client. On disconnection it clears the messenger and the bound flag,
 * so uncaughtException then skips its service messages and the unbind.
 */
package com.pelvelia.nexlogger;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;

final class RecorderServiceConnection implements ServiceConnection {
	final NexLogRecorder recorder;

	RecorderServiceConnection(NexLogRecorder instance) {
		recorder = instance;
	}

	@Override
	public final void onServiceConnected(final ComponentName className, final IBinder service) {
		
		// Binding Service Success
		Log.d("NexLogRecorder", "onServiceConnected() is called...");
		recorder.serviceMessenger = new Messenger(service);          
		
		try {
			// Register Client in here
			Message msg = Message.obtain(null, 1);
			
			Bundle bundle = new Bundle();
			
			// zipFilePath is set only by setLogDir or writeLogIntoFile, so one of them should run
			// before the binding completes.
			bundle.putString("logFilePath", recorder.zipFilePath);
			bundle.putString("recipient", recorder.recipient);
			
			ActivityManager am = (ActivityManager)recorder.context.getSystemService(Context.ACTIVITY_SERVICE);
			// Asks for only the top running task, and ar.get(0) expects the list to hold at least
			// one entry; the class name of that task's top activity goes to the service under the
			// package key.
			List<ActivityManager.RunningTaskInfo> ar = am.getRunningTasks(1);
			bundle.putString("package", ar.get(0).topActivity.getClassName());
			
			Log.d("NexLogRecorder", "mZipFilePath : " + recorder.zipFilePath + ", " + "package : " + ar.get(0).topActivity.getClassName());
			
			msg.setData(bundle);
			
			// replyTo identifies this client: the service adds this Messenger on code 1 and
			// removes the same one on code 2.
			msg.replyTo = recorder.replyMessenger;
			recorder.serviceMessenger.send(msg);
		} catch (RemoteException e) {
			Log.e("NexLogRecorder", e.getMessage());
		}
	}

	@Override
	public final void onServiceDisconnected(final ComponentName className) {
		// This is called when the connection with the service has been
		// unexpectedly disconnected.
		recorder.serviceMessenger = null;
		recorder.bound = false;
	}

};
