/*
 * Runnable that asks the host MainActivity to resolve and fetch the item at the given position
 * from Dropbox storage.
 */
package com.lanlaza.app.bach.widget;

import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.filemanager.StorageType;

final class OpenDropboxTask implements Runnable {
	final ListLoaderThread adapter;
	private final int position;
	OpenDropboxTask (ListLoaderThread adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}					
	@Override
	public final void run() {
		// Nothing happens when the context is null. When it is set, it must be a MainActivity.
		if(adapter.list.context != null) {
			((MainActivity)adapter.list.context).resolveUrlAndFetch(StorageType.DROPBOX, adapter.list.items.get(position));
		}
	}	
}
