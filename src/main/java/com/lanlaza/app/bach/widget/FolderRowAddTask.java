package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

/**
 * Appends one folder row to the list. Does nothing once the list view's context is null.
 */
final class FolderRowAddTask implements Runnable {
    FolderRowAddTask(NextFolderListLoaderThread loaderThread, View rowView, ContentInfo contentInfo, int index) {
        this.loaderThread = loaderThread;
        this.rowView = rowView;
        this.contentInfo = contentInfo;
        this.index = index;
    }

    final NextFolderListLoaderThread loaderThread;
    private final View rowView;
    private final ContentInfo contentInfo;
    private final int index;

    @Override
    public final void run() {
        if (loaderThread.listView.context != null) {
            // Bind the row to its content, then append it to the folder list
            loaderThread.listView.initThumbnailView(rowView, index);
            NexFolderListView.setFolderName(rowView, contentInfo);
            NexFolderListView.setContentCount(rowView, contentInfo);
            // Width comes from getRowWidth and height from getRowHeight, in the LayoutParams(width,
            // height) order.
            loaderThread.listView.addView(rowView, new LinearLayout.LayoutParams(loaderThread.listView.getRowWidth(), loaderThread.listView.getRowHeight()));
        }
    }
}
