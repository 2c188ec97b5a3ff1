/*
 * Replaces popup 17 with popup 18 and re-enables touch on the owning activity.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class SecondaryActionClickListener implements View.OnClickListener {
    final MainActivity activity;

    SecondaryActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

   @Override
   public final void onClick(View view) {
        activity.hidePopup(17);
        activity.showPopup(18);
        activity.setTouchBlocked(false);
    }
};
