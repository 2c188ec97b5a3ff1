package com.lanlaza.app.bach.widget;

import android.view.View;
import android.view.ViewGroup;

import com.lanlaza.app.bach.R;

/**
 * Clears a row's press highlight, and is handed to post so the listener chooses when to
 * run it.
 */
final class FolderListRowResetTask implements Runnable {

	private final View row;
	final FolderListTouchListener touchListener;

	FolderListRowResetTask(FolderListTouchListener folderlisttouchlistener, View view) {
		touchListener = folderlisttouchlistener;
		row = view;
	}

	@Override
	public final void run() {
		ViewGroup vgrow = (ViewGroup) row.findViewById(R.id.list_view_row_layout);
		vgrow.setBackgroundColor(0x00000000);
	}
}
