/*
 * Runnable that opens a new horizontal grid row holding one item: it fills in the item's thumbnail
 * and name, hides its play time, puts the item in the row, and then adds the row to the grid view.
 * The new row replaces gridView.selectedRow, which the other row runnables append their items to.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

final class CloudRowAttacher implements Runnable {
	final ItemLoaderThread builder;
	private final View itemView;
	private final ContentInfo info;
	private final int index;
	
	CloudRowAttacher(ItemLoaderThread builder, View itemView, ContentInfo info, int index) {
		this.builder = builder;
		this.itemView = itemView;
		this.info = info;
		this.index = index;
	}
	
	@Override
	public final void run() {
		boolean bRun = true;
		
		// Without a context no LinearLayout can be built, so nothing runs and selectedRow keeps
		// the row it had before.
		if(builder.gridView.context == null)
			bRun = false;
		
		if(bRun == true) {
			builder.gridView.selectedRow = new LinearLayout(builder.gridView.context);
			builder.gridView.selectedRow.setOrientation(LinearLayout.HORIZONTAL);
			NexCloudGridView.setupFileThumbnail(builder.gridView, itemView, info, index);
			NexCloudGridView.setContentName(itemView, info);
			NexCloudGridView.hidePlayTime(itemView);
			builder.gridView.selectedRow.addView(itemView, new LinearLayout.LayoutParams(NexCloudGridView.getItemWidth(builder.gridView), NexCloudGridView.getItemHeight(builder.gridView)));
			builder.gridView.addView(builder.gridView.selectedRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}			
	}
}
