/*
 * Sets the seek bar back to 0 and shows the stop_off image on the play/pause button, the icon the
 * receivers set while playing.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.R;

final class ResetProgressRunnable implements Runnable {
    final PlayerActivity activity;

    ResetProgressRunnable(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.seekBar.setProgress(0);
        activity.playPauseButton.setImageResource(R.drawable.stop_off);
    }
}
