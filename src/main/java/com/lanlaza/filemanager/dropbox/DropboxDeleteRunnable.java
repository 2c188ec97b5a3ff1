/*
 * Runs one Dropbox delete off the caller's thread through manager.dropboxApi.a. Only a thrown
 * failure is reported, as ERROR_GENERAL for DROPBOX_DELETE with the path; a completed delete sends
 * no callback from here.
 */
package com.lanlaza.filemanager.dropbox;

import com.lanlaza.app.bach.CloudCommand;
import com.lanlaza.app.bach.ResultCode;
import com.lanlaza.filemanager.StorageType;

final class DropboxDeleteRunnable implements Runnable {
	final DropboxManager manager;
	private final String path;

	DropboxDeleteRunnable(DropboxManager manager, String path) {
		this.manager = manager;
		this.path = path;
	}

	@Override
	public final void run() {
		try {
			this.manager.dropboxApi.a(this.path);
		} catch (com.dropbox.client2.a.a e) {
			e.printStackTrace();
			this.manager.fileManager.onComplete(StorageType.DROPBOX, CloudCommand.DROPBOX_DELETE,
					ResultCode.ERROR_GENERAL, this.path, null);
		}
	}
}
