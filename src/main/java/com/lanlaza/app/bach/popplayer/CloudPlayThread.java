/*
 * Background thread that waits for the shared auto-play flag and then starts playback of one cloud
 * item. While the flag is clear, it posts a show-view task to the fragment's handler and polls
 * again every 50 ms. Once the flag is set, it posts a hide-view task, checks the item, collects
 * the playable entries into a playlist and launches PlayerActivity. Clearing the flag before
 * launch means any other thread of this kind keeps waiting. Interrupting the thread ends the wait
 * or stops the launch.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.R;
import com.lanlaza.filemanager.ContentInfo;

import java.util.ArrayList;

final class CloudPlayThread extends Thread {

    CloudPlayThread(CloudFragment fragment, int i, ContentInfo contentinfo) {
        super();
        parent = fragment;
        index = i;
        info = contentinfo;
    }

    public final void run() {
        do {
            if (BasePlayer.isAutoPlay()) {
                parent.handler.post(new HideViewRunnable(this));

                // A result of 2 from checkFileManagerExists for the entry at index ends the thread
                // with the cannot-play message.
                if (parent.mainActivity.checkFileManagerExists(((ContentInfo) parent.contents.get(index)).getUrl()) == 2)
                {
                    parent.mainActivity.showMessage(parent.getString(R.string.cannot_play));
                    return;
                }

                Log.d("CloudFragment", (new StringBuilder("content : ")).append(info).toString());
                // Only media types 35 and 34 are played; any other type shows the not-playable
                // message and ends the thread.
                if (info.getMediaType() == 35 || info.getMediaType() == 34) {
                    BasePlayer.setAutoPlay(false);
                    ArrayList arraylist = new ArrayList();
                    // Keeps entries of those two types in list order and skips any entry titled
                    // "..", even when its type matches.
                    for (int i = 0; i < parent.contents.size(); i++)
                        if (!((ContentInfo)parent.contents.get(i)).getTitle().equals("..") && (((ContentInfo)parent.contents.get(i)).getMediaType() == 35 || ((ContentInfo)parent.contents.get(i)).getMediaType() == 34))
                            arraylist.add((ContentInfo)parent.contents.get(i));

                    parent.playlist = arraylist;
                    // If the thread was interrupted after the flag was cleared, the flag is set
                    // again so that a later thread can still proceed.
                    if (isInterrupted()) {
                        BasePlayer.setAutoPlay(true);
                        return;
                    }
                    // The player receives the tapped entry and the fragment's thumbnail URL as
                    // extras, and BasePlayer.contentList receives the playlist after
                    // filterDropboxContents.
                    Intent intent = new Intent(parent.getActivity(), PlayerActivity.class);
                    intent.putExtra("content", (Parcelable)parent.contents.get(index));
                    intent.putExtra("bitmapUrl", parent.thumbnailItem);
                    BasePlayer.contentList = CloudFragment.filterDropboxContents(arraylist);
                    parent.startActivity(intent);
                    return;
                } else {
                    parent.mainActivity.showMessage(parent.getString(R.string.not_a_playable_content));
                    return;
                }
            }
            parent.handler.post(new ShowViewRunnable(this));
            // The sleep sets the polling interval; an interrupt during the sleep throws, and the
            // catch ends the thread without launching anything.
            try {
                Thread.sleep(50L);
            }
            catch (Exception exception) {
                return;
            }
        } while(true);
    }

    final CloudFragment parent;
    private final int index;
    private final ContentInfo info;
}
