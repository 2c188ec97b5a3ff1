/*
 * Logs each pair of values from a(long, long) and forwards only the first to
 * UploadTask.postProgress, where onProgressUpdate turns it into a percentage of the file size read
 * at construction.
 */
package com.lanlaza.filemanager.dropbox;

import com.lanlaza.app.logging.VenusLog;

final class UploadProgressListener extends com.dropbox.client2.l {
	private static final String TAG = "[DropboxUpload Task]";

	final UploadTask uploadTask;

	UploadProgressListener(UploadTask task) {
		uploadTask = task;
	}

	@Override
	public final void a(long bytesUploaded, long total) {
		// Report the bytes sent so far
		VenusLog.debug(TAG, "progress bytes:" + bytesUploaded + "/" + total);
		uploadTask.postProgress(new Long[] { bytesUploaded });
	}
}
