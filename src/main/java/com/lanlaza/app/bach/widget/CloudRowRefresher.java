/*
 * Runnable that fills in one grid item and appends it to whatever row gridView.selectedRow holds
 * when it runs, so a row must already be open. Besides the thumbnail, the name and the hidden play
 * time, it also sets the checkbox visibility and the favourite icon. It does nothing while the
 * grid has no context.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.lanlaza.filemanager.ContentInfo;

final class CloudRowRefresher implements Runnable {
	final ItemLoaderThread builder;
	private final View itemView;
	private final ContentInfo info;
	private final int index;
	
	CloudRowRefresher(final ItemLoaderThread builder, final View itemView, final ContentInfo info, final int index) {
		this.builder = builder;
		this.itemView = itemView;
		this.info = info;
		this.index = index;
	}
	
	@Override
	public final void run() {
		boolean bRun = true;
		
		if(builder.gridView.context == null)
			bRun = false;
		
		if(bRun == true) {
			NexCloudGridView.setupFileThumbnail(builder.gridView, itemView, info, index);
			NexCloudGridView.setContentName(itemView, info);
			NexCloudGridView.hidePlayTime(itemView);
			NexCloudGridView.setCheckBoxVisibility(builder.gridView, itemView);
			NexCloudGridView.setupFavoriteIcon(builder.gridView, itemView, info, index);
			builder.gridView.selectedRow.addView(itemView, new LinearLayout.LayoutParams(NexCloudGridView.getItemWidth(builder.gridView), NexCloudGridView.getItemHeight(builder.gridView)));
		}			
	}
}
