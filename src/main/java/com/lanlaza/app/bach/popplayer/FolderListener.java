/*
 * Item-click handler that opens a folder in view mode 4. It stores the folder's title and URL in
 * view settings and loads its path, with the order chosen from the local sort mode (0 to 0, 1 to
 * 3, 7 to 2). Posted tasks are stored on the fragment instead of being run.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.widget.ItemEventListener;
import com.lanlaza.filemanager.ContentInfo;

final class FolderListener implements ItemEventListener {
	final LocalFileFragment fragment;

	FolderListener(final LocalFileFragment owner) {
		fragment = owner;
	}

	@Override
	public final void onItemClick(int position) {
		// A position beyond the list end is ignored.
		if (position < fragment.contentItems.size()) {
			fragment.viewSettings.setLocalViewMode(4);
			fragment.viewSettings.setLocalFolderName(((ContentInfo) fragment.contentItems.get(position)).getTitle());
			fragment.viewSettings.setLocalFolderUrl(((ContentInfo) fragment.contentItems.get(position)).getUrl());
			fragment.mainActivity.findPopupById(1);
			switch (fragment.viewSettings.getLocalSortMode()) {
			case 0:
				fragment.mainActivity.loadLocalPathBack(((ContentInfo) fragment.contentItems.get(position)).getUrl(), 0);
				break;
			case 1:
				fragment.mainActivity.loadLocalPathBack(((ContentInfo) fragment.contentItems.get(position)).getUrl(), 3);
				break;
			case 7:
				fragment.mainActivity.loadLocalPathBack(((ContentInfo) fragment.contentItems.get(position)).getUrl(), 2);
				break;
			default:
				break;
			}
			LocalFileFragment.sFileModeLoaded = true;
		}
	}

	@Override
	public final void post(final Runnable task) {
		// The task waits in pendingRunnable until PendingActionListener runs it on scroll state 1.
		// A later post replaces one that has not run.
		fragment.pendingRunnable = task;
	}
}
