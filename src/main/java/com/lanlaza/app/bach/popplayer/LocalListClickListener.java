/*
 * Shows the local list page with local sort mode 0. It focuses pageFragments[6], passes the old
 * page to setPopupMode and clears the fragment's action. Every view mode sets pageType 7; only the
 * listing differs.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.filemanager.FileManager;
import com.lanlaza.filemanager.StorageType;

final class LocalListClickListener implements View.OnClickListener {
    final MainActivity activity;

    LocalListClickListener(MainActivity activity) {
        this.activity = activity;
    }

   @Override
   public final void onClick(View view) {
        if (activity.pageType == 5) {
            FileManager.getListStatus(StorageType.DROPBOX);
        }
        // setAction below runs on the focused fragment without a null check, so focusFragment must
        // leave one set.
        if (activity.currentFragment == null || activity.currentFragment.isEditable()) {
            activity.playerSettings.setLocalSortMode(0);
            activity.focusFragment(activity.pageFragments[6]);
            activity.setPopupMode(activity.pageType);
            activity.currentFragment.setAction(ContentAction.NONE);
            // View modes 0 and 2 load the plain local list; any other mode loads the saved folder
            // URL. Both pass sort argument 0 and flags true, false, the reverse of the folder
            // listeners.
            switch (activity.playerSettings.getLocalViewMode()) {
                case 0:
                case 2:
                    activity.pageType = 7;
                    FileManager.loadList(StorageType.LOCAL, 0, true, false);
                    break;
                default:
                    activity.pageType = 7;
                    FileManager.loadListAt(StorageType.LOCAL, activity.playerSettings.getLocalFolderUrl(), 0, true, false);
                    break;
            }
            // The flags are compared with 7 and 9, although pageType is set to 7 here.
            if (activity.getPopupFlags() == 7 || activity.getPopupFlags() == 9) {
                activity.getPopupMode();
            }
            activity.resetPages();
        }
    }
};
