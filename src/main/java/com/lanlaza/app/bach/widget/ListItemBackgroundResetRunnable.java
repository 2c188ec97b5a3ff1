/*
 * Step posted on a folder row's touch-down that clears the row's pressed tint later. The tint
 * stays only when this row's content is the list's selected item.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.view.ViewGroup;

import com.lanlaza.app.bach.R;
import com.lanlaza.filemanager.ContentInfo;

final class ListItemBackgroundResetRunnable implements Runnable {
    private final ContentInfo content;
    final ListFolderTouchListener touchListener;
    private final View row;

    ListItemBackgroundResetRunnable(ListFolderTouchListener listFolderTouchListener, ContentInfo contentInfo, View view) {
        this.touchListener = listFolderTouchListener;
        this.content = contentInfo;
        this.row = view;
    }

    @Override
    public final void run() {
        // The comparison is by reference, so only the very same ContentInfo object keeps the tint;
        // a null selection always clears it.
        if (this.touchListener.loaderThread.list.selectedItem == null || this.content != this.touchListener.loaderThread.list.selectedItem) {
            ((ViewGroup)this.row.findViewById(R.id.list_view_row_layout)).setBackgroundColor(0);
        }
    }
}
