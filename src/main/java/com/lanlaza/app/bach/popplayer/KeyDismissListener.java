/*
 * Dialog key listener for the player activity. BACK clears the bookmark dialog flag, and MENU
 * toggles the settings layout: closing it also hides all popups, while opening it hides the
 * overlay and removes dialog 7 if the bookmark flag is set.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

final class KeyDismissListener implements DialogInterface.OnKeyListener {

    final PlayerActivity activity;

    KeyDismissListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.bookmarkDialogShowing = false;
        }
        if ((keyCode == KeyEvent.KEYCODE_MENU)) {
            // settingVisible must track the layout's visibility, because this branch decides
            // whether MENU opens or closes the settings.
            if (activity.settingVisible) {
                activity.settingLayout.setVisibility(View.INVISIBLE);
                activity.settingLayout.requestLayout();
                activity.settingVisible = false;
                activity.hideAllPopups();
            } else {
                activity.setOverlayVisible(false);
                if (activity.bookmarkDialogShowing) {
                    activity.removeDialog(7);
                }
                activity.settingLayout.setVisibility(View.VISIBLE);
                activity.settingLayout.requestLayout();
                activity.settingVisible = true;
            }
        }

        // Returning false leaves every key unconsumed, so the dialog's default handling, such as
        // BACK dismissing it, still runs.
        return false;
    }
}
