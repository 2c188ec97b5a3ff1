/*
 * Puts a SearchFragment into delete mode and redraws its list; for any fragment type, pages are
 * then reset and touch unblocked.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class UploadDeleteClickListener2 implements View.OnClickListener {
    final MainActivity activity;

    UploadDeleteClickListener2(MainActivity activity) {
        this.activity = activity;
    }

   @Override
   public final void onClick(View view) {
        if (activity.currentFragment instanceof SearchFragment) {
            activity.currentFragment.setAction(ContentAction.DELETE);
            activity.currentFragment.refreshList();
        }
        activity.resetPages();
        activity.setTouchBlocked(false);
    }
};
