/*
 * Click handler that removes one download progress row from the notice container and cancels the
 * download first if it is still running.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lanlaza.app.bach.R;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.FileManager;
import com.lanlaza.filemanager.StorageType;

final class RemoveDropboxItemClickListener
        implements android.view.View.OnClickListener {

    RemoveDropboxItemClickListener(MainActivity activity, ViewGroup viewgroup, StorageType storageType, ContentInfo contentinfo, String s) {
        this.activity = activity;
        container = viewgroup;
        sourceType = storageType;
        info = contentinfo;
        title = s;
    }

    public final void onClick(View v) {
        // Visibility 0 is VISIBLE, so a showing progress bar means the download is under way; it
        // is cancelled for this storage type before the stored delete URL is cleared.
        if (((ProgressBar)container.findViewById(R.id.progressbar)).getVisibility() == 0) {
            FileManager.cancelDownload(sourceType);
            activity.playerSettings.setUploadDeleteUrl(null);
        }
        activity.noticeContainer.removeView(container);
        // The key is the URL followed directly by the title, for example "/b.mp3" with title "b"
        // gives "/b.mp3b", which matches the key used when the row was stored.
        activity.progressViews.remove((new StringBuilder(String.valueOf(info.getUrl()))).append(title).toString());
    }

    final MainActivity activity;
    private final ViewGroup container;
    private final StorageType sourceType;
    private final ContentInfo info;
    private final String title;
}
