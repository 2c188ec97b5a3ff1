/*
 * Click handler for folder rows. It forwards the click straight to the host listener, with no
 * playback-position check, long-press handling or highlighting.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

final class FolderClickListener2 implements View.OnClickListener {
	final RowLoaderThread parent;
	private final int position;
	private final ContentInfo contentInfo;
	FolderClickListener2(RowLoaderThread parent, int position, ContentInfo contentInfo) {
		this.parent = parent;
		this.position = position;
		this.contentInfo = contentInfo;
	}
	@Override
    public final void onClick(View v) {
		VenusLog.debug("NexCloudListView", "Content : index : " + position);		
		// With no listener set, the click is dropped.
		if(parent.listView.listener != null) {								
			parent.listView.listener.onContentClicked(position, contentInfo);							
		}				
	}	

}
