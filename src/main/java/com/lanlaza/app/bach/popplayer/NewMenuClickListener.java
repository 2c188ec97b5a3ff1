/*
 * Handles the new menu button. When a view change is allowed, it sets search sort mode 2, focuses
 * page fragment 6 as page type 7 and loads the local list with sort 1.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.FileManager;
import com.lanlaza.filemanager.StorageType;

final class NewMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    NewMenuClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.backEnabled) {
            MainActivity.prepareViewChange(activity);
            // Leaving the Dropbox page also clears authPending, which the Dropbox listener sets.
            if (activity.pageType == 5) {
                VenusLog.debug("MainActivity", "mMenuNewButton cancelGettingList ");
                FileManager.getListStatus(StorageType.DROPBOX);
                activity.authPending = false;
            }
            activity.playerSettings.setSearchSortMode(2);
            activity.focusFragment(activity.pageFragments[6]);
            activity.setPopupMode(activity.pageType);
            activity.pageType = 7;
            if (activity.getPopupFlags() == 7) {
                activity.getPopupMode();
            }
            // The list load starts last, after the page type has been set and the popup flags
            // checked.
            FileManager.loadList(StorageType.LOCAL, 1, false, true);
        }
    }
}
