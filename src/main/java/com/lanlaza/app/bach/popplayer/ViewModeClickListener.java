/*
 * Hides popup 7 and unblocks touch, then shows popup 11 on page type 4 or popup 12 on any other
 * page.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class ViewModeClickListener implements View.OnClickListener {
    final MainActivity activity;

    ViewModeClickListener(MainActivity activity) {
        this.activity = activity;
    }

   @Override
   public final void onClick(View view) {
        activity.hidePopup(7);
        activity.setTouchBlocked(false);
        if (activity.pageType == 4) {
            activity.showPopup(11);
        } else {
            activity.showPopup(12);
        }
    }
};
