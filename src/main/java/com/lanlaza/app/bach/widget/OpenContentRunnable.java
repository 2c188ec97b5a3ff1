/*
 * A Runnable that asks the hosting MainActivity to resolve and fetch the content at one index. It
 * uses StorageType.DROPBOX for media types 34 and 35 and StorageType.STREAMING for every other
 * type.
 */
package com.lanlaza.app.bach.widget;

import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.filemanager.StorageType;

final class OpenContentRunnable implements Runnable {
	
	final NexListView listView;
	private final int position;

	OpenContentRunnable(NexListView listView, int position) {
		this.listView = listView;
		this.position = position;
	}

	@Override
	public void run() {
		// Without a context there is no activity to call, so the request is dropped. Otherwise the
		// context must be a MainActivity for the cast to succeed.
		if(listView.context != null){
			if(listView.contents.get(position).getMediaType() == 35
			|| listView.contents.get(position).getMediaType() == 34){//dropbox
				((MainActivity)listView.context).resolveUrlAndFetch(StorageType.DROPBOX, listView.contents.get(position));			
			}else{//streaming
				((MainActivity)listView.context).resolveUrlAndFetch(StorageType.STREAMING, listView.contents.get(position));
			}	
		}
	}
}
