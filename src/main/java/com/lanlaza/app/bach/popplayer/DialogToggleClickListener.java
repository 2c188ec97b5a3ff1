/*
 * Shows or removes dialog id 7 on alternate clicks, using the activity's bookmarkDialogShowing
 * flag to record which state is current.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class DialogToggleClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    DialogToggleClickListener(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // removeDialog discards the dialog, so each later showDialog builds it again.
        if (!activity.bookmarkDialogShowing) {
            activity.bookmarkDialogShowing = true;
            activity.showDialog(7);
        } else {
            activity.bookmarkDialogShowing = false;
            activity.removeDialog(7);
        }
    }
}
