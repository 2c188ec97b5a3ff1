/*
 * Click listener for grid views built by NextGridThumbnailLoader that forwards its content index
 * to folderClickListener.onIndexSelected, doing nothing while that listener is unset.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

final class NextGridItemClickListener implements android.view.View.OnClickListener {
	final NextGridThumbnailLoader loader;

	private final int index;

	NextGridItemClickListener(NextGridThumbnailLoader nextgridThumbnailLoader, int index) {
		loader = nextgridThumbnailLoader;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		if (loader.grid.folderClickListener != null)
			loader.grid.folderClickListener.onIndexSelected(index);
	}
}
