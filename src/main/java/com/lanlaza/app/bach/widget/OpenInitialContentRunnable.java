/*
 * A Runnable that ThumbnailLoaderThread posts for top rows whose media type is not sent to the
 * scanner. It asks the hosting MainActivity to resolve and fetch that content, using
 * StorageType.DROPBOX for types 34 and 35 and StorageType.STREAMING otherwise.
 */
package com.lanlaza.app.bach.widget;

import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.filemanager.StorageType;

final class OpenInitialContentRunnable implements Runnable {
	
	final ThumbnailLoaderThread loader;
	private final int position;

	OpenInitialContentRunnable(ThumbnailLoaderThread loader, int position) {
		this.loader = loader;
		this.position = position;
	}

	@Override
	public void run() {
		// A null context drops the request. A non-null context must be a MainActivity for the cast
		// below to succeed.
		if(loader.listView.context != null){
			if(loader.listView.contents.get(position).getMediaType() == 35
			|| loader.listView.contents.get(position).getMediaType() == 34)
			{//dropbox
				((MainActivity)loader.listView.context).resolveUrlAndFetch(StorageType.DROPBOX, loader.listView.contents.get(position));
			}else{//streaming
				((MainActivity)loader.listView.context).resolveUrlAndFetch(StorageType.STREAMING, loader.listView.contents.get(position));
			}					
		}
	}
}
