/*
 * Runnable that FolderTouchListener3 queues on the main thread after a touch-down on a folder row.
 * It removes the pressed highlight unless that row's content is the list's selected item.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.lanlaza.app.bach.R;
import com.lanlaza.filemanager.ContentInfo;

final class FolderRowResetTask implements Runnable {
	private final ContentInfo contentInfo;
	private final View rowView;
	final FolderTouchListener3 parent;
	FolderRowResetTask(FolderTouchListener3 parent, ContentInfo contentInfo, View rowView) {
		this.parent = parent;
		this.contentInfo = contentInfo;
		this.rowView = rowView;
	}					
	@Override
	public final void run() {
		// The comparison is by reference, so only the exact ContentInfo object stored as
		// selectedItem keeps its background.
		if(parent.parent.listView.selectedItem == null || contentInfo != parent.parent.listView.selectedItem) {
			((ViewGroup)rowView.findViewById(R.id.list_view_row_layout)).setBackgroundColor(Color.TRANSPARENT);
		}
	}
}
