/*
 * Opens the help screen. If the Dropbox page (type 5) is current, it first queries the Dropbox
 * list status, then starts HelpActivity for a result with request code 1.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.Intent;
import android.view.View;

import com.lanlaza.filemanager.FileManager;
import com.lanlaza.filemanager.StorageType;

final class HelpClickListener implements View.OnClickListener {
    final MainActivity activity;

    HelpClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.pageType == 5) {
            FileManager.getListStatus(StorageType.DROPBOX);
        }
        Intent intent = new Intent(activity, HelpActivity.class);
        // With clear-top and single-top, an existing HelpActivity in the task is brought forward
        // and activities above it are finished, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 1);
    }
}
