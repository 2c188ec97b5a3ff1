/*
 * Handles a menu button that, when a view change is allowed, focuses page fragment 5 and sets page
 * type 3. Unlike the other menu listeners, it loads no list.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.filemanager.FileManager;
import com.lanlaza.filemanager.StorageType;

final class ModeThreeMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    ModeThreeMenuClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.backEnabled) {
            MainActivity.prepareViewChange(activity);
            // Leaving the Dropbox page only queries its list status here. authPending is not
            // cleared.
            if (activity.pageType == 5) {
                FileManager.getListStatus(StorageType.DROPBOX);
            }
            activity.focusFragment(activity.pageFragments[5]);
            activity.setPopupMode(activity.pageType);
            activity.pageType = 3;
            if (activity.getPopupFlags() == 3) {
                activity.getPopupMode();
            }
        }
    }
}
