/*
 * Jumps playback back by seekInterval seconds from seekBarPoint, with the target clamped at 0. It
 * acts only when the seek bar max isn't 1 and the stage is END_OF_COMPLETE or END_OF_ONERROR.
 * While playing, a native player seeks directly and others get a ticket that resumes after the
 * seek. While paused, a native player also seeks directly, a PAUSE_AFTER_SEEK ticket is queued for
 * every player type, and the seek bar is set to the target. No A-B selection bound is checked
 * here.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.PlayerType;
import com.lanlaza.app.bach.playback.SeekTicket;
import com.lanlaza.app.bach.playback.SeekType;

final class RewindClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    RewindClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A seek bar max of 1 leads to an empty branch, so the click does nothing.
        if (activity.seekBar.getMax() == 1) {
        } else if ((activity.playStage == PlaybackEvent.END_OF_COMPLETE)
                || (activity.playStage == PlaybackEvent.END_OF_ONERROR)) {

            if (PlayerActivity.isPlaying) {
                if (activity.player.getPlayerType() == PlayerType.NATIVE_PLAYER) {
                    // Target is seekPosition minus seekInterval seconds in ms: 65000 - 10*1000 =
                    // 55000. The target is held at 0 or above.
                    activity.player.seekTo(Math.max(0, (activity.seekBarPoint - (activity.seekInterval * 1000))));
                } else {
                    // The clamp matters near the start: from 4000 with interval 10, the target
                    // 4000 - 10000 = -6000 becomes 0.
                    activity.commandQueue.addTicket(new SeekTicket(activity, activity.player, Math.max(0, (activity.seekBarPoint - (activity.seekInterval * 1000))), SeekType.RESUME_AFTER_SEEK));
                }
            } else {
                if (activity.player.getPlayerType() == PlayerType.NATIVE_PLAYER) {
                    activity.player.seekTo(Math.max(0, (activity.seekBarPoint - (activity.seekInterval * 1000))));
                }
                activity.commandQueue.addTicket(new SeekTicket(activity, activity.player, Math.max(0, (activity.seekBarPoint - (activity.seekInterval * 1000))), SeekType.PAUSE_AFTER_SEEK));
                activity.seekBar.setProgress(Math.max(0, (activity.seekBarPoint - (activity.seekInterval * 1000))));
            }
        }
    }
}
