package com.pelvelia.nexlogger;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.zip.GZIPOutputStream;

/**
 * Process-wide log capture. It dumps logcat into nexdata.log under logDir, gzips it to
 * nexdata.log.gz, deletes the plain file and reports to the bound service. As an
 * uncaught-exception handler it does this when a crash happens.
 */
public final class NexLogRecorder implements Thread.UncaughtExceptionHandler {
	// Log Buffer Size
	public final int bufferSize = 1500000;
	
	// Log The NexLogRecorder's own log tag
	private final String tag = "NexLogRecorder";
	
	// Various Strings for making log file
	private final String logcatCommand = "logcat";
	private final String space = " ";
	private final String newline = "\n";

	private final String logFileName = "nexdata.log";
	private final String zipFileName = "nexdata.log.gz";
	
	// Connection Between Other Application and Service
	Messenger serviceMessenger = null;
	private final int initialValue = 1;
	/**
	 * Sent as replyTo in every message, so the service can add this client to its list and later
	 * remove it.
	 */
	final Messenger replyMessenger = new Messenger(new RecorderMessageHandler(this));

	boolean bound;
	
	// Connection Between Recorder and Service
	public ServiceConnection serviceConnection = new RecorderServiceConnection(this);
	
	// Log File
	private String logFilePath;
	private String logDir;
	String zipFilePath;
	String recipient;
	
	// Context from Caller
	Context context;
	
	// for reading log
	private BufferedReader logReader;
	// The logcat process of the last dump; the next dump destroys it, which closes its streams
	private Process logcatProcess;
	
	// Log Buffer
	private StringBuilder logBuffer = new StringBuilder();
	
	// Handler
	private Handler handler = new Handler();
	
	// Log Recorder instance
	private static NexLogRecorder instance = null;
	
	/**
	 * Private so that getInstance is the only way to obtain the recorder.
	 */
	private NexLogRecorder() {

	}
	
	// Singleton Design Pattern Applied
	public static NexLogRecorder getInstance() {
		if (instance == null) {
			instance = new NexLogRecorder();
		}
		return instance;
	}
	
	@Override
	/**
	 *  Force to make the log file by using uncaughtException Handler Method
	 */
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.d(tag, "uncaughtException() is called");
		
	    BufferedWriter logWriter = null;
	    
	    StringWriter sw = new StringWriter();
	    PrintWriter pw = new PrintWriter(sw);
	    
	    // Open Log File
		try {
			logWriter = new BufferedWriter(new FileWriter(logFilePath));
		} catch (IOException e1) {
			Log.e(tag, e1.getMessage());
		}
		
		// Read from log stream(logcat)
		startLogRecorder("-d");
		readLogcat();
		
		logBuffer.append("**************************** Exception **************************" + newline);
		ex.printStackTrace(pw);
		logBuffer.append(sw.toString());

		writeToFile(logBuffer, logWriter);
		// Make the compressed file, then delete the plain .log
		getInstance().compressLogFile(logFilePath);
		File f = new File(logFilePath);
		f.delete();
		
		if (serviceMessenger != null) {
			// ask the service to show the dialog
			Message msg = Message.obtain(null, 4);
	        msg.replyTo = replyMessenger;
	        try {
	        	serviceMessenger.send(msg);
	        } catch (Exception e) {
	        	Log.d(tag, "logPath : " + zipFilePath + ", " + e.getMessage());
	        }
		}
		
