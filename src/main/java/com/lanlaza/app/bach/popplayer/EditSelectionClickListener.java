/*
 * Puts a StreamingFragment or FavoriteFragment into edit mode and closes popups 7 and 11, then
 * checks the current content. A checked content whose URL is not a known file path gets the list
 * reset and dialog 24. One whose URL is found gets a refusal message and the mode reverts to NONE.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.R;

final class EditSelectionClickListener implements View.OnClickListener {
    final MainActivity activity;

    EditSelectionClickListener(MainActivity activity) {
        this.activity = activity;
    }

   @Override
   public final void onClick(View view) {
        if (activity.currentFragment instanceof StreamingFragment || (activity.currentFragment instanceof FavoriteFragment)) {
            activity.currentFragment.setAction(ContentAction.EDIT);
            activity.currentFragment.refreshList();
        }
        activity.hidePopup(7);
        activity.hidePopup(11);
        activity.setTouchBlocked(false);
        // An unchecked or null current content skips straight to clearing currentContent.
        if (MainActivity.currentContent != null && MainActivity.currentContent.isChecked()) {
            if (!activity.containsFilePath(MainActivity.currentContent.getUrl())) {
                activity.currentFragment.resetList();
                activity.showDialog(24);
                // Returning here leaves currentContent set; every other path clears it below.
                return;
            }
            activity.showMessage(activity.getString(R.string.not_possible_to_edit));
            activity.currentFragment.setAction(ContentAction.NONE);
        }
        MainActivity.currentContent = null;
    }
};
