/*
 * Uploads one local file to a Dropbox path on an AsyncTask worker thread and reports to a
 * ContentListener. uploadFile opens the file, gets an uploader from api.a with the file length and
 * an UploadProgressListener, calls onStart, then runs uploader.b(); byte counts come back through
 * postProgress to onProgressUpdate. cancelUpload calls uploader.a() from another thread once that
 * field is set. A failure sets errorMessage and calls onFailure on the worker thread, and
 * onPostExecute reports onItem with NONE or ERROR_GENERAL.
 */
package com.lanlaza.filemanager.dropbox;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.dropbox.client2.a_2;
import com.lanlaza.app.bach.ResultCode;
import com.lanlaza.app.logging.VenusLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class UploadTask extends
		AsyncTask {
	private static final String TAG = "[DropboxUpload Task]";

	private Context context;
	private a_2 api;
	private ContentListener listener;
	private File file;
	/**
	 * Taken once in the constructor; File.length returns 0 for a missing file.
	 */
	private long fileSize;
	private com.dropbox.client2.k uploader;
	private String errorMessage;
	private String localPath;
	private String remotePath;
	Handler handler = new Handler();

	@Override
	protected final Object doInBackground(Object... object) {
		return uploadFile();
	}

	@Override
	protected final void onPostExecute(Object object) {
		Boolean result = (Boolean) object;

		if (result.booleanValue() == true) {
			listener.onItem(ResultCode.NONE, localPath, remotePath);
		} else {
			listener.onItem(ResultCode.ERROR_GENERAL, localPath, remotePath);
		}
	}

	@Override
	protected final void onProgressUpdate(Object... progress) {
		long bytesUploaded = (Long) progress[0];

		// Uses the same rounding as the download: 512 of 2,048 bytes gives 25.0 + 0.5, reported as
		// 25. For an empty file 0 * 100 / 0 is NaN, and the int cast turns NaN into 0.
		double percent = ((double) bytesUploaded) * 100D / this.fileSize + 0.5D;
		VenusLog.debug(TAG, "percent:" + (int) percent);
		listener.onProgress((int)percent, localPath, remotePath);
	}

	public UploadTask(Context context, a_2 api, String localPath,
			String remotePath) {
		this.context = context;
		this.api = api;
		this.localPath = localPath;
		this.remotePath = remotePath;

		this.file = new File(this.localPath);
		this.fileSize = this.file.length();
	}

	/**
	 * Only has an effect once uploadFile has assigned uploader; before that there is nothing to
	 * call.
	 */
	public final void cancelUpload() {
		if (this.uploader != null)
			this.uploader.a();
	}

	// Lets the transfer listener publish progress through this task
	final void postProgress(Long[] progress) {
		publishProgress(progress);
	}

	private Boolean uploadFile() {
		boolean result = false;
		FileInputStream inputStream = null;
		try {
			// A missing file throws FileNotFoundException here, and its message becomes
			// errorMessage.
			inputStream = new FileInputStream(this.file);
			this.uploader = this.api.a(
					this.remotePath, inputStream, this.file.length(),
					new UploadProgressListener(this));
			// result is set to true before uploader.b() runs, and if b throws, the catch blocks
			// set it back to false. The early return skips onFailure, while the finally block
			// still closes the input stream.
			if (this.uploader != null) {
				result = true;
				listener.onStart();
				this.uploader.b();
				return Boolean.valueOf(result);
			}
		} catch (com.dropbox.client2.a.k e) {
			result = false;
			this.errorMessage = "This app wasn't authenticated properly.";
		} catch (com.dropbox.client2.a.b e) {
			result = false;
			this.errorMessage = "This file is too big to upload";
		} catch (com.dropbox.client2.a.f e) {
			result = false;
			this.errorMessage = "Upload canceled";
		} catch (com.dropbox.client2.a.DropboxServerException e) {
			if ((e.b == 401) || (e.b == 403)
					|| (e.b == 404)) {
				;
			}
			this.errorMessage = e.a != null ? e.a.b : null;
			if (this.errorMessage == null && e.a != null) {
				this.errorMessage = e.a.a;
			}
			result = false;
		} catch (com.dropbox.client2.a.c e) {
			result = false;
			this.errorMessage = "Network error.  Try again.";
		} catch (com.dropbox.client2.a.e e) {
			result = false;
			this.errorMessage = "Dropbox error.  Try again.";
		} catch (com.dropbox.client2.a.a e) {
			result = false;
			this.errorMessage = "Unknown error.  Try again.";
		} catch (FileNotFoundException e) {
			result = false;
			this.errorMessage = e.getMessage();
		} catch (Exception e) {
			result = false;
			this.errorMessage = e.getMessage();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
				}
			}
		}
		// Reached only when the early return was not taken, that is after a caught error or when
		// api.a returned null.
		listener.onFailure(errorMessage);
		return Boolean.valueOf(result);
	}

	/**
	 * Must be called before execution, because uploadFile and the callbacks use listener without a
	 * null check.
	 */
	public final void setListener(ContentListener listener) {
		this.listener = listener;
	}
}
