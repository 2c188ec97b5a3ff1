/*
 * Runnable for an even index of a later grid page that opens a new horizontal loadingLayout, fills
 * the folder view, adds it at folder size and appends the row to the grid at full width.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

final class NextGridNewRowAdder implements Runnable {

	final NextGridThumbnailLoader loader;
	private final View view;
	private final ContentInfo content;
	private final int index;

	NextGridNewRowAdder(NextGridThumbnailLoader nextgridThumbnailLoader, View view, ContentInfo content, int index) {
		loader = nextgridThumbnailLoader;
		this.view = view;
		this.content = content;
		this.index = index;
	}

	@Override
	public final void run() {
		
		if (loader.grid.context != null) {
			
			// The new layout becomes the target of the following odd-index NextGridRowItemAdder;
			// without it the next folder would join the previous row.
			loader.grid.loadingLayout = new LinearLayout(loader.grid.context);
			loader.grid.loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			loader.grid.initThumbnailView(view, index);
			loader.grid.setFolderName(view, content);
			NexFolderGridView.setContentCount(view, content);

			loader.grid.loadingLayout.addView(view,
					new LinearLayout.LayoutParams(loader.grid.getFolderWidth(), loader.grid.getFolderHeight()));

			loader.grid.addView(loader.grid.loadingLayout,
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}
}
