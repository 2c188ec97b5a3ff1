/*
 * Puts the current fragment into delete mode and redraws its list when it is an editable
 * CloudFragment or FavoriteFragment, then closes popups 10 and 13 and unblocks touch.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class DeleteDownloadClickListener implements View.OnClickListener {
    final MainActivity activity;

    DeleteDownloadClickListener(MainActivity activity) {
        this.activity = activity;
    }

   @Override
   public final void onClick(View view) {
        // Other fragment types, or non-editable ones, skip the mode change, but the popups still
        // close.
        if ((activity.currentFragment instanceof CloudFragment) && ((CloudFragment) activity.currentFragment).isEditable() || (activity.currentFragment instanceof FavoriteFragment) && ((FavoriteFragment) activity.currentFragment).isEditable()) {
            activity.currentFragment.setAction(ContentAction.DELETE);
            activity.currentFragment.refreshList();
        }
        activity.hidePopup(10);
        activity.hidePopup(13);
        activity.setTouchBlocked(false);
    }
};
