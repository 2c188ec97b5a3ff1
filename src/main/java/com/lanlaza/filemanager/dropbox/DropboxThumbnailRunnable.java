/*
 * Work item that ThumbnailLoader queues on its pool. It calls fetchThumbnail and reports NONE or
 * ERROR_NOT_FOUND_CONTENT together with the same ContentInfo, so the listener is called from a
 * pool thread, not the UI thread.
 */
package com.lanlaza.filemanager.dropbox;

import com.lanlaza.app.bach.CloudCommand;
import com.lanlaza.app.bach.ResultCode;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.StorageType;

final class DropboxThumbnailRunnable implements Runnable {
	final ThumbnailLoader loader;
	private final ContentInfo content;

	DropboxThumbnailRunnable(ThumbnailLoader loader, ContentInfo contentInfo) {
		this.loader = loader;
		this.content = contentInfo;
	}

	@Override
	public final void run() {
		if (loader.fetchThumbnail(this.content)) {
			loader.listener.onComplete(StorageType.DROPBOX, CloudCommand.THUMBNAIL,
					ResultCode.NONE, this.content, null);
		} else
			loader.listener.onComplete(StorageType.DROPBOX, CloudCommand.THUMBNAIL,
					ResultCode.ERROR_NOT_FOUND_CONTENT, this.content, null);
	}
}
