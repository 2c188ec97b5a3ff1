/*
 * Shows the streaming page sorted with argument 1. It focuses pageFragments[4], passes the old
 * page type to setPopupMode, sets page 4 and reloads streaming content. Only then does it clear
 * the action, save streaming sort mode 1 and reset pages.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.filemanager.FileManager;
import com.lanlaza.filemanager.StorageType;

final class StreamingSourceClickListener implements View.OnClickListener {
    final MainActivity activity;

    StreamingSourceClickListener(MainActivity activity) {
        this.activity = activity;
    }

   @Override
   public final void onClick(View view) {
        // Dropbox status is queried whenever the old page is 5, even if the switch below is
        // refused.
        if (activity.pageType == 5) {
            FileManager.getListStatus(StorageType.DROPBOX);
        }
        if (activity.currentFragment == null || activity.currentFragment.isEditable()) {
            activity.focusFragment(activity.pageFragments[4]);
            activity.setPopupMode(activity.pageType);
            activity.pageType = 4;
            FileManager.loadList(StorageType.STREAMING, 1, true, true);
            // Runs after focusFragment with no null check, so it acts on the streaming fragment
            // focusFragment installed.
            activity.currentFragment.setAction(ContentAction.NONE);
            activity.playerSettings.setStreamingSortMode(1);
            if (activity.getPopupFlags() == 4) {
                activity.getPopupMode();
            }
            activity.resetPages();
        }
    }
};
