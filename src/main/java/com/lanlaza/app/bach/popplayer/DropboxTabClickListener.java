/*
 * Opens the Dropbox page with default sort (0), if Dropbox is available and the current fragment
 * allows it. It follows the same order as the Dropbox sort listeners: focus pageFragments[1],
 * record the old page via setPopupMode, set pageType 5, then reload under searchPath or at the top
 * level.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.filemanager.FileManager;
import com.lanlaza.filemanager.StorageType;

final class DropboxTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    DropboxTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

   @Override
   public final void onClick(View view) {
        if (!FileManager.isAvailable(StorageType.DROPBOX)) {
            return;
        }
        if (activity.currentFragment == null || activity.currentFragment.isEditable()) {
            // Queries Dropbox status only if page 5 was already showing, before pageType changes.
            if (activity.pageType == 5) {
                FileManager.getListStatus(StorageType.DROPBOX);
            }
            activity.mIsReloadPending = false;
            activity.focusFragment(activity.pageFragments[1]);
            activity.setPopupMode(activity.pageType);
            activity.currentFragment.setAction(ContentAction.NONE);
            activity.pageType = 5;
            if (activity.searchPath == null) {
                FileManager.loadList(StorageType.DROPBOX, 0, true, true);
            } else {
                FileManager.loadListAt(StorageType.DROPBOX, activity.searchPath, 0, true, true);
            }
            // Saved cloud sort mode 0 matches the load argument 0 here.
            activity.playerSettings.setCloudSortMode(0);
            if (activity.getPopupFlags() == 5) {
                activity.getPopupMode();
            }
            activity.resetPages();
        }
    }
};
