/*
 * Reads the content's length from the player when run, using the value for info id 1 that the log
 * names duration. It passes that length, together with the position fixed at construction, to the
 * activity's updateProgress.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.nexplayerengine.NexPlayer;

final class DurationUpdateRunnable implements Runnable {
    private final NexPlayer player;
    final PlayerActivity activity;
    private final int currentTime;

    DurationUpdateRunnable(final PlayerActivity activity, final NexPlayer player, final int currentTime) {
        this.activity = activity;
        this.player = player;
        this.currentTime = currentTime;
    }

    @Override
    public final void run() {
        final int content_info_int = this.player.getContentInfoInt(1);
        VenusLog.debug("PlayerActivity", "duration : " + content_info_int + ", mCurrentTime : " + this.currentTime);
        this.activity.updateProgress(this.player, this.currentTime, content_info_int);
    }
}
