package com.lanlaza.app.bach.widget;

import android.view.View;

import com.lanlaza.app.logging.VenusLog;

/**
 * Logs, then forwards the clicked item's position in listView.contents through onItemClick.
 * Clicks are dropped while folderClickListener is unset.
 */
final class FolderListClickListener implements android.view.View.OnClickListener {

	private final int index;
	final FolderListLoaderThread loader;

	FolderListClickListener(FolderListLoaderThread folderlistloaderthread, int index) {
		loader = folderlistloaderthread;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		VenusLog.debug("NexFolderListView", "Content : index : " + index);

		
		if (loader.listView.folderClickListener != null)
			loader.listView.folderClickListener.onItemClick(index);
	}
}
