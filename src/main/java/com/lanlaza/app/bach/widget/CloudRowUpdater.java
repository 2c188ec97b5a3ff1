/*
 * Runnable that fills in one grid item's thumbnail and name, hides its play time, and appends it
 * to the row currently held in gridView.selectedRow. Unlike CloudRowRefresher, it leaves the
 * checkbox and the favourite icon untouched. While the grid has no context it does nothing.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

final class CloudRowUpdater implements Runnable {
	
	CloudRowUpdater(final ItemLoaderThread gcb, final View v, final ContentInfo ci, final int idx) {
		builder = gcb;
		itemView = v;
		info = ci;
		index = idx;
	}

	@Override
	public final void run() {
		if(builder.gridView.context != null) {
			NexCloudGridView.setupFileThumbnail(builder.gridView, itemView, info, index);
			NexCloudGridView.setContentName(itemView, info);
			NexCloudGridView.hidePlayTime(itemView);						
			builder.gridView.selectedRow.addView(itemView, new LinearLayout.LayoutParams(NexCloudGridView.getItemWidth(builder.gridView), NexCloudGridView.getItemHeight(builder.gridView)));
		}
	}

	final ItemLoaderThread builder;
	private final View itemView;
	private final ContentInfo info;
	private final int index;

}
