/*
 * Runnable for an odd index of a later grid page that fills a folder view and places it in the
 * current loadingLayout as the second folder of that row.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

final class NextGridRowItemAdder implements Runnable {
	private final View view;
	private final ContentInfo content;
	private final int index;
	final NextGridThumbnailLoader loader;

	NextGridRowItemAdder(NextGridThumbnailLoader nextgridThumbnailLoader2, View view, ContentInfo content, int index) {
		loader = nextgridThumbnailLoader2;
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
			// This relies on the preceding even-index task having set loadingLayout on the same
			// handler.
			loader.grid.loadingLayout.addView(view,
					new LinearLayout.LayoutParams(loader.grid.getFolderWidth(), loader.grid.getFolderHeight()));
		}
	}
}
