/*
 * Runnable posted from the grid's loader thread. When it runs, it wraps one inflated cell in a new
 * horizontal LinearLayout row and adds that row to the grid. Before the cell is attached, it fills
 * in the thumbnail, name, check box and favourite icon and hides the play time. It leaves the new
 * row in the grid's selectedRow field.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

final class GridItemAddRunnable implements Runnable {
    private final ContentInfo content;
    private final int index;
    private final View row;
    final ContentLoaderThread loaderThread;

    GridItemAddRunnable(ContentLoaderThread contentLoaderThread, View view, ContentInfo contentInfo, int n) {
        this.loaderThread = contentLoaderThread;
        this.row = view;
        this.content = contentInfo;
        this.index = n;
    }

    @Override
    public final void run() {
        // With a null context the whole step is skipped, so this cell is never attached.
        if (this.loaderThread.grid.context != null) {
            this.loaderThread.grid.selectedRow = new LinearLayout(this.loaderThread.grid.context);
            this.loaderThread.grid.selectedRow.setOrientation(LinearLayout.HORIZONTAL);
            NexCloudGridView.setupFileThumbnail(this.loaderThread.grid, this.row, this.content, this.index);
            NexCloudGridView.setContentName(this.row, this.content);
            NexCloudGridView.hidePlayTime(this.row);
            NexCloudGridView.setCheckBoxVisibility(this.loaderThread.grid, this.row);
            NexCloudGridView.setupFavoriteIcon(this.loaderThread.grid, this.row, this.content, this.index);
            this.loaderThread.grid.selectedRow.addView(this.row, new LinearLayout.LayoutParams(NexCloudGridView.getItemWidth(this.loaderThread.grid), NexCloudGridView.getItemHeight(this.loaderThread.grid)));
            // The -1 and -2 are LayoutParams.MATCH_PARENT width and WRAP_CONTENT height, so each
            // row spans the grid and is as tall as its cell.
            this.loaderThread.grid.addView(this.loaderThread.grid.selectedRow, new LinearLayout.LayoutParams(-1, -2));
        }
    }
}
