/*
 * Background thread that appends the next page of rows. It advances lastItemIndex by itemLimit,
 * capped at the content count, then inflates a row for each new index. Each row is posted to the
 * handler to be filled and added, and gets click, long-click and touch listeners. Unlike the
 * initial loader, it does not skip folders.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.filemanager.ContentInfo;

/*
 * adds the next 21 rows to the list
 */
final class NextPageLoadThread extends Thread {
	
	final NexListView listView;

	NextPageLoadThread(NexListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() 
	{
		int startValue = listView.lastItemIndex;

		// Example: with 30 contents, lastItemIndex 21 and itemLimit 21, the sum 42 is at least 30,
		// so the index becomes 30 and rows 21 to 29 are added.
		if (listView.lastItemIndex + listView.itemLimit >= listView.contents.size()) {
			listView.lastItemIndex = listView.contents.size();
		} else {
			listView.lastItemIndex += listView.itemLimit;
		}
			
		for (int i = startValue; i < listView.lastItemIndex && !this.isInterrupted(); i++) 
		{
			final ContentInfo info = listView.contents.get(i);
			final View view = listView.inflater.inflate(listView.selectedIndex, null);

			listView.handler.post(new NextPageAddRowRunnable(this, view, info, i));

			// set event in the view
			// add click listener
			view.setOnClickListener(new NextPageRowClickListener(this, i, view));
			view.setOnLongClickListener(new NextPageRowLongClickListener(this, i));
			view.setOnTouchListener(new NextPageRowTouchListener(this, view, info));
			
			info.getPlayable();
		}
	}
}
