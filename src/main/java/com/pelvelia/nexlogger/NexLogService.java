/*
 * Bound service that, unless told otherwise, dumps the app's log output to a file when destroyed
 * and then posts a notification that opens NexBugReporter. Clients reach it through the Messenger
 * returned by onBind, whose handler receives this service. shouldRecordOnDestroy decides whether
 * onDestroy records, and disableCrashRecording clears it. The file location comes from the
 * NexLogRecorder singleton, which onDestroy gives a default directory if none was set.
 */
package com.pelvelia.nexlogger;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class NexLogService extends Service {

	private final String serviceTag = "NexLogService";
	private NotificationManager notificationManager;
	/**
	 * Shared with NexBugReporter and NexMailSender, which cancel this same id; notify with it
	 * replaces any earlier report notification.
	 */
	private final int notificationId = 1;
	ArrayList logBuffer = new ArrayList();
	/**
	 * Built once per service, so every onBind returns the same binder.
	 */
	final Messenger messenger = new Messenger(new ServiceMessageHandler(this));
	private int state = 0;
	String recipient;
	String pendingLogPath;
	/**
	 * 1 means record on destroy; any other value, such as the 0 set by disableCrashRecording,
	 * skips it.
	 */
	int shouldRecordOnDestroy = 1;
	File logFile;

	static void disableCrashRecording(NexLogService service) {
		service.shouldRecordOnDestroy = 0;
	}

	@Override
	public void onCreate() {

		Log.d(serviceTag,"onCreate() is called");

	}

	@Override
	public void onDestroy() {
		Log.d(serviceTag,String.valueOf(NexLogService.class.getSimpleName()) + " is destroyed");

		if(shouldRecordOnDestroy == 1){
			Log.d(serviceTag,"*********recorded logs because a sudden crash occured*******");
			BufferedWriter writer = null;
			try{
				// Default directory: <external storage>/Android/data/<package>, the same path
				// NexTest uses.
				if(NexLogRecorder.getInstance().getLogDir() == null){
					String SDCARD_PATH = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
					String defaultZipDir = SDCARD_PATH + File.separator + "Android" + File.separator + "data" + File.separator + getApplicationContext().getPackageName();
					NexLogRecorder.getInstance().setLogDir(defaultZipDir);
				}              
				// An IOException here is only logged, leaving writer null, so the close below is
				// skipped.
				writer = new BufferedWriter(new FileWriter(NexLogRecorder.getInstance().getZipFilePath()), NexLogRecorder.getInstance().bufferSize);
			}catch(IOException ie){
				Log.e(serviceTag, ie.getMessage());
			}
			// Order matters: the recorder is started with "-d", read, and only then is its buffer
			// written out.
			NexLogRecorder.getInstance().startLogRecorder("-d");
			NexLogRecorder.getInstance().readLogcat();
			NexLogRecorder.writeToFile(NexLogRecorder.getInstance().getLogBuffer(), writer);
			if(writer != null){
				try{
					writer.close();
				}catch(IOException ie){
					Log.e(serviceTag, String.valueOf(ie.getMessage()));
				}
			}
			NexLogRecorder.getInstance().getZipFilePath();
			// Posted after the writer is closed, so the file the notification leads to is
			// complete.
			showNotification();
		}
	}       

	@Override
	public IBinder onBind(Intent intent) {      
		Log.d(serviceTag,"onBind() is called...");
		return messenger.getBinder();
	}	

	static void startBugReporter(NexLogService service) {
		Intent reporterIntent = new Intent(service, NexBugReporter.class);
		// Needed because the start comes from a Service context, which has no task of its own.
		reporterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// logFile must be set first; its path and recipient become the extras NexBugReporter reads
		// in onCreate.
		reporterIntent.putExtra("logFilePath", service.logFile.getAbsolutePath());
		reporterIntent.putExtra("recipient", service.recipient);
		service.startActivity(reporterIntent);
	}

	final public void showNotification() {
		Log.d(serviceTag,"createNotification() is called...");   
		notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		final CharSequence tickerText = getText(getResourceId(getPackageName(),"string","logger_send_message"));
		final Notification notification = new Notification(getResourceId(getPackageName(),"drawable","logger_banner"), tickerText, System.currentTimeMillis());
		Intent notificationIntent = new Intent(this,NexBugReporter.class);
		// CLEAR_TOP with SINGLE_TOP reuses a reporter already on top instead of stacking a new
		// one.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notificationIntent.putExtra("logFilePath", logFile.getAbsolutePath());
		notificationIntent.putExtra("recipient", recipient);
		// FLAG_CANCEL_CURRENT drops any earlier pending intent, so the extras carry the current
		// path and recipient.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		notification.setLatestEventInfo(this,getText(getResourceId(getPackageName(),"string", "app_name")), tickerText, contentIntent);      
		notificationManager.notify(notificationId, notification);
	}

	// Resolves a resource id by reflection on the host package's R class.
	private static int getResourceId(String pName, String classname, String name){
		// Same lookup as NexBugReporter.getResourceId: first nested R class whose name after '$'
		// equals classname, its static field read by name, 0 when anything is missing.
		int id = 0;
		try {

			Class<?>[] classes = Class.forName(pName + ".R").getClasses();
			Class<?> resource;

			resource = null;
			for(int i = 0; i < classes.length; i++ ) {
				if(classes[i].getName().split("\\$")[1].equals(classname)) {
					resource = classes[i];
					break; 
				}
			}
			if(resource != null) {
				Field field = resource.getField(name);
				id = field.getInt(resource);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return id;
	}	

}
