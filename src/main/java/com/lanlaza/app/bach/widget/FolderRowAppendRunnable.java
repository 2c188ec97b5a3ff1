/*
 * Fills a folder cell and appends it to grid.selectedRow as the second cell of the current row.
 * ContentLoaderThread posts it for odd indices.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

final class FolderRowAppendRunnable implements Runnable {
    
    private final View view;
    private final int position;
    private final ContentInfo info;
    final ContentLoaderThread loader;
    
    FolderRowAppendRunnable(ContentLoaderThread loader, View view, ContentInfo info, int position) {
        this.view = view;
        this.info = info;
        this.position = position;
        this.loader = loader;
    }

	@Override
	public void run() {
		if (this.loader.grid.context != null) {
			NexCloudGridView.setupFolderThumbnail(this.loader.grid, this.view, this.info, this.position);
			NexCloudGridView.setFolderName(this.view, this.info);
			NexCloudGridView.hideContentCount(this.view);
			// Relies on an earlier post having set selectedRow. Because the handler runs posts in
			// order, index 3 lands in the row created for index 2.
			this.loader.grid.selectedRow.addView(this.view, new LinearLayout.LayoutParams(NexCloudGridView.getItemWidth(this.loader.grid), NexCloudGridView.getItemHeight(this.loader.grid)));
		}
	}
}
