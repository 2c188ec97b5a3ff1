/*
 * Runnable posted by ListLoaderThread that fills a file row and appends it to the list view. It
 * sets the file icon, name, check box state and favourite icon, and hides the play time. The row
 * is sized to the shorter screen side by the row height.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

final class ListItemAddRunnable implements Runnable {
    private final ContentInfo content;
    private final int index;
    final ListLoaderThread loaderThread;
    private final View row;

    ListItemAddRunnable(ListLoaderThread listLoaderThread, View view, ContentInfo contentInfo, int n) {
        this.loaderThread = listLoaderThread;
        this.row = view;
        this.content = contentInfo;
        this.index = n;
    }

    @Override
    public final void run() {
        // Skipped entirely when the list has no context, so that row never appears.
        if (this.loaderThread.list.context != null) {
            NexCloudListView.setFileIcon(this.loaderThread.list, this.row, this.content);
            NexCloudListView.setContentName(this.row, this.content);
            NexCloudListView.hidePlayTime(this.row);
            NexCloudListView.updateCheckBox(this.loaderThread.list, this.row);
            NexCloudListView.setFavoriteIcon(this.loaderThread.list, this.row, this.content, this.index);
            // Rows are appended in the order these runnables run, which is the item order the
            // loader posted them in.
            this.loaderThread.list.addView(this.row, new LinearLayout.LayoutParams(NexCloudListView.getShorterScreenSide(this.loaderThread.list), NexCloudListView.getRowHeight(this.loaderThread.list)));
        }
    }
}
