/*
 * Switches the current fragment to download mode, redraws it and closes popups 10 and 13, but only
 * for an editable CloudFragment or FavoriteFragment.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
    final MainActivity activity;

    DownloadClickListener(MainActivity activity) {
        this.activity = activity;
    }

   @Override
   public final void onClick(View view) {
        // Returns early in every other case, so the popups stay open and touch stays blocked. The
        // delete listener differs: it closes them regardless.
        if ((!(activity.currentFragment instanceof CloudFragment) || !((CloudFragment) activity.currentFragment).isEditable()) && (!(activity.currentFragment instanceof FavoriteFragment) || !((FavoriteFragment) activity.currentFragment).isEditable())) {
            return;
        }
        activity.currentFragment.setAction(ContentAction.DOWNLOAD);
        activity.currentFragment.refreshList();
        activity.hidePopup(10);
        activity.hidePopup(13);
        activity.setTouchBlocked(false);
    }
};
