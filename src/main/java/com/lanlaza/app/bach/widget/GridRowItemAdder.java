/*
 * Runnable for an odd content index that fills a folder view and appends it to the current
 * loadingLayout, beside the folder placed by the preceding GridNewRowAdder.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

final class GridRowItemAdder implements Runnable {

	private final View view;
	private final ContentInfo content;
	private final int index;
	final GridThumbnailLoader loader;

	GridRowItemAdder(GridThumbnailLoader gridThumbnailLoader, View view, ContentInfo content, int index) {
		loader = gridThumbnailLoader;
		this.view = view;
		this.content = content;
		this.index = index;
	}

	@Override
	public final void run() {
		if (loader.grid.context != null) {
			loader.grid.initThumbnailView(view, index);
			loader.grid.setFolderName(view, content);
			NexFolderGridView.setContentCount(view, content);
			// loadingLayout must already exist; it comes from the row-starting task that ran
			// before this one on the same handler.
			loader.grid.loadingLayout.addView(view, new LinearLayout.LayoutParams(loader.grid.getFolderWidth(), loader.grid.getFolderHeight()));
		}
	}
}
