package com.lanlaza.app.bach.popplayer;

import android.content.Intent;
import android.os.Parcelable;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.R;

/**
 * Background thread that waits for the player flag, then opens the item at index in
 * PlayerActivity.
 */
final class ContentOpener extends Thread {

    private final int index;
    final ListItemListener host;

    ContentOpener(final ListItemListener host, final int index) {
        this.host = host;
        this.index = index;
    }



    @Override
    public final void run() {
        // Keep the progress indicator shown until the player flag is set. An interrupt (a newer
        // tap, whose opener hides the indicator) ends this thread without claiming the flag.
        while (!BasePlayer.isAutoPlay()) {
            // Views change only through the owner's handler, since this runs off the UI thread.
            // The show task is posted again on every 50 ms poll.
            host.owner.handler.post(new ShowProgressTask(this));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        host.owner.handler.post(new HideProgressTask(this));
        // Clearing the flag makes the next opener wait again. It is set back if this thread was
        // interrupted or the item does not open the player.
        BasePlayer.setAutoPlay(false);

        // Only URLs starting with "http" open the player. Anything else shows the not-HLS message.
        if (host.owner.items.get(this.index).getUrl().startsWith("http")) {
            host.owner.savedItems = host.owner.items;
            if (this.isInterrupted()) {
                BasePlayer.setAutoPlay(true);
            } else {
                host.owner.selectedIndex = this.index;
                Intent intent = new Intent(host.owner.getActivity(), PlayerActivity.class);
                intent.putExtra("content", (Parcelable) host.owner.items.get(this.index));
                BasePlayer.contentList = host.owner.items;
                host.owner.startActivity(intent);
            }
        } else {
            BasePlayer.setAutoPlay(true);
            host.owner.activity.showMessage(host.owner.getString(R.string.not_hls_content));
        }
    }
}
