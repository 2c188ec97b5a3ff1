/*
 * Downloads one Dropbox file to a local path on an AsyncTask worker thread and reports to a
 * DownloadListener. downloadFile reads the size through api.a, opens the local file, then streams
 * into it with a DownloadProgressListener that sends byte counts back through postProgress to
 * onProgressUpdate on the UI thread. cancelDownload may run on another thread; it shares the
 * volatile canceled flag and outputStream with the worker, which checks the flag before each step.
 * Each handled failure sets errorMessage and passes it to onMessage, and onPostExecute turns the
 * Boolean result into ResultCode.NONE or ERROR_GENERAL.
 */
package com.lanlaza.filemanager.dropbox;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.dropbox.client2.a_2;
import com.lanlaza.app.bach.ResultCode;
import com.lanlaza.app.logging.VenusLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class DownloadTask extends AsyncTask {
	private static final String TAG = "[DropboxDownload Task]";

	private Context context;
	private a_2 api;
	private DownloadListener listener;
	private String remotePath;
	private String localPath;
	private String errorMessage;
	/**
	 * Stays zero until downloadFile reads the size, and onProgressUpdate relies on that to skip
	 * reporting.
	 */
	private Long fileSize;
	/**
	 * Volatile because cancelDownload closes it from a different thread than the one writing to
	 * it.
	 */
	private volatile FileOutputStream outputStream;
	private volatile boolean canceled;
	Handler handler = new Handler();

	@Override
	protected final Object doInBackground(Object... object) {
		return downloadFile();
	}

	@Override
	protected final void onPostExecute(Object object) {
		Boolean result = (Boolean) object;

		if (result.booleanValue() == true) {
			listener.onComplete(ResultCode.NONE, this.remotePath, this.localPath);
		} else {
			listener.onComplete(ResultCode.ERROR_GENERAL, this.remotePath, this.localPath);
		}
	}

	@Override
	protected final void onProgressUpdate(Object... progress) {
		Long count = (Long) progress[0];
		VenusLog.debug(TAG, "progress:" + count + "size:" + this.fileSize);
		// Skips updates while the size is zero, so the division below never divides by zero.
		if (this.fileSize > 0L) {
			// Adding 0.5 before the int cast rounds to the nearest percent: 1,255 of 10,000 bytes
			// gives 12.55 + 0.5 = 13.05, reported as 13, while 1,234 gives 12.84, reported as 12.
			double percent = ((double) count) * 100D/ this.fileSize
					+ 0.5D;
			listener.onProgress((int) percent, this.remotePath, this.localPath);
		}
	}

	public DownloadTask(Context context, a_2 api,
			String remotePath, String localPath) {
		this.context = context;
		this.api = api;
		this.remotePath = remotePath;
		this.localPath = localPath;
		this.fileSize = 0L;
	}

	/**
	 * Sets the flag that downloadFile checks between steps and closes the stream, so any later
	 * write to it throws; errors from close are ignored.
	 */
	public final void cancelDownload() {
		this.canceled = true;
		this.errorMessage = "Canceled";
		if (this.outputStream != null)
			try {
				this.outputStream.close();
			} catch (IOException ex) {
			}
	}

	// Lets the transfer listener publish progress through this task
	final void postProgress(Long[] progress) {
		publishProgress(progress);
	}

	/**
	 * setListener must have been called first, because onStart and onMessage are invoked without a
	 * null check. Returns FALSE for cancellation, a zero size or any caught error, and TRUE only
	 * after the streaming call returns.
	 */
	private Boolean downloadFile() {
		boolean result = false;

		try {
			if (this.canceled)
				result = false;
			else {
				this.listener.onStart();
				// The size comes from field a of the object this first api.a call returns; a zero
				// size ends the download with an error message before any local file is created.
				this.fileSize = this.api.a(this.remotePath, 1, false).a;

				if (this.canceled)
					result = false;
				else if (this.fileSize.longValue() == 0L) {
					this.errorMessage = "No file in that directory";
					result = false;
				} else {

					// FileOutputStream creates or truncates the local file here, so an existing
					// file at localPath is overwritten even if the download later fails.
					File localFile = new File(this.localPath);
					this.outputStream = new FileOutputStream(localFile);
					// Checked again after opening because cancelDownload may have run before
					// outputStream was assigned and found nothing to close; the finally block
					// still closes the stream on this early return.
					if (this.canceled)
						return Boolean.FALSE;

					// The transfer runs inside this log call, so removing the log line would also
					// remove the download.
					VenusLog.debug(TAG,
							"Size:" + this.api.a(this.remotePath, this.outputStream, new DownloadProgressListener(this)).a());

					result = true;
				}
			}
		} catch (com.dropbox.client2.a.k e) {
			result = false;
			this.errorMessage = "user unlinked";
			listener.onMessage(this.errorMessage);
		} catch (com.dropbox.client2.a.f e) {
			result = false;
			this.errorMessage = "Download canceled";
			listener.onMessage(this.errorMessage);
		} catch (com.dropbox.client2.a.DropboxServerException e) {
			if ((e.b == 304) || (e.b == 401) || (e.b == 403)
					|| (e.b == 404) || (e.b == 406)
					|| (e.b == 415)) {
				;
			}
			result = false;
			// Uses e.a.b as the message and falls back to e.a.a when it is null. Without an error
			// body (e.a null) the message is null.
			this.errorMessage = e.a != null ? e.a.b : null;
			if (this.errorMessage == null && e.a != null) {
				this.errorMessage = e.a.a;
			}
			listener.onMessage(this.errorMessage);
		} catch (com.dropbox.client2.a.c e) {
			result = false;
			this.errorMessage = "Network error.  Try again.";
			listener.onMessage(this.errorMessage);
		} catch (com.dropbox.client2.a.e e) {
			result = false;
			this.errorMessage = "Dropbox error.  Try again.";
			listener.onMessage(this.errorMessage);
		} catch (com.dropbox.client2.a.a e) {
			result = false;
			this.errorMessage = "Unknown error.  Try again.";
			listener.onMessage(this.errorMessage);
		} catch (FileNotFoundException e) {
			result = false;
			this.errorMessage = "File not found.  Try again.";
			listener.onMessage(this.errorMessage);
		} finally {
			// Runs on every exit, including the early return; closing a stream that cancelDownload
			// already closed has no further effect.
			if (this.outputStream != null)
				try {
					this.outputStream.close();
				} catch (IOException ex) {
				}
		}
		return Boolean.valueOf(result);
	}

	/**
	 * Must be called before the task is executed.
	 */
	public final void setListener(DownloadListener listener) {
		this.listener = listener;
	}
}
