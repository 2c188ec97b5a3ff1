/*
 * Runnable that RowLoaderThread posts to the list view's handler. When it runs, it fills in one
 * inflated file row (icon, name, hidden play time, check box state, favorite icon) and then
 * appends the row to the list view.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

final class AddFileRowTask implements Runnable {
	final RowLoaderThread parent;
	private final View rowView;
	private final int position;
	private final ContentInfo contentInfo;
	AddFileRowTask(RowLoaderThread parent, View rowView, ContentInfo contentInfo, int position) {
		this.parent = parent;
		this.rowView = rowView;
		this.contentInfo = contentInfo;
		this.position = position;
	}
	@Override
	public final void run() {
		// When the list view's context is null, nothing is set and the row is never added.
		if(parent.listView.context != null){
			NexCloudListView.setFileIcon(parent.listView, rowView, contentInfo);
			NexCloudListView.setContentName(rowView, contentInfo);
			NexCloudListView.hidePlayTime(rowView);
			NexCloudListView.updateCheckBox(parent.listView, rowView);
			NexCloudListView.setFavoriteIcon(parent.listView, rowView, contentInfo, position);
			// Each row is as wide as the shorter screen side and as tall as the list's row height.
			parent.listView.addView(rowView, new LinearLayout.LayoutParams(NexCloudListView.getShorterScreenSide(parent.listView), NexCloudListView.getRowHeight(parent.listView)));
		}
	}
}
