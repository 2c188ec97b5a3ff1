/*
 * Touch handler for folder rows. It shows a translucent pressed highlight on touch-down, queues a
 * FolderRowResetTask to clear it, and clears it at once on release or cancel.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanlaza.app.bach.R;
import com.lanlaza.filemanager.ContentInfo;

final class FolderTouchListener3 implements View.OnTouchListener {
	final RowLoaderThread parent;
	private final View rowView;
	private final ContentInfo contentInfo;
	FolderTouchListener3(RowLoaderThread parent, View rowView, ContentInfo contentInfo) {
		this.parent = parent;
		this.rowView = rowView;
		this.contentInfo = contentInfo;
	}						
	@Override
    public final boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			((ViewGroup)rowView.findViewById(R.id.list_view_row_layout)).setBackgroundColor(0x20FFFFFF);
			// A reset task is queued only when a listener exists. Otherwise the highlight stays
			// until the up or cancel event.
			if(parent.listView.listener != null) {
				parent.listView.listener.postToMainThread(new FolderRowResetTask(this, contentInfo, rowView));
			}
		} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			((ViewGroup)rowView.findViewById(R.id.list_view_row_layout)).setBackgroundColor(Color.TRANSPARENT);
		}				
		// The event is not consumed, so FolderClickListener2 still receives the click.
		return false;
	}	

	
}
