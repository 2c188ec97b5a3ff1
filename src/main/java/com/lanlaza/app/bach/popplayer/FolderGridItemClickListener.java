/*
 * Handles a folder picked in the folder grid. It stores audio view mode 5 and the folder's title
 * and URL in the preferences, then calls findPopupById(7). It then asks MainActivity to load that
 * folder's URL, with a load argument chosen from the audio sort mode, and raises the static
 * itemClicked flag.
 */
package com.lanlaza.app.bach.popplayer;

import android.util.Log;

import com.lanlaza.app.bach.widget.IndexSelectListener;
import com.lanlaza.filemanager.ContentInfo;

final class FolderGridItemClickListener implements IndexSelectListener {

	final SearchFragment owner;

	FolderGridItemClickListener(SearchFragment page) {
		owner = page;
	}

	@Override
	public final void onIndexSelected(int index) {
		// Indexes at or past items.size() are ignored. items must be non-null when a click
		// arrives.
		if (index < owner.items.size()) {
			Log.d("SearchFragment", "mFolderGridView.onItemClickListener() : title : "
					+ ((ContentInfo) owner.items.get(index)).getTitle()
					+ ", url : "
					+ ((ContentInfo) owner.items.get(index)).getUrl());
			owner.playerSettings
					.setAudioViewMode(5);
			owner.playerSettings
					.setAudioFolderName(((ContentInfo) owner.items
							.get(index)).getTitle());
			owner.playerSettings
					.setAudioFolderUrl(((ContentInfo) owner.items
							.get(index)).getUrl());
			owner.mainActivity.findPopupById(7);
			// Audio sort modes 0, 1 and 7 map to load arguments 0, 3 and 2. Any other mode
			// requests nothing but still sets itemClicked below.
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

}
