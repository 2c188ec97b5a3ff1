/*
 * Moves activity.playbackSpeed by getLevel() once per getInterval(), keeping it between -50 and
 * 100, and sends it to the player until the thread is interrupted.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.logging.VenusLog;

final class SpeedAdjustThread extends FadeThread {
    final PlayerActivity activity;

    SpeedAdjustThread(PlayerActivity activity_, float level) {
        super(level);
        activity = activity_;
    }

    @Override
    public final void run() {
        while (!isInterrupted()) {
            try {
                VenusLog.debug("PlayerActivity", "b SPEED : "
                        + activity.playbackSpeed);
                // For example, speed 95 with level 10 sums to 105, which is above 100, so speed
                // becomes 100. Speed -45 with level -10 sums to -55, so speed becomes -50.
                if (getLevel() + activity.playbackSpeed > 100f) {
                    activity.playbackSpeed = 100;
                } else if (getLevel() + activity.playbackSpeed < -50f) {
                    activity.playbackSpeed = -50;
                } else {
                    // Within range, the float sum is truncated toward zero, so level 2.5 on speed
                    // 10 gives 12.
                    activity.playbackSpeed = (int) (activity.playbackSpeed + getLevel());
                }

                VenusLog.debug("PlayerActivity", "a SPEED : "
                        + activity.playbackSpeed);
                activity.player.setSpeed(activity.playbackSpeed);

                sleep(getInterval());
            } catch (InterruptedException e) {
                VenusLog.debug("PlayerActivity", e.getMessage() + "");
                break;
            } catch (Exception e) {
                VenusLog.debug("PlayerActivity",
                        e.getMessage() + "");
            }
        }
    }
}
