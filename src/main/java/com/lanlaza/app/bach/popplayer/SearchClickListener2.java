/*
 * Opens the search screen. If the Dropbox page (type 5) is current, it first queries the Dropbox
 * list status, then starts SearchActivity for a result with request code 0.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.Intent;
import android.view.View;

import com.lanlaza.filemanager.FileManager;
import com.lanlaza.filemanager.StorageType;

final class SearchClickListener2 implements View.OnClickListener {
    final MainActivity activity;

    SearchClickListener2(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.pageType == 5) {
            FileManager.getListStatus(StorageType.DROPBOX);
        }
        Intent intent = new Intent(activity, SearchActivity.class);
        // Unlike the help button, no intent flags are added here.
        activity.startActivityForResult(intent, 0);
    }
}
