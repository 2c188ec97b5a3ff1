/*
 * Opens the player for one list item off the UI thread. It polls every 50 ms, showing the spinner,
 * until BasePlayer reports autoplay, then hides the spinner. It rejects items whose file check
 * returns 2 or that need an unlinked Dropbox account. Otherwise it sets autoplay false and
 * launches PlayerActivity with the non-folder items as the play list.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.Intent;
import android.os.Parcelable;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.R;
import com.lanlaza.filemanager.ContentInfo;

import java.util.ArrayList;

final class PlaylistPlayThread extends Thread
{
    final PlaylistItemListener listener;
    private final int position;

    PlaylistPlayThread(PlaylistItemListener listener, int position)
    {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void run()
    {
        // A show-spinner runnable is posted on every pass. An interrupt during the 50 ms sleep
        // ends the thread immediately.
        while (!BasePlayer.isAutoPlay())
        {
            listener.host.handler.post(new ShowSpinnerRunnable(this));
            try
            {
                Thread.sleep(50L);
            }
            catch (Exception e)
            {
                return;
            }
        }
        listener.host.handler.post(new HideSpinnerRunnable(this));
        // Check result 2 stops with the cannot_play message, and autoplay is left unchanged.
        if (listener.host.mainActivity.checkFileManagerExists(((ContentInfo)listener.host.items.get(this.position)).getUrl()) == 2)
        {
            listener.host.mainActivity.showMessage(this.listener.host.getString(R.string.cannot_play));
            return;
        }
        // Media types 34 and 35 require a linked Dropbox account.
        if (((((ContentInfo)listener.host.items.get(this.position)).getMediaType() == 34) || (((ContentInfo)listener.host.items.get(this.position)).getMediaType() == 35)) && (!this.listener.host.mainActivity.isDropboxLinked()))
        {
            this.listener.host.mainActivity.showMessage(this.listener.host.getString(R.string.please_sign_in_dropbox));
            return;
        }
        // While autoplay is false, other play threads wait in their loops. The interrupt exit and
        // the unchanged-position branch restore it to true.
        BasePlayer.setAutoPlay(false);
        if (PlaybackPosition.getInstance().isPositionChanged())
        {
            ArrayList items = new ArrayList();
            // Folders are skipped, so the play list keeps non-folder items in host order.
            for (int i = 0; i < listener.host.items.size(); i++) {
                if (!((ContentInfo)listener.host.items.get(i)).isFolder()) {
                    items.add((ContentInfo)listener.host.items.get(i));
                }
            }
            this.listener.host.pendingItems = items;
            // A thread interrupted by a newer selection releases autoplay and starts nothing.
            if (isInterrupted())
            {
                BasePlayer.setAutoPlay(true);
                return;
            }
            listener.host.selectedIndex = this.position;
            Intent intent = new Intent(this.listener.host.getActivity(), PlayerActivity.class);
            // The content extra is read from the filtered list, so position indexes non-folder
            // items. For example, host [folder, a, b] with position 1 sends b.
            intent.putExtra("content", (Parcelable)items.get(this.position));
            BasePlayer.contentList = items;
            this.listener.host.startActivity(intent);
        }
        else
        {
            BasePlayer.setAutoPlay(true);
        }
    }
}
