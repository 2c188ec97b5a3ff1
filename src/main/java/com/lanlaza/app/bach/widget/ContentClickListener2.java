/*
 * Click handler for a content cell built by the grid's loader thread. It logs the cell's index,
 * then hands that index and the cell's ContentInfo to the grid's item listener.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

final class ContentClickListener2 implements View.OnClickListener {
    private final int index;
    private final ContentInfo content;
    final ContentLoaderThread loaderThread;

    ContentClickListener2(ContentLoaderThread contentLoaderThread, int n, ContentInfo contentInfo) {
        this.loaderThread = contentLoaderThread;
        this.index = n;
        this.content = contentInfo;
    }

    @Override
    public final void onClick(final View view) {
        VenusLog.debug("NexCloudGridView", "Content : index : " + this.index);
        // The item listener may be unset; in that case the click is only logged.
        if (this.loaderThread.grid.itemListener != null) {
            this.loaderThread.grid.itemListener.onContentClicked(this.index, this.content);
        }
    }
}