		if (bound) {
			if (serviceMessenger != null) {
				try {
					// unregister this client from the service
					Message msg = Message.obtain(null, 2);
					msg.replyTo = replyMessenger;
					serviceMessenger.send(msg);
				} catch (RemoteException e) {
					Log.d(tag, "Service has already been disconnected");
				}
				getInstance().context.unbindService(serviceConnection);
				bound = false;
			}
		}
	}
	
	
	// functions
	public boolean startLogRecorder(final String options) {
		if (logcatProcess != null) {
			logcatProcess.destroy();
		}
		logcatProcess = execLogcat(options);
		try {
			logReader = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()), bufferSize);
		} catch (Exception e) {
			Log.e(tag, e.getMessage());
			return false;
		}
		Log.e(tag, "startLogRecorder() success!");
		return true;
	}
	
	public String getZipFilePath() {
		return zipFilePath;
	}
	public String getLogDir() {
		return logDir;
	}
	/**
	 * Derives both file paths from the directory. For example, "/sdcard/nexlog" gives
	 * "/sdcard/nexlog/nexdata.log" and "/sdcard/nexlog/nexdata.log.gz". mkdir creates only the
	 * last level of the path.
	 */
	public void setLogDir(String path) {
		logDir = path;
		logFilePath = logDir + File.separator + logFileName;
		zipFilePath = logDir + File.separator + zipFileName;
		File dir = new File(logDir);
		if (dir.exists() == false)
			dir.mkdir();
	}
	
	/**
	 * Copies the file into gzip in 1 KB chunks. finish() writes the gzip trailer before close. IO
	 * errors are only logged.
	 */
	private void compressLogFile(final String logPath) {
		try {
			GZIPOutputStream gzipos = new GZIPOutputStream(new FileOutputStream(zipFilePath));
			FileInputStream in = new FileInputStream(logPath);
			byte[] buffer = new byte[1024];
			int len;
			while((len=in.read(buffer)) > 0) gzipos.write(buffer, 0, len);
			in.close();
			gzipos.finish();
			gzipos.close();
		} catch (IOException e) {
			Log.d(tag, e.getMessage());
		}
	}

	/**
	 * Runs the same dump, write, compress and delete steps for a chosen directory, with the path
	 * made absolute first. It shows a toast and stops if the log file cannot be opened.
	 */
	public void writeLogIntoFile(final String path) {
		Log.d(tag, "writeLogIntoFile() is called");
		
		File dir = new File(path);
		if (dir.exists() == false)
			dir.mkdir();
	    
		logDir = dir.getAbsolutePath();
		logFilePath = logDir + File.separator + logFileName;
		zipFilePath = logDir + File.separator + zipFileName;
		
	    BufferedWriter logWriter = null;
	    
	    // Open Log File
		try {
			logWriter = new BufferedWriter(new FileWriter(logFilePath), bufferSize);
		} catch (IOException e1) {
			Log.e(tag, e1.getMessage());
			Toast.makeText(context, "NexPlayer can't record logs because the sdcard is not accessible...", Toast.LENGTH_LONG).show();
			return;
		}
		
		getInstance().startLogRecorder("-d");
		
		// Read from log stream(logcat)
		getInstance().readLogcat();
		
		getInstance().writeToFile(getInstance().getLogBuffer(), logWriter);
		try {
			logWriter.close();
		} catch (IOException e) {
			Log.e(tag, e.getMessage());
		}
		
		// Make the compressed file, then delete the plain .log
		getInstance().compressLogFile(logFilePath);
		File f = new File(logFilePath);
		f.delete();
	}

	/**
	 * Writes only when external storage is mounted. Otherwise nothing is written, yet true is
	 * still returned; false means only that the write failed. The whole buffer is also echoed to
	 * logcat.
	 */
	public static boolean writeToFile(final StringBuilder buffer, final BufferedWriter writer) {
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				writer.write(buffer.toString());
				Log.d("NexLogRecorder", buffer.toString());
				writer.flush();
			} catch (Exception e) {
				Log.e("NexLogRecorder", e.getMessage());
				return false;
			}
		}
		else {
			Log.d("NexLogRecorder", "can't write the log into the file...");
		}
		
		return true;
	}
	
	/**
	 * Clears logBuffer, then appends lines until end of stream or a read error. readLine strips
	 * the line break, so "\n" is added back to each line.
	 */
	public void readLogcat() {
		if (logBuffer != null)
			logBuffer.delete(0, logBuffer.length());
		
		while (true) {
			try {
				String line = logReader.readLine();
				if (line == null) {
					Log.d(tag, "Logging whole logcat log finished");
					return;
				}
				logBuffer.append(line + newline);
			}
			catch (Exception e) {
				Log.e(tag, e.getMessage());
				return;
			}
		}
	}
	
	public StringBuilder getLogBuffer() {
		return logBuffer;
	}
	
	/**
	 * Execute logcat command
	 * @param command - options passed to logcat, or null for none
	 * @return the logcat process, or null if it could not be started
	 */
	private static Process execLogcat(final String command) {
		Process logcatProcess = null;
		try {
			if (command == null) {
				logcatProcess = Runtime.getRuntime().exec("logcat");
			}
			else {
				// Options follow a space, so "-d" runs "logcat -d".
				logcatProcess = Runtime.getRuntime().exec("logcat " + command);
			}
		} catch (IOException e) {
			Log.e("NexLogRecorder", e.getMessage());
		}
		return logcatProcess;
	}
	
}
