/*
 * Test activity for the logger: it wires four buttons to listener classes and, on create, asks
 * NexLogRecorder to write its log under <external storage>/Android/data/<package>. createLogger
 * sets up the recorder and binds NexLogService, and runNativeAdd exercises a native method.
 */
package com.pelvelia.nexlogger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Button;

import com.lanlaza.app.bach.R;

import java.io.File;

public class NexTest extends Activity {
	
	String logTag = "NexTest";
	private Button firstButton;
	private Button secondButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nex_test);
		
		firstButton = (Button)this.findViewById(R.id.start);
		firstButton.setOnClickListener(new NexTestStartListener(this));
		
		secondButton = (Button)this.findViewById(R.id.close);
		secondButton.setOnClickListener(new NexTestCloseListener(this));
		
		Button testButton1 = (Button)this.findViewById(R.id.first);
		testButton1.setOnClickListener(new NexTestFirstListener(this));

		Button testButton2 = (Button)this.findViewById(R.id.second);
		testButton2.setOnClickListener(new NexTestSecondListener(this));

		NexLogRecorder.getInstance().writeLogIntoFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android" + File.separator + "data" + File.separator + getApplicationContext().getPackageName());

	}

	/**
	 * Installs the recorder: it handles uncaught exceptions, writes under
	 * <external>/Android/data/<package> and binds NexLogService. Returns 0 once the bind is
	 * requested, -1 if the service cannot be bound.
	 */
	final int createLogger() {
		NexLogRecorder recorder = NexLogRecorder.getInstance();
		// Application context, so the binding is not tied to this activity's lifetime.
		recorder.context = getApplicationContext();
		recorder.setLogDir(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android" + File.separator + "data" + File.separator + getApplicationContext().getPackageName());
		// Replaces the default handler for every thread in the process with the recorder.
		Thread.setDefaultUncaughtExceptionHandler(recorder);
		// BIND_AUTO_CREATE creates the service if needed; the result only says whether the bind
		// was accepted, not that it is connected yet.
		recorder.bound = recorder.context.bindService(new Intent(recorder.context, NexLogService.class), recorder.serviceConnection, Context.BIND_AUTO_CREATE);
		return recorder.bound ? 0 : -1;
	}

	static int runNativeAdd(NexTest test) {
		return test.add(5, 6);
	}

	/**
	 * Implemented in native code; calling it before its library is loaded throws
	 * UnsatisfiedLinkError.
	 */
	final native int add(int param1, int param2);

	@Override
	protected void onStop() {
		Log.d(logTag,"onStop() is called...");
		super.onStop();
	}


	@Override
	protected void onDestroy() {
		Log.d(logTag,"onDestroy() is called...");
		super.onDestroy();
	}
	
}
