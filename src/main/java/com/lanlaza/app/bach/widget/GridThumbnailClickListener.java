/*
 * Click listener bound directly to the grid that logs its index and forwards it to
 * folderClickListener.onIndexSelected.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.logging.VenusLog;

final class GridThumbnailClickListener implements android.view.View.OnClickListener {

	private final int index;
	final NexFolderGridView grid;

	GridThumbnailClickListener(NexFolderGridView grid, int index) {
		this.grid = grid;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		VenusLog.debug("NexFolderGridView", "thumbnailImage : index : " + index);

		// Clicks are dropped while no listener is registered.
		if (grid.folderClickListener != null) {
			grid.folderClickListener.onIndexSelected(index);
		}
	}
}
