/*
 * Posted by PlaybackThread on each polling pass to make the fragment's progress layout visible on
 * the handler's thread.
 */
package com.lanlaza.app.bach.popplayer;

import android.widget.RelativeLayout;

final class ShowProgressRunnable2 implements Runnable {

    ShowProgressRunnable2(@SuppressWarnings("hiding") PlaybackThread host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // Repeated posts are harmless, since setting VISIBLE again changes nothing.
        host.host.owner.progressLayout.setVisibility(RelativeLayout.VISIBLE);
    }

    @SuppressWarnings("hiding") final PlaybackThread host;

}
