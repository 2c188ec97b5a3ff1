/*
 * Restarts or cancels the overlay auto-hide countdown held in the activity's defaultSeekOffset and
 * systemUiPending fields. PositionLoop counts that countdown down on its own thread.
 */
package com.lanlaza.app.bach.popplayer;

final class PositionResetTask implements Runnable {

    final PlayerActivity activity;
    private final boolean resetPosition;

    PositionResetTask(PlayerActivity activity, boolean resetPosition) {
        this.activity = activity;
        this.resetPosition = resetPosition;
    }

    public final void run() {
        // Cancelling zeroes the offset and clears the flag, so a running PositionLoop leaves its
        // loop without posting PositionLoopDone.
        if (resetPosition) {
            activity.defaultSeekOffset = 0;
            activity.systemUiPending = false;
        } else {
            // While a loop is already running, only the remaining delay is refilled to
            // hideDelayMs, so a single thread keeps counting.
            if (activity.systemUiPending) {
                activity.defaultSeekOffset = activity.hideDelayMs;
            } else {
                activity.defaultSeekOffset = activity.hideDelayMs;
                activity.systemUiPending = true;
                (new Thread(new PositionLoop(this))).start();

            }
        }
    }
}
