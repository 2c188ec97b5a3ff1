/*
 * Background thread that adds the next page of list rows, starting at lastItemIndex and advancing
 * it by pageSize, capped at the content count.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.filemanager.ContentInfo;

final class NextFolderListLoaderThread extends Thread {
	final NexFolderListView listView;

	NextFolderListLoaderThread(NexFolderListView listView) {
		super();
		this.listView = listView;
	}

	@Override
	public final void run() {

		int i = listView.lastItemIndex;
		
		// With lastItemIndex 20, pageSize 20 and 35 contents, 40 reaches 35, so the end becomes 35
		// and rows 20 to 34 are built.
		if(listView.lastItemIndex + listView.pageSize >= listView.contents.size() ) {
			listView.lastItemIndex = listView.contents.size();
		}else {
			listView.lastItemIndex = listView.lastItemIndex + listView.pageSize;
		}
		
		for (; i < listView.lastItemIndex; i++) {
			if (NextFolderListLoaderThread.this.isInterrupted()) {
				break;
			}

			// Every content in the range gets a row, folder or not.
			ContentInfo content = listView.contents.get(i);

			View row = listView.inflater.inflate(listView.rowLayoutRes, null);
			
			listView.uiHandler.post(new FolderRowAddTask(this, row, content, i));
			row.setOnClickListener(new ContentClickListener3(this, i));
			row.setOnTouchListener(new FolderRowTouchListener(this, row));
		}
	}
}
