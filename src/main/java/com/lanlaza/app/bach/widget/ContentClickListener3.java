/*
 * Click listener for one folder entry: it logs the index fixed at construction and forwards that
 * index to the list view's folder click listener as onItemClick.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.logging.VenusLog;

final class ContentClickListener3 implements View.OnClickListener {
    ContentClickListener3(NextFolderListLoaderThread loaderThread, int index) {
        this.loaderThread = loaderThread;
        this.index = index;
    }

    final NextFolderListLoaderThread loaderThread;
    private final int index;

    @Override
    public final void onClick(View paramView) {
        VenusLog.debug("NexFolderListView", "Content : index : " + index);
        // When no folder click listener is set, the click is only logged.
        if (loaderThread.listView.folderClickListener != null) {
            loaderThread.listView.folderClickListener.onItemClick(index);
        }
    }
}
