package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

/**
 * Appends a file view to the current selectedRow. A runnable for the previous even index must
 * already have created that row.
 */
final class ItemRowAttachRunnable implements Runnable {
    
    private final View view;
    private final ContentInfo info;
    private final int position;
    final ContentLoaderThread loader;
    
    ItemRowAttachRunnable(ContentLoaderThread loader, View view, ContentInfo info, int position) {
        this.view = view;
        this.info = info;
        this.position = position;
        this.loader = loader;
    }

	@Override
	public void run() {
		if (this.loader.grid.context != null) {
			// Same setup steps and order as a row's first file item, without creating a row.
			this.loader.grid.configureFileRow(this.view, this.info, this.position);
			this.loader.grid.setFileContent(this.view, this.info);
			this.loader.grid.applyFileStyle(this.view);
			this.loader.grid.applyTouchEffect(this.view);
			this.loader.grid.configureRow(this.view, this.info, this.position);
			this.loader.grid.selectedRow.addView(this.view, new LinearLayout.LayoutParams(this.loader.grid.getItemWidth(), this.loader.grid.getItemHeight()));
		}
	}
}
