/*
 * Background thread that builds the grid's cells for the first page of contents. For each cell it
 * inflates the layout off the UI thread and wires its click and touch listeners. It then posts a
 * runnable to the grid's handler, which fills the cell and attaches it. Even indices start a new
 * horizontal row, stored in grid.selectedRow, and odd indices append to that row, so each row
 * holds two cells and the posting order matters. After the first cells appear, it posts URL
 * resolution for up to ten files. Finally it tells the folder listener that loading is complete.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

final class ContentLoaderThread extends Thread {

	ContentLoaderThread(NexCloudGridView nexGridView) {
	    this.grid = nexGridView;
    }

	@Override
    public void run() {
				
		// lastItemIndex is the number of cells to build: pageSize, or fewer for a short list. For
		// example, 25 contents with pageSize 20 give 20, and 7 contents give 7.
		if (grid.contents.size() > grid.pageSize) {
			this.grid.lastItemIndex = this.grid.pageSize;
		} else {
			this.grid.lastItemIndex = this.grid.contents.size();
		}
		
		for (int i = 0; i < this.grid.lastItemIndex; i++) {
			VenusLog.debug("NexCloudGridView", "11111111111    (" + i + ")");									

			ContentInfo ci = this.grid.contents.get(i);
			VenusLog.debug("NexCloudGridView", ci.toString());
			// The interrupt is checked after the item is read, so an interrupt stops before this
			// item's cell is made. Cells already posted stay in place.
			if (isInterrupted()) {
				break;
			}
		    
			if (ci.isFolder()) {
				// An even index posts a runnable that creates a new row. The next odd index,
				// folder or file, appends to that row. This relies on the handler running posts in
				// order: index 1 joins the row made for index 0.
				if (i % 2 == 0) {
					final View convertView = this.grid.inflater.inflate(this.grid.folderRowLayout, null);
					FolderRowAttachRunnable folderRowAttachRunnable = new FolderRowAttachRunnable(this, convertView, ci, i);
					this.grid.handler.post(folderRowAttachRunnable);
					View.OnClickListener folderClickListener = new FolderClickListener(this, i, ci);
					convertView.setOnClickListener(folderClickListener);	

					FolderHighlightTouchListener touchEffectListener = new FolderHighlightTouchListener(this, convertView);
					convertView.setOnTouchListener(touchEffectListener);
				} else {
					final View convertView = this.grid.inflater.inflate(this.grid.folderRowLayout, null);
					FolderRowAppendRunnable folderRowAppendRunnable = new FolderRowAppendRunnable(this, convertView, ci, i);
					this.grid.handler.post(folderRowAppendRunnable);
					View.OnClickListener folderClickListener = new ContentClickListener2(this, i, ci);
					convertView.setOnClickListener(folderClickListener);

					FolderTouchListener2 touchEffectListener = new FolderTouchListener2(this, convertView);
					convertView.setOnTouchListener(touchEffectListener);
				}	
			} else {
				if (i % 2 == 0) {	
					final View convertView = this.grid.inflater.inflate(this.grid.fileRowLayout, null);									
					GridItemAddRunnable gridItemAddRunnable = new GridItemAddRunnable(this, convertView, ci, i);
					this.grid.handler.post(gridItemAddRunnable);
					View.OnClickListener gridPlayClickListener = new GridPlayClickListener(this, i, convertView, ci);
					convertView.setOnClickListener(gridPlayClickListener);

					TouchEffectListener touchEffectListener = new TouchEffectListener(this, convertView);
					convertView.setOnTouchListener(touchEffectListener);
				} else {
					final View convertView = this.grid.inflater.inflate(this.grid.fileRowLayout, null);
					ItemRowAttachRunnable itemRowAttachRunnable = new ItemRowAttachRunnable(this, convertView, ci, i);
					this.grid.handler.post(itemRowAttachRunnable);
					View.OnClickListener itemClickListener = new ItemClickListener(this, i, convertView, ci);
					convertView.setOnClickListener(itemClickListener);

					ItemTouchListener touchEffectListener = new ItemTouchListener(this, convertView);
					convertView.setOnTouchListener(touchEffectListener);			

					ci.getPlayable();
				}
			}
		}
		
		VenusLog.debug("NexCloudGridView", "NexGridView.this.getChildCount() : " + this.grid.getChildCount());
		// Waits in 100 ms steps until the handler has attached at least one row. With no items
		// (lastItemIndex 0) it does not wait. An interrupt during sleep ends the thread here, so
		// onLoadComplete is not called.
		while(this.grid.lastItemIndex > 0 && this.grid.getChildCount() == 0) {
				try {						
					sleep(100);
				} catch (Exception e) {
					VenusLog.debug("NexCloudGridView", "exception occurs while waiting for the view being shown : " + e.getMessage());
					return;
				}		
		}
		
		int end_idx = 0;
		
		// URL resolution covers the first ten entries of the whole list, not of the page. Folders
		// are skipped, so 3 folders among the first 10 give 7 posts.
		if (this.grid.contents.size() > 10) {
			end_idx = 10;
		} else {
			end_idx = this.grid.contents.size();
		}
		
		for (int i = 0; i < end_idx; i++) {
			ContentInfo ci = this.grid.contents.get(i);
			if (!ci.isFolder()) {
				VenusLog.debug("NexCloudGridView", "2222222222    (" + i + ")");								
				if (isInterrupted()) {
					VenusLog.debug("NexCloudGridView", "interrupted......");
					break;
				}
				
				try {		
					// Each runnable reads contents at its index only when the handler runs it.
					OpenDropboxRunnable openDropboxRunnable = new OpenDropboxRunnable(this, i);
					this.grid.handler.post(openDropboxRunnable);
				} catch (Exception e) {
					VenusLog.debug("NexCloudGridView", "222222 exception : " + e.getMessage());
					break;
				}	
			}					
		}
		
		// Also reached after a break in either loop, so the listener can be told loading is
		// complete when only part of the page was built.
		if(this.grid.folderListener != null) {
			this.grid.folderListener.onLoadComplete();
		}						
    }

	/**
	 * The grid whose contents, layouts, handler and listeners this thread reads, and whose
	 * lastItemIndex it writes.
	 */
	final NexCloudGridView grid;
}
