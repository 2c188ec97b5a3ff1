/*
 * Background thread that builds the next batch of list rows. For each item it inflates a folder or
 * file row, attaches the matching click, long-click and touch listeners, and posts an add task to
 * the list view's handler so the row is inserted on that handler's thread.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.filemanager.ContentInfo;

final class RowLoaderThread extends Thread{
	final NexCloudListView listView;
	RowLoaderThread(NexCloudListView listView) {
		this.listView = listView;
	}
	@Override
	public void run() {
		// rows are added in batches of 21
		int i = listView.visibleCount;
		// Example with threshold 21 and 30 items: starting from 0, visibleCount becomes 21 and
		// rows 0–20 load. The next run sets it to 30 and loads rows 21–29.
		if(listView.visibleCount + listView.threshold >= listView.items.size())
			listView.visibleCount = listView.items.size();
		else
			listView.visibleCount += listView.threshold;

		// visibleCount is advanced before the loop. A later run therefore starts after this batch
		// even if an interrupt stops this loop early.
		for(;i<listView.visibleCount && !isInterrupted();i++){
			final ContentInfo contentInfo = listView.items.get(i);
			if(contentInfo.isFolder()){
				final View folderRowView = listView.inflater.inflate(listView.folderRowLayout, null);
				// position is a per-iteration copy of the index, so each task and listener keeps
				// its own row index.
				final int position = i;
				// Only folder rows get click and touch listeners. Folder rows get no long-click
				// listener.
				listView.handler.post(new AddFolderRowTask(this, folderRowView, contentInfo, position));
				folderRowView.setOnClickListener(new FolderClickListener2(this, position, contentInfo));
				folderRowView.setOnTouchListener(new FolderTouchListener3(this, folderRowView, contentInfo));
			} else {
				final View fileRowView = listView.inflater.inflate(listView.fileRowLayout, null);
				final int position = i;
				listView.handler.post(new AddFileRowTask(this, fileRowView, contentInfo, position));
				fileRowView.setOnClickListener(new FileClickListener(this, position, fileRowView, contentInfo));
				fileRowView.setOnLongClickListener(new FileLongClickListener(this, position));
				fileRowView.setOnTouchListener(new FileTouchListener(this, fileRowView, contentInfo));
				// prepare runs on this background thread, and only for file content, after the
				// file row has been queued.
				contentInfo.prepare();
			}
		}
		
	}					
}
