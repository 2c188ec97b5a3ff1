package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

/**
 * Appends an item to the existing selectedRow. It creates no row and sets no listeners.
 */
final class CloudRowUpdater implements Runnable {
	
	CloudRowUpdater(final GridContentBuilder gcb, final View v, final ContentInfo ci, final int idx) {
		builder = gcb;
		itemView = v;
		info = ci;
		index = idx;
	}

	@Override
	public final void run() {
		// Skipped when the grid has no context.
		if(builder.gridView.context != null) {
			builder.gridView.setThumbnail(itemView, info, index);
			NexCloudGridView.setContentName(itemView, info);
			NexCloudGridView.setPlayTime(itemView);						
			builder.gridView.selectedRow.addView(itemView, new LinearLayout.LayoutParams(builder.gridView.getItemWidth(), builder.gridView.getItemHeight()));
		}
	}

	final GridContentBuilder builder;
	private final View itemView;
	private final ContentInfo info;
	private final int index;

}
