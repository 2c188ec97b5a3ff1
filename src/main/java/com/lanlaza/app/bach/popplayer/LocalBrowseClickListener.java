/*
 * Switches to the local file page. If there is no current fragment or it is editable, it clears
 * any content action, resets the local sort mode to 0 and focuses the local fragment. It then
 * loads the local list as the local view mode dictates, refreshes the list and resets pages.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.filemanager.FileManager;
import com.lanlaza.filemanager.StorageType;

final class LocalBrowseClickListener implements View.OnClickListener {
    final MainActivity activity;

    LocalBrowseClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.pageType == 5) {
            FileManager.getListStatus(StorageType.DROPBOX);
        }
        // A non-editable current fragment blocks the whole switch, while a null one allows it.
        if (activity.currentFragment == null || activity.currentFragment.isEditable()) {
            if (activity.currentFragment != null) {
                activity.currentFragment.setAction(ContentAction.NONE);
            }
            activity.playerSettings.setLocalSortMode(0);
            activity.focusFragment(activity.pageFragments[3]);
            activity.setPopupMode(activity.pageType);
            // View modes 0 and 2 load the flat list as page type 1. Modes 1 and 3 load from the
            // root path as page type 6. Any other mode loads the saved folder URL as page type 1.
            if (activity.playerSettings.getLocalViewMode() == 0 || activity.playerSettings.getLocalViewMode() == 2) {
                activity.pageType = 1;
                FileManager.loadList(StorageType.LOCAL, 0, false, true);
            } else if (activity.playerSettings.getLocalViewMode() == 1 || activity.playerSettings.getLocalViewMode() == 3) {
                activity.pageType = 6;
                FileManager.loadListAt(StorageType.LOCAL, "/", 0, false, true);
            } else {
                activity.pageType = 1;
                FileManager.loadListAt(StorageType.LOCAL, activity.playerSettings.getLocalFolderUrl(), 0, false, true);
            }
            // Flags are checked against both page types the branches above can set, 1 and 6.
            if (activity.getPopupFlags() == 1 || activity.getPopupFlags() == 6) {
                activity.getPopupMode();
            }
            // currentFragment is read again here, after focusFragment has run.
            if (activity.currentFragment != null) {
                activity.currentFragment.refreshList();
            }
            activity.resetPages();
        }
    }
}
