/*
 * Click handler for a content cell owned directly by the grid view. It logs the index and passes
 * the index and its ContentInfo to the grid's item listener.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

final class GridContentClickListener implements View.OnClickListener {
    final NexCloudGridView gridView;
    private final int idx;
    private final ContentInfo wContent;

    GridContentClickListener(NexCloudGridView gridView, int n, ContentInfo contentInfo) {
        this.gridView = gridView;
        this.idx = n;
        this.wContent = contentInfo;
    }

    @Override
    public final void onClick(final View view) {
        VenusLog.debug("NexCloudGridView", "Content : index : " + this.idx);
        // When no item listener is set, the click only produces the log line.
        if (this.gridView.itemListener != null) {
            this.gridView.itemListener.onContentClicked(this.idx, this.wContent);
        }
    }
}
