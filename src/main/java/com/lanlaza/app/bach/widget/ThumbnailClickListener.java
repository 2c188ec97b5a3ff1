/*
 * Forwards a tap on a folder-list thumbnail to the list's folder click listener as onItemClick,
 * using the position fixed at construction; with no listener set, the tap is only logged.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.logging.VenusLog;

/**
 * 썸네일 클릭 리스너
 *
 */
final class ThumbnailClickListener implements View.OnClickListener {
	ThumbnailClickListener(NexFolderListView listView, int position) {
		folderList = listView;
		index = position;
	}
	final NexFolderListView folderList;
	private final int index;
	
	@Override
    public final void onClick(View v) {
        VenusLog.debug("NexFolderListView", "thumbnailImage : index : " + index);
        // Send Click Event
        if (folderList.folderClickListener != null) {
        	folderList.folderClickListener.onItemClick(index);
        }
	}
}
