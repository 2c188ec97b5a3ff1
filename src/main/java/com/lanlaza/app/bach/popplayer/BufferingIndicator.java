/*
 * Runnable for a background thread that animates a buffering message while the activity's
 * networkContent flag stays true. It shares the activity's startMode field as a frame counter from
 * 0 to 3 and calls showBuffering for each frame. onBufferingEnd runs only after networkContent
 * becomes false.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

final class BufferingIndicator implements Runnable {

    final PlayerActivity player;
    private final boolean persistent;

    BufferingIndicator(PlayerActivity activity, boolean persistent) {
        this.player = activity;
        this.persistent = persistent;
    }

    public final void run() {
        // Cycles the buffering label through zero to three dots while network content loads
        while (player.networkContent) {
            // An interrupt, whether seen here or during the sleep below, returns at once and skips
            // onBufferingEnd.
            if (Thread.interrupted()) {
                return;
            }
            // startMode is the activity's own field, so its value on entry picks the first frame.
            // onBufferingStart runs on every step-0 frame, which is once per 2.4 s cycle while
            // buffering lasts. A value outside 0 to 3 matches no branch, so the loop only sleeps
            // and the label stays as it is.
            if (player.startMode == 0) {
                VenusLog.error("PlayerActivity",
                        "onBuffereing ()count :" + player.startMode);
                player.onBufferingStart();
                player.showBuffering(player.getString(R.string.buffering),
                        persistent);
                player.startMode++;
            } else if (player.startMode == 1) {
                VenusLog.error("PlayerActivity",
                        "onBuffereing ()count :" + player.startMode);
                player.showBuffering(
                        player.getString(R.string.buffering) + ".", persistent);
                player.startMode++;
            } else if (player.startMode == 2) {
                VenusLog.error("PlayerActivity",
                        "onBuffereing ()count :" + player.startMode);
                player.showBuffering(
                        player.getString(R.string.buffering) + "..", persistent);
                player.startMode++;
            } else if (player.startMode == 3) {
                VenusLog.error("PlayerActivity",
                        "onBuffereing ()count :" + player.startMode);
                player.showBuffering(
                        player.getString(R.string.buffering) + "...", persistent);
                // Going back to 0 makes the next frame the dot-less one, which calls
                // onBufferingStart again.
                player.startMode = 0;
            }
            try {
                // At 600 ms per frame, one full cycle of four frames takes 4 × 600 = 2400 ms.
                Thread.sleep(600);
            } catch (InterruptedException e) {
                return;
            }
        }
        player.onBufferingEnd();
    }
}
