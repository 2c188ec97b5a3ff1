package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

/**
 * Runs on listView.handler. It fills a row for the next page and appends it to the list.
 */
final class NextPageAddRowRunnable implements Runnable {
	
	final NextPageLoadThread loader;
	private final View view;
	private final ContentInfo info;
	private final int position;

	NextPageAddRowRunnable(NextPageLoadThread loader, View view, ContentInfo info,
                           int position) {
		this.loader = loader;
		this.view = view;
		this.info = info;
		this.position = position;
	}

	@Override
	public void run() {

		// With a null context the row is neither filled nor added. The fields are set before
		// addView so the row is complete when it is attached.
		if(loader.listView.context != null){
			loader.listView.setFolderIcon (view, info);
			loader.listView.setContentImage(view, info);
			NexListView.setContentName(view, info);
			loader.listView.setRowHeight(view, info);
			loader.listView.setPlayTime(view);
			loader.listView.setSelectedContent(view, info, position);

			// add row
			loader.listView.addView(view, new LinearLayout.LayoutParams(loader.listView.viewWidth, loader.listView.viewHeight));
		}
	}
}
