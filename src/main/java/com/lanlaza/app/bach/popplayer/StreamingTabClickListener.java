/*
 * Shows the streaming page with default sort, following the same order as the source listener. The
 * steps are focus pageFragments[4], setPopupMode with the old page, pageType 4, reload with
 * argument 0, clear the action, save mode 0 and reset pages.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.filemanager.FileManager;
import com.lanlaza.filemanager.StorageType;

final class StreamingTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    StreamingTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

   @Override
   public final void onClick(View view) {
        if (activity.pageType == 5) {
            FileManager.getListStatus(StorageType.DROPBOX);
        }
        // A null current fragment passes, so setAction below relies on focusFragment having set
        // one.
        if (activity.currentFragment == null || activity.currentFragment.isEditable()) {
            activity.focusFragment(activity.pageFragments[4]);
            activity.setPopupMode(activity.pageType);
            activity.pageType = 4;
            FileManager.loadList(StorageType.STREAMING, 0, true, true);
            activity.currentFragment.setAction(ContentAction.NONE);
            activity.playerSettings.setStreamingSortMode(0);
            if (activity.getPopupFlags() == 4) {
                activity.getPopupMode();
            }
            activity.resetPages();
        }
    }
};
