/*
 * Confirm button for dialog 21: it reloads the local-file page (pageType 1) or the search page
 * (pageType 7), then removes the dialog.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class DialogConfirmClickListener
        implements View.OnClickListener {

    DialogConfirmClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (activity.pageType == 1)
            ((LocalFileFragment)activity.currentFragment).reloadContents();
        else
        if (activity.pageType == 7)
            ((SearchFragment)activity.currentFragment).reloadContents();
        // The dialog is removed for every page type, including those that triggered no reload.
        activity.removeDialog(21);
    }

    final MainActivity activity;
}
