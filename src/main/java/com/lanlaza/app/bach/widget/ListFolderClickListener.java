/*
 * Click handler for a folder row in the list view. It logs the row index and forwards the index
 * and ContentInfo to the list's listener, and does nothing more when no listener is set.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

final class ListFolderClickListener implements View.OnClickListener {
    private final int index;
    private final ContentInfo content;
    final ListLoaderThread loaderThread;

    ListFolderClickListener(ListLoaderThread listLoaderThread, int n, ContentInfo contentInfo) {
        this.loaderThread = listLoaderThread;
        this.index = n;
        this.content = contentInfo;
    }

    @Override
    public final void onClick(final View view) {
        VenusLog.debug("NexCloudListView", "Content : index : " + this.index);
        if (this.loaderThread.list.listener != null) {
            this.loaderThread.list.listener.onContentClicked(this.index, this.content);
        }
    }
}
