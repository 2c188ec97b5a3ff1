/*
 * Starts a new horizontal row on the grid with a folder cell as its first entry.
 * ContentLoaderThread posts it for even indices.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

final class FolderRowAttachRunnable implements Runnable {
    
    private final View view;
    private final ContentInfo info;
    private final int position;
    final ContentLoaderThread loader;

    FolderRowAttachRunnable(ContentLoaderThread loader, View view, ContentInfo info, int position) {
        this.view = view;
        this.info = info;
        this.position = position;
        this.loader = loader;
    }

	@Override
	public void run() {
		if (this.loader.grid.context != null) {
		    // Replacing grid.selectedRow here means the cell at the next odd index, folder or
		    // file, is appended beside this one.
		    this.loader.grid.selectedRow = new LinearLayout(this.loader.grid.context);
		    this.loader.grid.selectedRow.setOrientation(LinearLayout.HORIZONTAL);
			NexCloudGridView.setupFolderThumbnail(this.loader.grid, this.view, this.info, this.position);
			NexCloudGridView.setFolderName(this.view, this.info);
			NexCloudGridView.hideContentCount(this.view);
			this.loader.grid.selectedRow.addView(this.view, new LinearLayout.LayoutParams(NexCloudGridView.getItemWidth(this.loader.grid), NexCloudGridView.getItemHeight(this.loader.grid)));
			// The row is added to the grid once, here. Cells appended later join it through
			// selectedRow.
			this.loader.grid.addView(this.loader.grid.selectedRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}
}
