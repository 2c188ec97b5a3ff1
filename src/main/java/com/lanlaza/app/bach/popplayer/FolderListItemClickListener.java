/*
 * Handles a folder picked in the folder list the same way as the grid listener, but stores audio
 * view mode 4. It also keeps any runnable the widget posts.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.widget.ItemEventListener;
import com.lanlaza.filemanager.ContentInfo;

final class FolderListItemClickListener implements ItemEventListener {

	final SearchFragment owner;

	FolderListItemClickListener(SearchFragment page) {
		owner = page;
	}

	@Override
	public final void onItemClick(int index) {
		if (index < owner.items.size()) {
			owner.playerSettings
					.setAudioViewMode(4);
			owner.playerSettings
					.setAudioFolderName(((ContentInfo) owner.items
							.get(index)).getTitle());
			owner.playerSettings
					.setAudioFolderUrl(((ContentInfo) owner.items
							.get(index)).getUrl());
			owner.mainActivity.findPopupById(7);
			// Same mapping as the grid listener: sort 0 loads with 0, sort 1 with 3, sort 7 with
			// 2. Other sort modes load nothing.
			switch (owner.playerSettings.getAudioSortMode()) {
				case 0:
					owner.mainActivity.loadLocalPathForward(
							((ContentInfo) owner.items.get(index)).getUrl(),
							0);
					break;
				case 1:
					owner.mainActivity.loadLocalPathForward(
							((ContentInfo) owner.items.get(index)).getUrl(),
							3);
					break;
				case 7:
					owner.mainActivity.loadLocalPathForward(
							((ContentInfo) owner.items.get(index)).getUrl(),
							2);
					break;
			}

			SearchFragment.itemClicked = true;
		}

	}

	@Override
	public final void post(Runnable runnable) {
		// The runnable is only stored in the fragment's pendingRunnable. It is not executed here.
		owner.pendingRunnable = runnable;
	}

}
