/*
 * Click listener on a grid folder view that passes its content index to
 * folderClickListener.onIndexSelected, ignoring the click while no listener is set.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

final class GridItemClickListener2 implements android.view.View.OnClickListener {

	private final int index;
	final GridThumbnailLoader loader;

	GridItemClickListener2(GridThumbnailLoader gridThumbnailLoader, int index) {
		loader = gridThumbnailLoader;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		if (loader.grid.folderClickListener != null)
			loader.grid.folderClickListener.onIndexSelected(index);
	}
}
