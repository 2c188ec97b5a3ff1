/*
 * Switches the main screen to the Dropbox page with date sort, if Dropbox is available and the
 * current fragment allows it. It focuses pageFragments[1] and hands the previous pageType to
 * setPopupMode before overwriting it with 5. It then reloads the Dropbox listing with sort
 * argument 1, saves cloud sort mode 1 and resets pages.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.FileManager;
import com.lanlaza.filemanager.StorageType;

final class DropboxSortDateClickListener implements View.OnClickListener {
    final MainActivity activity;

    DropboxSortDateClickListener(MainActivity activity) {
        this.activity = activity;
    }

   @Override
   public final void onClick(View view) {
        VenusLog.debug("MainActivity", "local_more_sort_date_layout : 111111");
        if (!FileManager.isAvailable(StorageType.DROPBOX)) {
            return;
        }
        // A null fragment passes, but the later setAction relies on focusFragment having left
        // currentFragment non-null.
        if (activity.currentFragment == null || activity.currentFragment.isEditable()) {
            // The status query runs only when already on page 5, checked before pageType is
            // overwritten below.
            if (activity.pageType == 5) {
                FileManager.getListStatus(StorageType.DROPBOX);
            }
            VenusLog.debug("MainActivity", "local_more_sort_date_layout : 222222");
            activity.mIsReloadPending = false;
            activity.focusFragment(activity.pageFragments[1]);
            // setPopupMode receives the old pageType, so it must run before the assignment of 5.
            activity.setPopupMode(activity.pageType);
            activity.currentFragment.setAction(ContentAction.NONE);
            activity.pageType = 5;
            // Both branches make the same call and pass searchPath even when it is null.
            if (activity.searchPath == null) {
                FileManager.loadListAt(StorageType.DROPBOX, activity.searchPath, 1, true, true);
            } else {
                FileManager.loadListAt(StorageType.DROPBOX, activity.searchPath, 1, true, true);
            }
            activity.playerSettings.setCloudSortMode(1);
            // getPopupMode's return value is discarded; it is called only when the popup flags
            // equal the new page type 5.
            if (activity.getPopupFlags() == 5) {
                activity.getPopupMode();
            }
            activity.resetPages();
        }
    }
};
