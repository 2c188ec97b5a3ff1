/*
 * Touch feedback for a folder row: ACTION_DOWN (0) tints the row layout, and ACTION_UP (1) or
 * ACTION_CANCEL (3) clears the tint.
 */
package com.lanlaza.app.bach.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanlaza.app.bach.R;

final class FolderRowTouchListener implements View.OnTouchListener {
    FolderRowTouchListener(NextFolderListLoaderThread ownerView, View paramView) {
        this.loaderThread = ownerView;
        this.rowView = paramView;
    }

    final NextFolderListLoaderThread loaderThread;
    private final View rowView;

    @Override
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        if (paramMotionEvent.getAction() == 0) {
            ((ViewGroup) rowView.findViewById(R.id.list_view_row_layout)).setBackgroundColor(553648127);
        	// The reset task is queued right after the tint, so the highlight lasts only until
        	// that task runs, even if no up or cancel event arrives.
        	loaderThread.listView.folderClickListener.post(new com.lanlaza.app.bach.widget.FolderRowResetTask2(this, rowView));
        } else if ((paramMotionEvent.getAction() == 1) || (paramMotionEvent.getAction() == 3)) {
            ((ViewGroup) rowView.findViewById(R.id.list_view_row_layout)).setBackgroundColor(0);
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
