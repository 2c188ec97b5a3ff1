/*
 * Handles the download-or-delete button of a CloudFragment, branching on the fragment's mode. A
 * download starts only when the main activity reports no active transfers and the player manager
 * holds no pending URL. The item's URL is then stored there before the download begins. A delete
 * goes ahead unless that stored URL equals the item's own URL. Both successful paths reset the
 * list afterwards.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.R;
import com.lanlaza.filemanager.StorageType;

final class DownloadDeleteClickListener implements View.OnClickListener {
    final CloudFragment host;

    DownloadDeleteClickListener(CloudFragment cloudFragment) {
        host = cloudFragment;
    }

    @Override
    public final void onClick(View v) {
        // With no item selected, only DOWNLOAD and DELETE show a message; in any other mode none
        // of the branches below matches, so the click does nothing.
        if (host.activeItem == null) {
            if (host.mode == ContentAction.DOWNLOAD) {
                host.mainActivity.showMessage(host.getString(R.string.no_download_file));
                return;
            }
            if (host.mode == ContentAction.DELETE) {
                host.mainActivity.showMessage(host.getString(R.string.no_delete_file));
                return;
            }
        }
        if (host.mode == ContentAction.DOWNLOAD) {
            if (host.mainActivity.hasNoActiveTransfers()) {
                if (host.playerManager.getUploadDeleteUrl() != null) {
                    host.mainActivity.showMessage(host.getString(R.string.already_down_or_up_loading));
                    return;
                }
                // Storing the URL first makes a second download press show the busy message, and
                // it blocks a delete of this same item while the URL stays set.
                host.playerManager.setUploadDeleteUrl(host.activeItem.getUrl());
                String fullLocal = host.activeItem.getTitle();
                // The local path is the directory and title joined with no separator, for example
                // "/sdcard/dl/" plus "song.mp3", so the directory must already end with one.
                String fullLocal2 = new StringBuilder(String.valueOf(host.downloadDirectory)).append(fullLocal).toString();
                host.mainActivity.downloadContent(StorageType.DROPBOX, host.activeItem, fullLocal2);
                host.resetList();
                return;
            }
            host.mainActivity.showMessage(host.getString(R.string.already_down_or_up_loading));
            return;
        }
        if (host.mode == ContentAction.DELETE) {
            // A stored URL for a different item does not block this delete; only a match with this
            // item's URL does.
            if (host.playerManager.getUploadDeleteUrl() == null || !host.playerManager.getUploadDeleteUrl().equals(host.activeItem.getUrl())) {
                host.mainActivity.removeContent(StorageType.DROPBOX, host.activeItem);
                host.resetList();
                host.openContent(-1, host.selectedContent);
                return;
            }
            host.mainActivity.showMessage(host.getString(R.string.already_down_or_up_loading));
        }
    }
}
