/*
 * Hides popup 10, then shows popup 13 when the activity is on page type 5 or popup 12 on any other
 * page, and finally unblocks touch.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class StreamingModeClickListener implements View.OnClickListener {
    final MainActivity activity;

    StreamingModeClickListener(MainActivity activity) {
        this.activity = activity;
    }

   @Override
   public final void onClick(View view) {
        activity.hidePopup(10);
        if (activity.pageType == 5) {
            activity.showPopup(13);
        } else {
            activity.showPopup(12);
        }
        activity.setTouchBlocked(false);
    }
};
