/*
 * A Runnable that ThumbnailLoaderThread posts to the list's handler. It fills one inflated row
 * with its type icon, default thumbnail, name, play time, check box and favorite state, then
 * appends the row to the list view with the short screen side as width.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

final class InitialAddRowRunnable implements Runnable {
	
	final ThumbnailLoaderThread loader;
	private final View view;
	private final ContentInfo info;
	private final int position;

	InitialAddRowRunnable(ThumbnailLoaderThread loader, View view, ContentInfo info, int position) {
		this.loader = loader;
		this.view = view;
		this.info = info;
		this.position = position;
	}

	@Override
	public void run() {

		// With a null context the row is neither filled nor added.
		if(loader.listView.context != null){
			
			NexListView.setMediaTypeIcon(loader.listView, view, info);
			NexListView.setDefaultThumbnail(loader.listView, view, info);
			NexListView.setContentName(view, info);
			NexListView.setPlayTime(loader.listView, view, info);
			NexListView.updateCheckBox(loader.listView, view);
			NexListView.setFavoriteIcon(loader.listView, view, info, position);

			// add row
			loader.listView.addView(view, new LinearLayout.LayoutParams(NexListView.getShortScreenSide(loader.listView), NexListView.getItemHeight(loader.listView)));
		}
	}
}
