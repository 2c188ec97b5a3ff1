/*
 * Shows the favorites page with favorite sort mode 1 and load argument 3. It follows the same
 * steps as the other favorite listeners but in a different order, so the action reset lands on the
 * newly focused fragment.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.filemanager.FileManager;
import com.lanlaza.filemanager.StorageType;

final class FavoriteSortClickListener implements View.OnClickListener {
    final MainActivity activity;

    FavoriteSortClickListener(MainActivity activity) {
        this.activity = activity;
    }

   @Override
   public final void onClick(View view) {
        if (activity.pageType == 5) {
            FileManager.getListStatus(StorageType.DROPBOX);
        }
        // A null current fragment passes the check, and setAction below has no null guard, so
        // focusFragment must set currentFragment.
        if (activity.currentFragment == null || activity.currentFragment.isEditable()) {
            MainActivity.popupMenu.selectTab(5);
            activity.playerSettings.setFavoriteSortMode(1);
            activity.focusFragment(activity.pageFragments[2]);
            // Runs after focusFragment, so it clears the action of pageFragments[2]; the recent
            // and tab listeners clear the old fragment's action instead.
            activity.currentFragment.setAction(ContentAction.NONE);
            activity.setPopupMode(activity.pageType);
            activity.pageType = 2;
            FileManager.loadList(StorageType.FAVORITE, 3, true, true);
            if (activity.getPopupFlags() == 2) {
                activity.getPopupMode();
            }
            activity.resetPages();
        }
    }
};
