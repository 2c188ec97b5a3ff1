/*
 * Confirms the SearchFragment's pending upload or delete of selectedContent, depending on the host
 * mode. An upload needs a linked Dropbox account, no active transfers and no URL already recorded
 * in uploadDeleteUrl. It then records the URL, uploads to uploadPath plus the file name and resets
 * the list. A delete is refused only when the item's URL equals the recorded one; otherwise it
 * removes the local content, then resets and reloads.
 */
package com.lanlaza.app.bach.popplayer;

import android.util.Log;
import android.view.View;

import com.lanlaza.app.bach.R;
import com.lanlaza.filemanager.StorageType;

import java.io.File;

final class UploadDeleteClickListener3 implements View.OnClickListener
{
    final SearchFragment host;

    UploadDeleteClickListener3(SearchFragment host)
    {
        this.host = host;
    }

    @Override
    public final void onClick(View view)
    {
        // With nothing selected, only a mode-specific hint is shown, and in any other mode the tap
        // is silent.
        if (this.host.selectedContent == null)
        {
            if (this.host.mode == ContentAction.UPLOAD) {
                this.host.mainActivity.showMessage(this.host.getString(R.string.no_upload_file));
            } else if (this.host.mode == ContentAction.DELETE) {
                this.host.mainActivity.showMessage(this.host.getString(R.string.no_delete_file));
            }
            return;
        }
        if (this.host.mode == ContentAction.UPLOAD)
        {
            if (!this.host.mainActivity.isDropboxLinked())
            {
                this.host.mainActivity.showMessage(this.host.getString(R.string.please_sign_in_dropbox));
                return;
            }
            // The upload proceeds only when hasNoActiveTransfers() returns true. Otherwise the busy
            // message is shown.
            if (this.host.mainActivity.hasNoActiveTransfers())
            {
                Log.d("SearchFragment", "mPreference.getUploadDeleteUrl() : " + this.host.playerSettings.getUploadDeleteUrl() + " mUploadContent.getUrl() : " + this.host.selectedContent.getUrl());
                // uploadDeleteUrl works as a single-slot busy marker: any recorded URL blocks a
                // new upload, even one for a different file.
                if (this.host.playerSettings.getUploadDeleteUrl() != null)
                {
                    this.host.mainActivity.showMessage(this.host.getString(R.string.already_down_or_up_loading));
                    return;
                }
                // The URL is recorded before uploadContent is called, so a second tap during the
                // upload hits the check above.
                this.host.playerSettings.setUploadDeleteUrl(this.host.selectedContent.getUrl());
                // The target is uploadPath joined directly with the file's last path segment. For
                // example, "/Music/" and "/sdcard/a/song.mp3" give "/Music/song.mp3", and no
                // separator is added.
                String name = new File(this.host.selectedContent.getUrl()).getName();
                this.host.mainActivity.uploadContent(StorageType.DROPBOX, this.host.selectedContent, this.host.uploadPath + name);
                this.host.resetList();
                return;
            }
            this.host.mainActivity.showMessage(this.host.getString(R.string.already_down_or_up_loading));
            return;
        }
        if (this.host.mode == ContentAction.DELETE)
        {
            // Deletion is blocked only for the exact file whose URL is recorded. Other files can
            // still be deleted while a transfer is recorded.
            if ((this.host.playerSettings.getUploadDeleteUrl() != null) && (this.host.playerSettings.getUploadDeleteUrl().equals(this.host.selectedContent.getUrl())))
            {
                this.host.mainActivity.showMessage(this.host.getString(R.string.already_down_or_up_loading));
                return;
            }
            this.host.mainActivity.removeContent(StorageType.LOCAL, this.host.selectedContent);
            // resetList and reloadContents follow the removal, so the shown list is rebuilt
            // without the deleted item.
            this.host.resetList();
            this.host.reloadContents();
        }
    }
}
