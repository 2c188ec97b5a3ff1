/*
 * Fills a file cell and places it as the first cell of a new horizontal row in the grid. The new
 * row becomes grid.selectedRow, which later runnables append to. So this must run before the cell
 * that shares its row.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

final class ContentRowAttachRunnable implements Runnable {
    
    private final View view;
    private final ContentInfo info;
    private final int position;
    final ItemLoaderThread owner;
    
    ContentRowAttachRunnable(ItemLoaderThread owner, View view, ContentInfo info, int position) {
        this.view = view;
        this.info = info;
        this.position = position;
        this.owner = owner;
    }

	@Override
	public void run() {
		// Without a context no row can be created. Nothing is built and selectedRow keeps its
		// previous row.
		if (this.owner.gridView.context != null) {
		    this.owner.gridView.selectedRow = new LinearLayout(this.owner.gridView.context);
		    this.owner.gridView.selectedRow.setOrientation(LinearLayout.HORIZONTAL);
			NexCloudGridView.setupFileThumbnail(this.owner.gridView, this.view, this.info, this.position);
			NexCloudGridView.setContentName(this.view, this.info);
			NexCloudGridView.hidePlayTime(this.view);
			NexCloudGridView.setCheckBoxVisibility(this.owner.gridView, this.view);
			NexCloudGridView.setupFavoriteIcon(this.owner.gridView, this.view, this.info, this.position);
			// The cell gets the grid's computed item size. The row spans the grid's width and
			// wraps its height to the cells.
			this.owner.gridView.selectedRow.addView(this.view, new LinearLayout.LayoutParams(NexCloudGridView.getItemWidth(this.owner.gridView), NexCloudGridView.getItemHeight(this.owner.gridView)));
			// The row is attached to the grid only here. Cells appended later reach the screen
			// through this already-attached row.
			this.owner.gridView.addView(this.owner.gridView.selectedRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}
}
