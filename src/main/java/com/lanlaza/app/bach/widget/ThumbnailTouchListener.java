/*
 * Touch feedback for a folder-list row. ACTION_DOWN tints the row layout with 0x20ffffff, white at
 * low alpha, and posts ThumbnailResetTask through the folder click listener, so the tint clears
 * once that task runs. Up or cancel clears the tint immediately.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanlaza.app.bach.R;

/**
 * 썸네일  텝시  Listener
 *
 */

final class ThumbnailTouchListener implements View.OnTouchListener {
    ThumbnailTouchListener(NexFolderListView listView, View v) {
        folderList = listView;
        rowView = v;
    }
    final NexFolderListView folderList;
    private final View rowView;
    
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Set effect view
        	((ViewGroup) this.rowView.findViewById(R.id.list_view_row_layout)).setBackgroundColor(0x20ffffff);
        	folderList.folderClickListener.post(new ThumbnailResetTask(this, rowView));
        } else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
            ((ViewGroup) this.rowView.findViewById(R.id.list_view_row_layout)).setBackgroundColor(Color.TRANSPARENT);
        }
        // Returning false keeps the event unconsumed, so the view's own click handling still runs.
        return false;
	}
}
