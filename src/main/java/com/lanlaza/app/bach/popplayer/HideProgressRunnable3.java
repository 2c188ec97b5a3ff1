/*
 * Posted by PlaybackThread to the fragment's handler, so the progress layout is hidden on the
 * handler's thread once the wait for auto-play ends.
 */
package com.lanlaza.app.bach.popplayer;

import android.widget.RelativeLayout;

final class HideProgressRunnable3 implements Runnable {

    HideProgressRunnable3(@SuppressWarnings("hiding") PlaybackThread host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.host.owner.progressLayout.setVisibility(RelativeLayout.INVISIBLE);
    }

    @SuppressWarnings("hiding") final PlaybackThread host;

}
