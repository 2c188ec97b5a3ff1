/*
 * Runnable that places a placeholder bitmap, taken from the list view's shared icons, in an image
 * view. A folder titled ".." gets the back-button icon and any other folder gets the folder icon.
 * A file whose media type equals 35 gets the audio icon, and any other file gets the default file
 * icon.
 */
package com.lanlaza.app.bach.widget;

import android.widget.ImageView;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

final class InitBitmapTask implements Runnable {
	final NexCloudListView listView;
	private final ContentInfo contentInfo;
	private final ImageView imageView;
	InitBitmapTask(NexCloudListView listView, ContentInfo contentInfo, ImageView imageView) {
		this.listView = listView;
		this.contentInfo = contentInfo;
		this.imageView = imageView;
	}
	@Override
	public final void run() {
		if(contentInfo.isFolder()) {
			VenusLog.debug("NexCloudListView", "initializeBitmap() : 1111");
			// The title must not be null, because equals is called on it.
			if(contentInfo.getTitle().equals("..")) {
				imageView.setImageBitmap(listView.backButtonIcon);
			} else {
				imageView.setImageBitmap(listView.folderIcon);
			}
		} else {
			VenusLog.debug("NexCloudListView", "initializeBitmap() : 2222");
			if(contentInfo.getMediaType() == 35) {
				imageView.setImageBitmap(listView.defaultAudioIcon);
			} else {
				imageView.setImageBitmap(listView.defaultFileIcon);
			}
		}
	}	
	
}
