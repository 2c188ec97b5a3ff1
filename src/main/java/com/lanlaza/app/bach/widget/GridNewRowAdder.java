/*
 * Runnable for an even content index that starts a new horizontal grid row, fills the folder view,
 * adds it at folder size and appends the row at full width.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

final class GridNewRowAdder implements Runnable {

	private final View view;
	private final ContentInfo content;
	private final int index;
	final GridThumbnailLoader loader;

	GridNewRowAdder(GridThumbnailLoader gridThumbnailLoader, View view, ContentInfo content, int index) {
		loader = gridThumbnailLoader;
		this.view = view;
		this.content = content;
		this.index = index;
	}

	@Override
	public final void run() {
		if (loader.grid.context != null) {
			// Replacing loadingLayout makes the next odd-index GridRowItemAdder land in this row;
			// the handler runs posts in order, so items 0 and 1 share a row, then 2 and 3.
			loader.grid.loadingLayout = new LinearLayout(loader.grid.context);
			loader.grid.loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
			loader.grid.initThumbnailView(view, index);
			loader.grid.setFolderName(view, content);
			NexFolderGridView.setContentCount(view, content);
			loader.grid.loadingLayout.addView(view, new LinearLayout.LayoutParams(loader.grid.getFolderWidth(), loader.grid.getFolderHeight()));
			loader.grid.addView(loader.grid.loadingLayout, new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}
}
