/*
 * Handles the local menu button. When a view change is allowed, it selects tab 1 and focuses the
 * local fragment, and leaves setting up the page to initPageByPlayerState instead of setting
 * pageType itself.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.FileManager;
import com.lanlaza.filemanager.StorageType;

final class LocalMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    LocalMenuClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        VenusLog.debug("MainActivity", "mMenuLocalButton is clicked... mIsPossibleToChangeView : " + activity.backEnabled);
        if (activity.backEnabled) {
            MainActivity.prepareViewChange(activity);
            if (activity.pageType == 5) {
                FileManager.getListStatus(StorageType.DROPBOX);
            }
            MainActivity.popupMenu.selectTab(1);
            activity.focusFragment(activity.pageFragments[3]);
            // setPopupMode receives pageType as it was before initPageByPlayerState runs.
            activity.setPopupMode(activity.pageType);
            activity.initPageByPlayerState();
            // Flags are compared against both local page types, 1 and 6.
            if (activity.getPopupFlags() == 1 ||
                    activity.getPopupFlags() == 6) {
                activity.getPopupMode();
            }
        }
    }
}
