/*
 * Hands each byte count received in a(long, long) to DownloadTask.postProgress and drops the
 * second value; the task works out the percentage from its own fileSize.
 */
package com.lanlaza.filemanager.dropbox;

final class DownloadProgressListener extends com.dropbox.client2.l {
	final DownloadTask downloadTask;

	DownloadProgressListener(DownloadTask task) {
		downloadTask = task;
	}

	@Override
	public final void a(long bytesDownloaded, long total) {
		// Report the bytes received so far
		downloadTask.postProgress(new Long[] { bytesDownloaded });
	}
}
