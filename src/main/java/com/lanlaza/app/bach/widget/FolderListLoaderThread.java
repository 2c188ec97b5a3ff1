/*
 * Background thread that builds the first page of the folder list. It inflates a row for each
 * folder among the first lastItemIndex contents and posts each through uiHandler so
 * FolderListRowAdder attaches it, then waits until a row is on screen. After that it posts
 * FolderListItemCopier tasks for up to the first seven contents to request thumbnails, and finally
 * notifies emptyListListener. An interrupt stops either loop early, and an interrupt during the
 * wait ends the thread without the completion call.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

/**
 * Asynchronous thread.
 * 
 */
final class FolderListLoaderThread extends Thread {

	final NexFolderListView listView;

	FolderListLoaderThread(NexFolderListView listView) {
		super();
		this.listView = listView;
	}

	@Override
	public final void run() {

		int i;
		boolean rowPosted = false;
		// The page end is the smaller of pageSize and the content count: with pageSize 20, 35
		// items give 20 and 12 items give 12; the next-page loader continues from this value.
		if(listView.contents.size() > listView.pageSize) {
			listView.lastItemIndex = listView.pageSize;
		}else {
			listView.lastItemIndex = listView.contents.size();
		}
		for (i = 0; i < listView.lastItemIndex; i++) {
		
			VenusLog.debug("NexFolderListView", "111111111     (" + i + ")");
			
			ContentInfo content = null;
			try
			{
				content = listView.contents.get(i);
			} 
			catch(Exception e) 
			{
				VenusLog.debug("NexFolderListView", "" + e.getMessage());
			}
							
			if (FolderListLoaderThread.this.isInterrupted()) {

				break;
			}
			
			if(content.isFolder())
			{
				// The row is only inflated here; it joins the list when the posted task runs on
				// the handler.
				View row = listView.inflater.inflate(listView.rowLayoutRes, null);

				
				listView.uiHandler.post(new FolderListRowAdder(this, row, content, i));
				rowPosted = true;
				
				row.setOnClickListener(new FolderListClickListener(this, i));
				row.setOnTouchListener(new FolderListTouchListener(this, row));
 
			}///if
		}
		VenusLog.debug("NexFolderListView", "NexGridView.this.getChildCount() : " + listView.getChildCount());
		// Thumbnail results are matched to rows through getChildAt, so requests wait, polling
		// every 100 ms, until the UI thread has added at least one row.
		while (rowPosted && listView.getChildCount() == 0) {
			try {
				sleep(100);
			} catch (Exception e) {
				VenusLog.debug("NexFolderListView", "exception occurs while waiting for the view being shown : " + e.getMessage());
				return;
			}
		}
		
		
		int size = (listView.contents.size() > 7 ? 7 : listView.contents.size());
		for (i = 0; i < size; i++) {
			VenusLog.debug("NexFolderListView", "2222222222    (" + i + ")");
			if (FolderListLoaderThread.this.isInterrupted()) {
				VenusLog.debug("NexFolderListView", "interrupted......");
				
				
				break;
			}
			
			if (listView.getContext() instanceof MainActivity) {
				try {
					listView.uiHandler.post(new FolderListItemCopier(this, i) );
				} catch (Exception e) {
					VenusLog.debug("NexFolderListView", "222222 exception : " + e.getMessage());
					break;
				}
				
			}
		}//for
		
		
		// -----------------------------------------------
		// finished whole folder items
		// -----------------------------------------------
		if (listView.emptyListListener != null)
		{
			listView.emptyListListener.onLoadComplete();
		}
	}
		
}
