/*
 * Background thread that builds the first page of the list and then starts work for the top rows.
 * It sets lastItemIndex to the smaller of itemLimit and the content count. For each non-folder
 * item in that range it inflates a row, posts InitialAddRowRunnable to fill and add it, and
 * attaches click, long-click and touch listeners. It then waits until the list has a child and,
 * for up to the first seven items, either requests a scanner load or opens the content. Last, it
 * reports onLoadComplete to emptyListener.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

final class ThumbnailLoaderThread extends Thread {
	
	final NexListView listView;

	ThumbnailLoaderThread(NexListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {

		int count = 0;
		boolean rowPosted = false;

		// Example: 50 contents with itemLimit 21 give lastItemIndex 21, while 10 contents give 10.
		// NextPageLoadThread continues from this index.
		if (listView.contents.size() > listView.itemLimit) {
			listView.lastItemIndex = listView.itemLimit;
		} else {
			listView.lastItemIndex = listView.contents.size();
		}
		
		/*
		 * first 21 items : add a row first and then try to add a thumbnail in the row
		 */
		//draw the first 21 blank items at once
		for (int i = 0; i < listView.lastItemIndex; i++) {
			VenusLog.debug("NexListView", "11111111111    ("+i+")");
			final ContentInfo info = listView.contents.get(i);
			
			VenusLog.debug("NexListView", info.toString());
			
			if (this.isInterrupted()) {
				break;
			}
			
			// Folders get no row, but they still count toward lastItemIndex and toward the row
			// positions passed to the listeners.
			if (!info.isFolder()) {
				final View view = listView.inflater.inflate(listView.selectedIndex, null);

				listView.handler.post(new InitialAddRowRunnable(this, view, info, i));
				rowPosted = true;

				// set event in the view
				// add click listener
				view.setOnClickListener(new InitialRowClickListener(this, i, view));
				view.setOnLongClickListener(new InitialRowLongClickListener(this, i));
				view.setOnTouchListener(new InitialRowTouchListener(this, view, info));
				
				info.getPlayable();
				
			}
		}
		

		VenusLog.debug("NexListView", "NexGridView.this.getChildCount() : " + listView.getChildCount());

		//waiting until the view is visible
		while (rowPosted && listView.getChildCount ()==0) {
			// The loop polls every 100 ms until the handler has added a row. rowPosted keeps an
			// empty or all-folder list from waiting forever. An interrupt during sleep throws and
			// ends the thread before any requests or onLoadComplete.
			try {
				Thread.sleep(100);
				
			} catch (Exception e) {
				VenusLog.debug("NexListView", "exception occurs while waiting for the view being shown : " + e.getMessage());
				return;
			}
		}
		
		/*
		 * first 7 items : add a thumbnail to first 7 rows
		 */
		if (listView.contents.size() > 7) {
			// Example: 12 contents give count 7, covering indices 0 to 6, and 4 contents give
			// indices 0 to 3. Folders among them are not skipped here.
			count = 7;
		} else {
			count = listView.contents.size();
		}
		
		for (int i = 0; i < count; i++) {
			VenusLog.debug("NexListView", "2222222222    ("+i+")");
			if (this.isInterrupted()) {
				VenusLog.debug("NexListView", "interrupted......");
				break;
			}
			
			if(listView.contents.get(i).getMediaType() != 35
			&& listView.contents.get(i).getMediaType() != 34
			&& listView.contents.get(i).getMediaType() != 16
			&& listView.contents.get(i).getMediaType() != 17
			&& listView.contents.get(i).getMediaType() != 18
			&& listView.contents.get(i).getMediaType() != 19)
			{
				/*
				 * request a thumbnail from the scanner
				 */
				try {
					listView.handler.post(new NotifyContentRunnable(this, i));

				} catch (Exception e) {
					VenusLog.debug("NexListView", "222222 exception : " + e.getMessage());
					break;
				}
				
			}else{
				/*
				 * open the streaming or dropbox content directly
				 */
				try {
					listView.handler.post(new OpenInitialContentRunnable(this, i));
				} catch (Exception e) {
					VenusLog.debug("NexListView", "222222 exception : " + e.getMessage());
					break;
				}
				
			}
		}
		
		// A break out of either loop still reaches this call. Only the early return during the
		// wait skips it.
		if (listView.emptyListener != null) {
			listView.emptyListener.onLoadComplete();
		}
		
	}

}
