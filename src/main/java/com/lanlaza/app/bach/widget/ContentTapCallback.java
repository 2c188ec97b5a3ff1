/*
 * Click listener that logs the tapped item's index and, when the grid has an itemListener, reports
 * the tap to it as onContentClicked with that index and the item's ContentInfo.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

final class ContentTapCallback implements View.OnClickListener {
	ContentTapCallback(final ItemLoaderThread gcb, final int idx, final ContentInfo ci) {
		this.builder = gcb;
		this.index = idx;
		this.info = ci;
	}
	
	@Override
	public final void onClick(final View view) {
		VenusLog.debug("NexCloudGridView", "Content : index : " + index);
		if(builder.gridView.itemListener != null)
			builder.gridView.itemListener.onContentClicked(index, info);
	}
	
	final ItemLoaderThread builder;
	private final ContentInfo info;
	private final int index;
}
