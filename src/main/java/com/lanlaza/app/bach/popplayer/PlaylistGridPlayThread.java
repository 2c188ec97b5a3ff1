/*
 * Opens the player for one grid item off the UI thread. It polls every 50 ms, keeping the spinner
 * shown, until BasePlayer reports autoplay. It then hides the spinner and rejects items whose file
 * check returns 2 or that need an unlinked Dropbox account. Finally it claims autoplay by setting
 * it false and starts PlayerActivity with the item and the host's non-folder items as the play
 * list.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.Intent;
import android.os.Parcelable;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.R;
import com.lanlaza.filemanager.ContentInfo;

import java.util.ArrayList;

final class PlaylistGridPlayThread extends Thread
{
    final PlaylistGridItemListener listener;
    private final int position;

    PlaylistGridPlayThread(PlaylistGridItemListener listener, int position)
    {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void run()
    {
        // Each pass posts another show-spinner runnable while waiting. An interrupt during sleep
        // throws, and the thread returns at once.
        while (!BasePlayer.isAutoPlay())
        {
            listener.host.handler.post(new ShowGridSpinnerRunnable(this));
            try
            {
                Thread.sleep(50L);
            }
            catch (Exception e)
            {
                return;
            }
        }
        listener.host.handler.post(new HideGridSpinnerRunnable(this));
        // A file check result of 2 stops with the cannot_play message. Autoplay is left as it was,
        // both here and in the Dropbox case.
        if (listener.host.mainActivity.checkFileManagerExists(((ContentInfo)listener.host.items.get(this.position)).getUrl()) == 2)
        {
            listener.host.mainActivity.showMessage(listener.host.getString(R.string.cannot_play));
            return;
        }
        // Items of media type 34 or 35 need isDropboxLinked to be true before they play.
        if (((((ContentInfo)listener.host.items.get(this.position)).getMediaType() == 34) || (((ContentInfo)listener.host.items.get(this.position)).getMediaType() == 35)) && (!listener.host.mainActivity.isDropboxLinked()))
        {
            listener.host.mainActivity.showMessage(listener.host.getString(R.string.please_sign_in_dropbox));
            return;
        }
        // Setting autoplay false makes any other play thread wait in its loop until autoplay is
        // true again. Both the interrupt exit and the unchanged-position branch set it back.
        BasePlayer.setAutoPlay(false);
        if (PlaybackPosition.getInstance().isPositionChanged())
        {
            ArrayList items = new ArrayList();
            // The play list keeps only non-folder items, in host order. For example, [folder, a,
            // b] gives [a, b].
            for (int i = 0; i < listener.host.items.size(); i++) {
                if (!((ContentInfo)listener.host.items.get(i)).isFolder()) {
                    items.add((ContentInfo)listener.host.items.get(i));
                }
            }
            listener.host.pendingItems = items;
            // If a newer selection interrupted this thread, autoplay is released and no player
            // starts.
            if (isInterrupted())
            {
                BasePlayer.setAutoPlay(true);
                return;
            }
            listener.host.selectedIndex = this.position;
            Intent intent = new Intent(listener.host.getActivity(), PlayerActivity.class);
            // The content extra comes from the full host list at position, while contentList holds
            // the filtered list.
            intent.putExtra("content", (Parcelable)listener.host.items.get(this.position));
            BasePlayer.contentList = items;
            listener.host.startActivity(intent);
        }
        else
        {
            BasePlayer.setAutoPlay(true);
        }
    }
}
