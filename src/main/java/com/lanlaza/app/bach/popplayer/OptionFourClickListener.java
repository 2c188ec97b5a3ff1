/*
 * Handles a menu option that sets search sort mode 4, shows page fragment 6 as page type 7 and
 * asks the content center for detailed recently played data.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.cache.ContentCenter;
import com.lanlaza.filemanager.FileManager;
import com.lanlaza.filemanager.StorageType;

final class OptionFourClickListener implements View.OnClickListener {
    final MainActivity activity;

    OptionFourClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.backEnabled) {
            MainActivity.prepareViewChange(activity);
            // Leaving the Dropbox page queries its list status and clears authPending.
            if (activity.pageType == 5) {
                FileManager.getListStatus(StorageType.DROPBOX);
                activity.authPending = false;
            }
            activity.playerSettings.setSearchSortMode(4);
            activity.focusFragment(activity.pageFragments[6]);
            activity.setPopupMode(activity.pageType);
            activity.pageType = 7;
            if (activity.getPopupFlags() == 7) {
                activity.getPopupMode();
            }
            // The request is made only after the page switch, and its return value is not used
            // here.
            ContentCenter.getInstance(activity.getApplicationContext()).getRecentlyPlayedDetailed();
        }
    }
}
