/*
 * Click handler for the settings screen's Dropbox button: with Dropbox storage locally available
 * it opens the file manager on that storage and sets the button's login text; otherwise it starts
 * authentication through the activity.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.R;
import com.lanlaza.filemanager.StorageType;

final class DropboxClickListener implements View.OnClickListener
{
    final PlayerSettingsFragment owner;

    DropboxClickListener(PlayerSettingsFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.activity.isLocalAvailable(StorageType.DROPBOX) == true) {
            owner.activity.startFileManagerTask(StorageType.DROPBOX);
            owner.dropboxButton.setText(R.string.setting_login);
        } else {
            owner.activity.onAuthStart();
        }
    }
}
