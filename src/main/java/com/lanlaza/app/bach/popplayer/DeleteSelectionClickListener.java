/*
 * Switches a StreamingFragment or FavoriteFragment to delete mode and redraws its list, then hides
 * popups 7 and 11 and unblocks touch.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class DeleteSelectionClickListener implements View.OnClickListener {
    final MainActivity activity;

    DeleteSelectionClickListener(MainActivity activity) {
        this.activity = activity;
    }

   @Override
   public final void onClick(View view) {
        // No editability check here; for any other fragment type only the popups close.
        if (activity.currentFragment instanceof StreamingFragment || (activity.currentFragment instanceof FavoriteFragment)) {
            activity.currentFragment.setAction(ContentAction.DELETE);
            activity.currentFragment.refreshList();
        }
        activity.hidePopup(7);
        activity.hidePopup(11);
        activity.setTouchBlocked(false);
    }
};
