/*
 * Background thread that builds the next grid page from lastItemIndex, moving that index forward
 * by pageSize or to the content count, whichever is smaller.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.filemanager.ContentInfo;

final class NextGridThumbnailLoader extends Thread {
	final NexFolderGridView grid;

	NextGridThumbnailLoader(NexFolderGridView grid) {
		super();
		this.grid = grid;
	}

	@Override
	public final void run() {

		int i = grid.lastItemIndex;

		if(grid.lastItemIndex + grid.pageSize >= grid.contents.size() ) {
			grid.lastItemIndex = grid.contents.size();
		}else {
			grid.lastItemIndex = grid.lastItemIndex + grid.pageSize;
		}
		for (; i < grid.lastItemIndex; i++) {
			if (this.isInterrupted()) {
				break;
			}

			ContentInfo content = grid.contents.get(i);

			View row = grid.inflater.inflate(grid.rowLayoutRes, null);

			// Parity uses the absolute index, so with lastItemIndex 10, pageSize 10 and 15
			// contents, items 10, 12 and 14 start rows.
			if (i % 2 == 0) {
				grid.uiHandler.post( new NextGridNewRowAdder(this, row, content, i));
			} else {
				grid.uiHandler.post( new NextGridRowItemAdder(this, row, content, i));
			}

			row.setOnClickListener(new NextGridItemClickListener(this, i));
			row.setOnTouchListener(new NextGridItemTouchListener(this, row));
		}
	}
}
