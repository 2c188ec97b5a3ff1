/*
 * Handles the favorites menu button. When a view change is allowed, it switches to the favorites
 * page (type 2) and loads the favorite list sorted according to the saved favorite sort mode.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.FileManager;
import com.lanlaza.filemanager.StorageType;

final class FavoritesMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    FavoritesMenuClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int sortMode = 0;
        VenusLog.debug("MainActivity", "mMenuFavoritesButton is clicked... setItems mIsPossibleToChangeView : " + activity.backEnabled);
        if (activity.backEnabled) {
            MainActivity.prepareViewChange(activity);
            // When leaving the Dropbox page (type 5), the Dropbox list status is queried first.
            if (activity.pageType == 5) {
                FileManager.getListStatus(StorageType.DROPBOX);
            }
            MainActivity.popupMenu.selectTab(5);
            activity.focusFragment(activity.pageFragments[2]);
            // The previous page type is passed to setPopupMode before it is replaced with 2.
            activity.setPopupMode(activity.pageType);
            activity.pageType = 2;
            // Saved mode 1 maps to sort 3 and mode 7 to sort 2. Mode 0 or any other value keeps
            // sort 0, so unlike the Dropbox listener a list is always loaded.
            switch (activity.playerSettings.getFavoriteSortMode()) {
                case 1:
                    sortMode = 3;
                    break;
                case 7:
                    sortMode = 2;
                    break;
            }
            FileManager.loadList(StorageType.FAVORITE, sortMode, true, true);
            if (activity.getPopupFlags() == 2) {
                activity.getPopupMode();
            }
        }
    }
}
