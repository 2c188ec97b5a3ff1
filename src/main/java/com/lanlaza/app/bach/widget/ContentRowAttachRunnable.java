package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

/**
 * Starts a new horizontal row with this file view as its first item, then adds the row to the
 * grid.
 */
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
		// Does nothing once the grid's context is null.
		if (this.owner.gridView.context != null) {
		    // Replaces selectedRow. Runnables posted after this one append into this row, so
		    // posting order decides which row an item joins.
		    this.owner.gridView.selectedRow = new LinearLayout(this.owner.gridView.context);
		    this.owner.gridView.selectedRow.setOrientation(LinearLayout.HORIZONTAL);
			this.owner.gridView.configureFileRow(this.view, this.info, this.position);
			this.owner.gridView.setFileContent(this.view, this.info);
			this.owner.gridView.applyFileStyle(this.view);
			this.owner.gridView.applyTouchEffect(this.view);
			this.owner.gridView.configureRow(this.view, this.info, this.position);
			this.owner.gridView.selectedRow.addView(this.view, new LinearLayout.LayoutParams(this.owner.gridView.getItemWidth(), this.owner.gridView.getItemHeight()));
			this.owner.gridView.addView(this.owner.gridView.selectedRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}
}
