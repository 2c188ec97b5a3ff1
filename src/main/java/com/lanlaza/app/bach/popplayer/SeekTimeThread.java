/*
 * Moves a seek position by getLevel() once per getInterval() and queues a seek ticket at each step
 * until the thread is interrupted. While playing, each ticket resumes after seeking. While paused,
 * each ticket pauses after seeking and the seek bar is moved to match. If the seek bar maximum is
 * 1, it returns at once and queues nothing.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.playback.SeekTicket;
import com.lanlaza.app.bach.playback.SeekType;
import com.lanlaza.app.logging.VenusLog;

final class SeekTimeThread extends FadeThread {
    final PlayerActivity activity;

    SeekTimeThread(PlayerActivity activity_, float level) {
        super(level);
        activity = activity_;
    }

    @Override
    public final void run() {
        if(activity.seekBar.getMax() == 1) return;
        // Starts from the activity's seek position and adds to a local copy; activity.seekBarPoint
        // is never written here.
        int seekTime = activity.seekBarPoint;
        while (!isInterrupted()) {
            try {
                // For example, seekBarPoint 10000 with level 500 queues tickets at 10500, 11000
                // and so on. Any fraction in a float level is dropped at every step.
                seekTime = (int) (seekTime + getLevel());
                VenusLog.debug("PlayerActivity", "seekTime : " + seekTime);
                if (PlayerActivity.isPlaying) {
                    activity.commandQueue.addTicket(new SeekTicket(activity,
                            activity.player, seekTime,
                            SeekType.RESUME_AFTER_SEEK));
                } else {
                    activity.commandQueue.addTicket(new SeekTicket(activity,
                            activity.player, seekTime,
                            SeekType.PAUSE_AFTER_SEEK));
                    if (null != activity.seekBar)
                        activity.seekBar.setProgress(seekTime);
                }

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
