/*
 * Handles a click by hiding popup 9, showing popup 12 and then re-enabling touch on the owning
 * activity.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class CancelSelectionClickListener implements View.OnClickListener {
    final MainActivity activity;

    CancelSelectionClickListener(MainActivity activity) {
        this.activity = activity;
    }

   @Override
   public final void onClick(View view) {
        activity.hidePopup(9);
        activity.showPopup(12);
        activity.setTouchBlocked(false);
    }
};
