/*
 * Selection handler for folder entries. Given an index into the fragment's content list, it
 * switches view settings to mode 5, records that folder's title and URL, selects popup 1, and asks
 * the activity to load that folder path. The load order comes from the local sort mode. An index
 * at or past the list size is ignored.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.widget.IndexSelectListener;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;

final class FolderItemClickListener implements IndexSelectListener {
	final LocalFileFragment fragment;

	FolderItemClickListener(final LocalFileFragment owner) {
		fragment = owner;
	}

	@Override
	public final void onIndexSelected(int index) {
		if (index < fragment.contentItems.size()) {
			VenusLog.debug("LocalFragment", (new StringBuilder("mFolderGridView.onItemClickListener() : title : ")).append(((ContentInfo) fragment.contentItems.get(index)).getTitle()).append(", url : ")
					.append(((ContentInfo) fragment.contentItems.get(index)).getUrl()).toString());
			fragment.viewSettings.setLocalViewMode(5);
			fragment.viewSettings.setLocalFolderName(((ContentInfo) fragment.contentItems.get(index)).getTitle());
			fragment.viewSettings.setLocalFolderUrl(((ContentInfo) fragment.contentItems.get(index)).getUrl());
			fragment.mainActivity.findPopupById(1);
			// Sort mode maps to load order: 0 gives 0, 1 gives 3 and 7 gives 2. Any other mode
			// loads nothing, yet the folder is still recorded.
			switch (fragment.viewSettings.getLocalSortMode()) {
			case 0:
				fragment.mainActivity.loadLocalPathBack(((ContentInfo) fragment.contentItems.get(index)).getUrl(), 0);
				break;
			case 1:
				fragment.mainActivity.loadLocalPathBack(((ContentInfo) fragment.contentItems.get(index)).getUrl(), 3);
				break;
			case 7:
				fragment.mainActivity.loadLocalPathBack(((ContentInfo) fragment.contentItems.get(index)).getUrl(), 2);
				break;
			default:
				break;
			}
			// The flag is set even when no load was started.
			LocalFileFragment.sFileModeLoaded = true;
		}
	}
}
