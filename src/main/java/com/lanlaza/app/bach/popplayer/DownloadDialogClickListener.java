/*
 * Opens dialog 25 for the current content unless its URL equals the one recorded by
 * getUploadDeleteUrl, in which case a busy message is shown instead.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.R;

final class DownloadDialogClickListener implements View.OnClickListener {
    final MainActivity activity;

    DownloadDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

   @Override
   public final void onClick(View view) {
        // Runs before the check, so pages reset on both paths.
        activity.resetPages();
        // A null recorded URL counts as no match, so the dialog opens. When the URL is set,
        // currentContent must be non-null.
        if (activity.playerSettings.getUploadDeleteUrl() == null || !activity.playerSettings.getUploadDeleteUrl().equals(MainActivity.currentContent.getUrl())) {
            if (activity.menuOpened) {
                activity.closeMenu();
            }
            activity.showDialog(25);
            return;
        }
        activity.showMessage(activity.getString(R.string.already_down_or_up_loading));
    }
};
