/*
 * Touch handler that tints a list folder row's background on press and clears it on release or
 * cancel. On press it also posts ListItemBackgroundResetRunnable through the list's listener. That
 * runnable later clears the tint unless this row's content is the list's selected item.
 */
package com.lanlaza.app.bach.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanlaza.app.bach.R;
import com.lanlaza.filemanager.ContentInfo;

final class ListFolderTouchListener implements View.OnTouchListener {
    private final ContentInfo content;
    final ListLoaderThread loaderThread;
    private final View row;

    ListFolderTouchListener(ListLoaderThread listLoaderThread, View view, ContentInfo contentInfo) {
        this.loaderThread = listLoaderThread;
        this.row = view;
        this.content = contentInfo;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            ((ViewGroup)this.row.findViewById(R.id.list_view_row_layout)).setBackgroundColor(553648127);
            // Without a listener nothing is posted, so the tint lasts until an up or cancel event
            // clears it.
            if (this.loaderThread.list.listener != null) {
                this.loaderThread.list.listener.postToMainThread(new ListItemBackgroundResetRunnable(this, this.content, this.row));
            }
            return false;
        }
        // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL; colour 0 removes the tint.
        if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
            ((ViewGroup)this.row.findViewById(R.id.list_view_row_layout)).setBackgroundColor(0);
            return false;
        }
        return false;
    }
}
