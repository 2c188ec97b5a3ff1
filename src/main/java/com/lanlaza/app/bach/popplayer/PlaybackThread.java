/*
 * Background thread started by GridItemListener for one selected item. It waits for auto-play to
 * be enabled while keeping the progress view shown, hides it, then checks the item: a blocked file
 * or a non-http link shows a message, and an http link launches PlayerActivity. The static
 * auto-play flag is cleared while launching, so later selections are ignored until something sets
 * it again.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.Intent;
import android.os.Parcelable;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.R;

final class PlaybackThread extends Thread {

    PlaybackThread(@SuppressWarnings("hiding") GridItemListener host, @SuppressWarnings("hiding") int pos) {
        super();
        this.host = host;
        this.pos = pos;
    }

    @Override
    public final void run() {
        // Polls every 50 ms and re-posts the progress display on each pass. An interrupt during
        // sleep ends this thread without starting playback.
        while (!BasePlayer.isAutoPlay()) {
            host.owner.handler.post(new ShowProgressRunnable2(this));

            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                interrupt();
                return;
            }
        }

        // Posted rather than called, since the progress layout is a view and this is a background
        // thread.
        host.owner.handler.post(new HideProgressRunnable3(this));

        // A result of 2 from checkFileManagerExists marks content that cannot be played; onResume
        // uses the same test to flag saved items.
        if (host.owner.activity.checkFileManagerExists(host.owner.items.get(pos).getUrl()) == 2) {
            host.owner.activity.showMessage(host.owner.getString(R.string.cannot_play));
        } else {
            // Clearing auto-play makes notifyItemSelected ignore new taps while this launch is in
            // progress.
            BasePlayer.setAutoPlay(false);
            if (host.owner.items.get(pos).getLink().startsWith("http")) {
                // Kept so onResume can re-check these items after the player returns.
                host.owner.savedItems = host.owner.items;

                // An interrupt from a newer selection cancels the launch and re-enables auto-play
                // so that selection can proceed.
                if(isInterrupted()) {
                    BasePlayer.setAutoPlay(true);
                }else {
                    host.owner.selectedIndex = pos;
                    Intent intent = new Intent(host.owner.getActivity(), PlayerActivity.class);
                    intent.putExtra("content", (Parcelable)host.owner.items.get(pos));
                    BasePlayer.contentList = host.owner.items;
                    host.owner.startActivity(intent);
                }
            } else {
                // Non-http links are refused, and auto-play is restored because nothing was
                // launched.
                BasePlayer.setAutoPlay(true);
                host.owner.activity.showMessage(host.owner.getString(R.string.not_hls_content));
            }
        }
    }

    @SuppressWarnings("hiding") final GridItemListener host;
    private final int pos;

}
