/*
 * Fills a file cell and appends it to grid.selectedRow as the second cell of the current row.
 * ContentLoaderThread posts it for odd indices, after the runnable for the even index has created
 * that row.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

final class ItemRowAttachRunnable implements Runnable {
    
    private final View view;
    private final ContentInfo info;
    private final int position;
    final ContentLoaderThread loader;
    
    ItemRowAttachRunnable(ContentLoaderThread loader, View view, ContentInfo info, int position) {
        this.view = view;
        this.info = info;
        this.position = position;
        this.loader = loader;
    }

	@Override
	public void run() {
		// Without a context nothing is added, and the row keeps only its first cell.
		if (this.loader.grid.context != null) {
			NexCloudGridView.setupFileThumbnail(this.loader.grid, this.view, this.info, this.position);
			NexCloudGridView.setContentName(this.view, this.info);
			NexCloudGridView.hidePlayTime(this.view);
			NexCloudGridView.setCheckBoxVisibility(this.loader.grid, this.view);
			NexCloudGridView.setupFavoriteIcon(this.loader.grid, this.view, this.info, this.position);
			// Uses the same item width and height as the row's first cell, so both cells line up.
			this.loader.grid.selectedRow.addView(this.view, new LinearLayout.LayoutParams(NexCloudGridView.getItemWidth(this.loader.grid), NexCloudGridView.getItemHeight(this.loader.grid)));
		}
	}
}
