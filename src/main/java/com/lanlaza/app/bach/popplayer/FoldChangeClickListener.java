/*
 * Handles taps on the fold button by switching the local view between its file and folder variant
 * and requesting fresh contents. Modes 0 and 1 swap, and modes 2 and 3 swap; modes 4 and 5 keep
 * their mode. The new mode is saved to the preferences before the load is requested. The
 * fragment's isInFolderView flag is set to match the chosen variant.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.filemanager.StorageType;

final class FoldChangeClickListener implements View.OnClickListener
{
    final LocalFileFragment fragment;
    
    FoldChangeClickListener(final LocalFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // Taps are ignored until the widget has reported loading, and while a reload started from
        // the item popup is pending.
        if (!this.fragment.isViewReady) {
            return;
        }
        if (this.fragment.isReloading) {
            return;
        }
        // Popups are hidden and the progress overlay is shown before any mode check, so this also
        // happens in modes 4 and 5.
        this.fragment.mainActivity.hideAllPopups();
        this.fragment.cloudProgressLayout.setVisibility(0);
        // resetList leaves any upload or delete choice before the view variant changes.
        if (this.fragment.contentTextView != null && this.fragment.uploadLayout != null) {
            this.fragment.resetList();
        }
        // Toggles between the file and folder variant of the current grid or list view
        if (this.fragment.viewSettings.getLocalViewMode() == 0) {
            this.fragment.viewSettings.setLocalViewMode(1);
            this.fragment.mainActivity.findPopupById(6);
            // The sort mode picks the request code: sort 0 gives 0, sort 1 gives 3, sort 7 gives
            // 2. Any other sort mode sends no request.
            switch (this.fragment.viewSettings.getLocalSortMode()) {
				case 0:
		            // Folder variants reload from the root path "/", while file variants use
		            // loadList on local storage.
		            this.fragment.mainActivity.loadLocalPathBack("/", 0);
					break;
				case 1:
		            this.fragment.mainActivity.loadLocalPathBack("/", 3);
					break;
				case 7:
		            this.fragment.mainActivity.loadLocalPathBack("/", 2);
					break;
            }
            this.fragment.isInFolderView = true;
        }
        else if (this.fragment.viewSettings.getLocalViewMode() == 1) {
            this.fragment.viewSettings.setLocalViewMode(0);
            this.fragment.mainActivity.findPopupById(1);
            switch (this.fragment.viewSettings.getLocalSortMode()) {
				case 0:
		            this.fragment.mainActivity.loadList(StorageType.LOCAL, 0, false, true);
					break;
				case 1:
		            this.fragment.mainActivity.loadList(StorageType.LOCAL, 3, false, true);
					break;
				case 7:
	                this.fragment.mainActivity.loadList(StorageType.LOCAL, 2, false, true);
					break;
            }
            this.fragment.isInFolderView = false;
        }
        else if (this.fragment.viewSettings.getLocalViewMode() == 2) {
            this.fragment.viewSettings.setLocalViewMode(3);
            this.fragment.mainActivity.findPopupById(6);
            switch (this.fragment.viewSettings.getLocalSortMode()) {
				case 0:
					this.fragment.mainActivity.loadLocalPathBack("/", 0);
					break;
				case 1:
					this.fragment.mainActivity.loadLocalPathBack("/", 3);
					break;
				case 7:
					this.fragment.mainActivity.loadLocalPathBack("/", 2);
					break;
            }
            this.fragment.isInFolderView = true;
        }
        else if (this.fragment.viewSettings.getLocalViewMode() == 3) {
            this.fragment.viewSettings.setLocalViewMode(2);
            this.fragment.mainActivity.findPopupById(1);
            switch (this.fragment.viewSettings.getLocalSortMode()) {
				case 0:
					this.fragment.mainActivity.loadList(StorageType.LOCAL, 0, false, true);
					break;
				case 1:
					this.fragment.mainActivity.loadList(StorageType.LOCAL, 3, false, true);
					break;
				case 7:
					this.fragment.mainActivity.loadList(StorageType.LOCAL, 2, false, true);
					break;
            }
            this.fragment.isInFolderView = false;
        }
    }
}
