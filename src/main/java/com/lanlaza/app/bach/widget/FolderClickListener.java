/*
 * Passes a tap on a folder cell built by ContentLoaderThread to the grid's item listener, with the
 * cell's index and content.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

final class FolderClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		VenusLog.debug("NexCloudGridView", "Content : index : " + this.position);
		// Unlike file taps, folder taps ignore playback position and selection state. With no
		// listener set, the tap is dropped.
		if (this.loader.grid.itemListener != null) {
			this.loader.grid.itemListener.onContentClicked(this.position, this.info);	
		}					
	}

	private final int position;
	private final ContentInfo info;
	final ContentLoaderThread loader;
	
	FolderClickListener(ContentLoaderThread loader, int position, ContentInfo info) {
		this.position = position;
		this.info = info;
		this.loader = loader;
	}
}
