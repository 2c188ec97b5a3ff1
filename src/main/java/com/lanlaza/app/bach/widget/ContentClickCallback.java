/*
 * Click listener that logs the item index and passes the click, with that index and the item's
 * ContentInfo, to the grid's itemListener.onContentClicked. If no listener is set, the click is
 * only logged.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

final class ContentClickCallback implements View.OnClickListener {
	final ItemLoaderThread builder;
	private final ContentInfo info; 
	private final int index;
	
	ContentClickCallback(ItemLoaderThread builder, int index, ContentInfo info) {
		this.builder = builder;
		this.index = index;
		this.info = info;
	}
	
	@Override
	public final void onClick(final View view) {
		VenusLog.debug("NexCloudGridView", "Content : index : " + index);
		if(builder.gridView.itemListener != null)
			builder.gridView.itemListener.onContentClicked(index, info);
	}
}
