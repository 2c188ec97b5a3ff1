/*
 * Runnable posted by ListLoaderThread that fills a folder row and appends it to the list view. It
 * sets the row's folder icon, name and play time. The row is sized to the screen's shorter side by
 * the list's row height.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

final class ListFolderAddRunnable implements Runnable {
    private final ContentInfo content;
    private final int index;
    final ListLoaderThread loaderThread;
    private final View row;

    ListFolderAddRunnable(ListLoaderThread listLoaderThread, View view, ContentInfo contentInfo, int n) {
        this.loaderThread = listLoaderThread;
        this.row = view;
        this.content = contentInfo;
        this.index = n;
    }

    @Override
    public final void run() {
        // When the list has no context the row is dropped without being added.
        if (this.loaderThread.list.context != null) {
            NexCloudListView.setFolderIcon(this.loaderThread.list, this.row, this.content);
            NexCloudListView.setContentName(this.row, this.content);
            NexCloudListView.setPlayTime(this.row, this.content);
            this.loaderThread.list.addView(this.row, new LinearLayout.LayoutParams(NexCloudListView.getShorterScreenSide(this.loaderThread.list), NexCloudListView.getRowHeight(this.loaderThread.list)));
        }
    }
}
