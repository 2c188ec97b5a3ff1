/*
 * Runnable posted by RowLoaderThread that fills in one inflated folder row and appends it to the
 * list view. A folder row gets a folder icon, a name and a play time, but no check box or favorite
 * icon.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

final class AddFolderRowTask implements Runnable {
	final RowLoaderThread parent;
	private final View rowView;
	private final int position;
	private final ContentInfo contentInfo;
	AddFolderRowTask(RowLoaderThread parent, View rowView, ContentInfo contentInfo, int position) {
		this.parent = parent;
		this.rowView = rowView;
		this.position = position;
		this.contentInfo = contentInfo;
	}
	@Override
	public final void run() {
		// The whole step is skipped when the list view's context is null, so the row is then not
		// added.
		if(parent.listView.context != null) {
			NexCloudListView.setFolderIcon(parent.listView, rowView, contentInfo);					
			NexCloudListView.setContentName(rowView, contentInfo);
			NexCloudListView.setPlayTime(rowView, contentInfo);
			parent.listView.addView(rowView, new LinearLayout.LayoutParams(NexCloudListView.getShorterScreenSide(parent.listView), NexCloudListView.getRowHeight(parent.listView)));
		}
	}
}
