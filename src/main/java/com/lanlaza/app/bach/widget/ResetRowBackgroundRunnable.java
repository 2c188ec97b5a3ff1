/*
 * A Runnable that InitialRowTouchListener queues on touch-down. It makes the row's background
 * transparent again, except when the row's content is the list's currentContent.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.lanlaza.app.bach.R;
import com.lanlaza.filemanager.ContentInfo;

final class ResetRowBackgroundRunnable implements Runnable {
	
	final InitialRowTouchListener touchListener;
	private final ContentInfo info;
	private final View view;

	ResetRowBackgroundRunnable(InitialRowTouchListener touchListener, ContentInfo info, View view) {
		this.touchListener = touchListener;
		this.info = info;
		this.view = view;
	}
	
	// reset the row color unless it is the current content
	@Override
	public void run() {
		// The comparison is by reference, so only the identical object keeps its color, and a null
		// currentContent resets every row.
		if((touchListener.loader.listView.currentContent == null || info != touchListener.loader.listView.currentContent)){
			((ViewGroup)view.findViewById(R.id.list_view_row_layout)).setBackgroundColor(Color.TRANSPARENT);
		}
	}
}
