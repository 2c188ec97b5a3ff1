/*
 * Puts a SearchFragment into upload mode and redraws its list; for any fragment type, pages are
 * then reset and touch unblocked.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class UploadClickListener implements View.OnClickListener {
    final MainActivity activity;

    UploadClickListener(MainActivity activity) {
        this.activity = activity;
    }

   @Override
   public final void onClick(View view) {
        if (activity.currentFragment instanceof SearchFragment) {
            activity.currentFragment.setAction(ContentAction.UPLOAD);
            activity.currentFragment.refreshList();
        }
        activity.resetPages();
        activity.setTouchBlocked(false);
    }
};
