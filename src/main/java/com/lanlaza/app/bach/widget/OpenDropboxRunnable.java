/*
 * Asks the hosting MainActivity to resolve and fetch the content at one index from Dropbox
 * storage.
 */
package com.lanlaza.app.bach.widget;

import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.filemanager.StorageType;

final class OpenDropboxRunnable implements Runnable {
    
    private final int position;
    final ContentLoaderThread loader;
    
    OpenDropboxRunnable(ContentLoaderThread loader, int position) {
        this.position = position;
        this.loader = loader;
    }

	@Override
	public void run() {
		// The grid's context must be a MainActivity.
		if (this.loader.grid.context != null) {
			((MainActivity)this.loader.grid.context).resolveUrlAndFetch(StorageType.DROPBOX, this.loader.grid.contents.get(this.position));
		}
	}
}
