/*
 * Press feedback for a folder-list row: touch down tints the row layout and posts a
 * FolderListRowResetTask through folderClickListener, while up or cancel clears the tint.
 */
package com.lanlaza.app.bach.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanlaza.app.bach.R;

final class FolderListTouchListener implements android.view.View.OnTouchListener {

	private final View row;
	final FolderListLoaderThread loader;

	FolderListTouchListener(FolderListLoaderThread folderlistloaderthread, View row) {
		loader = folderlistloaderthread;
		this.row = row;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ViewGroup vgrow = (ViewGroup) row.findViewById(R.id.list_view_row_layout);
			// 0x20FFFFFF is white at alpha 0x20, a faint highlight over the row.
			vgrow.setBackgroundColor(0x20FFFFFF);


			FolderListTouchListener.this.loader.listView.folderClickListener.post(new FolderListRowResetTask(this, row));
			
		}
		else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			ViewGroup vgrow = (ViewGroup) row.findViewById(R.id.list_view_row_layout);
			vgrow.setBackgroundColor(0x00000000);
		}
		// Returning false leaves the event unconsumed, so the row's click listener still gets the
		// tap.
		return false;
	}
}
