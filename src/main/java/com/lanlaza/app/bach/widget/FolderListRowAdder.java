/*
 * Runnable run on the list's UI handler that fills an inflated row with its thumbnail, folder name
 * and count, then appends it to the list at getRowWidth by getRowHeight.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

final class FolderListRowAdder implements Runnable {

	private final View row;
	private final ContentInfo content;
	private final int index;
	final FolderListLoaderThread loader;

	FolderListRowAdder(FolderListLoaderThread folderlistloaderthread, View row, ContentInfo content, int index) {
		loader = folderlistloaderthread;
		this.row = row;
		this.content = content;
		this.index = index;
	}

	@Override
	public final void run() {
		// When the list has no context the row is dropped, not posted again.
		if (loader.listView.context != null) 
		{
			loader.listView.initThumbnailView(row, index);
			NexFolderListView.setFolderName(row, content);
			NexFolderListView.setContentCount(row, content);
	
			loader.listView.addView(row,
					new LinearLayout.LayoutParams(loader.listView.getRowWidth(), loader.listView.getRowHeight()));
			
		}
	}
}
