/*
 * Click handler that flips the local browser between paired view modes and reloads content for the
 * new mode. It runs only when the fragment's view is ready and not reloading. It first resets
 * pages, shows the progress layout and clears any list selection. Modes 0 and 2 swap and reload
 * the whole local list. Modes 1 and 3 swap and load from the root path. Modes 4 and 5 swap and
 * reload the parent folder of the first item. In every branch the local sort mode picks the load
 * order: 0 gives 0, 1 gives 3 and 7 gives 2, while other modes load nothing.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.StorageType;

final class NavigateClickListener implements View.OnClickListener {
	final LocalFileFragment fragment;

	NavigateClickListener(final LocalFileFragment owner) {
		fragment = owner;
	}

	@Override
	public final void onClick(View view) {
		if (fragment.isViewReady && !fragment.isReloading) {
			fragment.mainActivity.resetPages();
			fragment.cloudProgressLayout.setVisibility(View.VISIBLE);
			// resetList runs only when both the text view and the upload layout exist.
			if (fragment.contentTextView != null && fragment.uploadLayout != null)
				fragment.resetList();
			// Example: mode 0 becomes 2 with popup 1, and sort mode 1 then loads the local list
			// with order 3.
			if (fragment.viewSettings.getLocalViewMode() == 0) {
				fragment.viewSettings.setLocalViewMode(2);
				fragment.mainActivity.findPopupById(1);
				switch (fragment.viewSettings.getLocalSortMode()) {
				case 0:
					fragment.mainActivity.loadList(StorageType.LOCAL, 0, false, true);
					break;
				case 1:
					fragment.mainActivity.loadList(StorageType.LOCAL, 3, false, true);
					break;
				case 7:
					fragment.mainActivity.loadList(StorageType.LOCAL, 2, false, true);
					break;
				default:
					break;
				}
			} else if (fragment.viewSettings.getLocalViewMode() == 1) {
				// Folder modes 1 and 3 use popup 6, while the file modes use popup 1.
				fragment.viewSettings.setLocalViewMode(3);
				fragment.mainActivity.findPopupById(6);
				switch (fragment.viewSettings.getLocalSortMode()) {
				case 0:
					// Folder modes always restart from the root path "/" rather than from the
					// folder being shown.
					fragment.mainActivity.loadLocalPathBack("/", 0);
					break;
				case 1:
					fragment.mainActivity.loadLocalPathBack("/", 3);
					break;
				case 7:
					fragment.mainActivity.loadLocalPathBack("/", 2);
					break;
				default:
					break;
				}
			} else if (fragment.viewSettings.getLocalViewMode() == 2) {
				fragment.viewSettings.setLocalViewMode(0);
				fragment.mainActivity.findPopupById(1);
				switch (fragment.viewSettings.getLocalSortMode()) {
				case 0:
					fragment.mainActivity.loadList(StorageType.LOCAL, 0, false, true);
					break;
				case 1:
					fragment.mainActivity.loadList(StorageType.LOCAL, 3, false, true);
					break;
				case 7:
					fragment.mainActivity.loadList(StorageType.LOCAL, 2, false, true);
					break;
				default:
					break;
				}
			} else if (fragment.viewSettings.getLocalViewMode() == 3) {
				fragment.viewSettings.setLocalViewMode(1);
				fragment.mainActivity.findPopupById(6);
				switch (fragment.viewSettings.getLocalSortMode()) {
				case 0:
					fragment.mainActivity.loadLocalPathBack("/", 0);
					break;
				case 1:
					fragment.mainActivity.loadLocalPathBack("/", 3);
					break;
				case 7:
					fragment.mainActivity.loadLocalPathBack("/", 2);
					break;
				default:
					break;
				}
			} else if (fragment.viewSettings.getLocalViewMode() == 4) {
				fragment.viewSettings.setLocalViewMode(5);
				fragment.mainActivity.findPopupById(1);
				// The parent path is read from the first item, so a null or empty list switches
				// only the mode and popup, with no load.
				if (fragment.contentItems != null && fragment.contentItems.size() > 0)
					switch (fragment.viewSettings.getLocalSortMode()) {
					case 0:
						fragment.mainActivity.loadLocalPathBack(((ContentInfo) fragment.contentItems.get(0)).getParentPath(), 0);
						break;
					case 1:
						fragment.mainActivity.loadLocalPathBack(((ContentInfo) fragment.contentItems.get(0)).getParentPath(), 3);
						break;
					case 7:
						fragment.mainActivity.loadLocalPathBack(((ContentInfo) fragment.contentItems.get(0)).getParentPath(), 2);
						break;
					default:
						break;
					}
			} else if (fragment.viewSettings.getLocalViewMode() == 5) {
				fragment.viewSettings.setLocalViewMode(4);
				fragment.mainActivity.findPopupById(1);
				if (fragment.contentItems != null && fragment.contentItems.size() > 0)
					switch (fragment.viewSettings.getLocalSortMode()) {
					case 0:
						fragment.mainActivity.loadLocalPathBack(((ContentInfo) fragment.contentItems.get(0)).getParentPath(), 0);
						break;
					case 1:
						fragment.mainActivity.loadLocalPathBack(((ContentInfo) fragment.contentItems.get(0)).getParentPath(), 3);
						break;
					case 7:
						fragment.mainActivity.loadLocalPathBack(((ContentInfo) fragment.contentItems.get(0)).getParentPath(), 2);
						break;
					default:
						break;
					}
			}
		}
	}
}
