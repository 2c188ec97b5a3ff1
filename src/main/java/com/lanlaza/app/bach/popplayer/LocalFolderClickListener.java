/*
 * Shows local content with local sort mode 1 and load argument 3. The stored local view mode picks
 * the page and the listing. Modes 0 and 2 give page 1 with the plain list; 1 and 3 give page 6
 * listing "/"; any other value gives page 1 listing the saved local folder URL. The fragment is
 * then refreshed and pages reset.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.filemanager.FileManager;
import com.lanlaza.filemanager.StorageType;

final class LocalFolderClickListener implements View.OnClickListener {
    final MainActivity activity;

    LocalFolderClickListener(MainActivity activity) {
        this.activity = activity;
    }

   @Override
   public final void onClick(View view) {
        if (activity.pageType == 5) {
            FileManager.getListStatus(StorageType.DROPBOX);
        }
        if (activity.currentFragment == null || activity.currentFragment.isEditable()) {
            if (activity.currentFragment != null) {
                activity.currentFragment.setAction(ContentAction.NONE);
            }
            activity.playerSettings.setLocalSortMode(1);
            activity.focusFragment(activity.pageFragments[3]);
            activity.setPopupMode(activity.pageType);
            // For example, view mode 3 sets pageType 6 and lists "/", while view mode 5 falls to
            // default and lists getLocalFolderUrl().
            switch (activity.playerSettings.getLocalViewMode()) {
                case 0:
                case 2:
                    activity.pageType = 1;
                    FileManager.loadList(StorageType.LOCAL, 3, false, true);
                    break;
                case 1:
                case 3:
                    activity.pageType = 6;
                    FileManager.loadListAt(StorageType.LOCAL, "/", 3, false, true);
                    break;
                default:
                    activity.pageType = 1;
                    FileManager.loadListAt(StorageType.LOCAL, activity.playerSettings.getLocalFolderUrl(), 3, false, true);
                    break;
            }
            // Both 1 and 6 are checked because either page can result from the switch above.
            if (activity.getPopupFlags() == 1 || activity.getPopupFlags() == 6) {
                activity.getPopupMode();
            }
            // Refreshes the focused pageFragments[3]; this has no null guard, unlike the setAction
            // call above.
            activity.currentFragment.refreshList();
            activity.resetPages();
        }
    }
};
