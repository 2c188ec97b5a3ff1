/*
 * Jumps playback forward by seekInterval seconds from seekBarPoint, in milliseconds, when
 * fast-forward is clicked. It acts only when the seek bar max isn't 1 and the stage is
 * END_OF_COMPLETE or END_OF_ONERROR. While playing, a native player seeks directly and keeps
 * within the A-B selection or the duration. Other players get a queued ticket that resumes after
 * the seek.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.PlayerType;
import com.lanlaza.app.bach.SubtitleSet;
import com.lanlaza.app.bach.playback.SeekTicket;
import com.lanlaza.app.bach.playback.SeekType;
import com.lanlaza.app.logging.VenusLog;

final class FastForwardClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    FastForwardClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A seek bar max of 1 makes the click do nothing at all.
        if (activity.seekBar.getMax() == 1) {
            return;
        } else if ((activity.playStage == PlaybackEvent.END_OF_COMPLETE)
                || (activity.playStage == PlaybackEvent.END_OF_ONERROR)) {
            VenusLog.debug("PlayerActivity", "FastForward mPlayer : " + activity.player + ", mIsPlaying : " + PlayerActivity.isPlaying + " mSeekBarPoint : " + activity.seekBarPoint + " mLandscapeSeekBar.getMax() : " + activity.seekBar.getMax());
            if (PlayerActivity.isPlaying) {
                if (activity.player.getPlayerType() == PlayerType.NATIVE_PLAYER) {
                    if (activity.abRepeatMode == SubtitleSet.B_SET) {
                        // With B set, the jump happens only if the target stays at or before the
                        // selection end. From 30000 with interval 10 the target is 40000, so a
                        // selection ending at 35000 means no seek.
                        if ((activity.seekBarPoint + (activity.seekInterval * 1000)) <= activity.seekBar.getSelectionEnd()) {
                            activity.player.seekTo((activity.seekBarPoint + (activity.seekInterval * 1000)));
                        }
                    } else if (activity.seekBarPoint + (activity.seekInterval * 1000) > activity.player.getDuration() && activity.abRepeatMode != SubtitleSet.B_SET) {
                        activity.playContent(activity.afterPlaybackMode);
                    } else {
                        activity.player.seekTo((activity.seekBarPoint + (activity.seekInterval * 1000)));
                    }
                } else {
                    // For non-native players the same target is queued as a ticket that resumes
                    // after the seek.
                    activity.commandQueue.addTicket(new SeekTicket(activity, activity.player, (activity.seekBarPoint + (activity.seekInterval * 1000)), SeekType.RESUME_AFTER_SEEK));
                }
            } else {
                // While paused, a native player is also seeked directly. A PAUSE_AFTER_SEEK ticket
                // for the same target is queued for every player type, and the seek bar is set to
                // the target.
                if (activity.player.getPlayerType() == PlayerType.NATIVE_PLAYER) {
                    activity.player.seekTo((activity.seekBarPoint + (activity.seekInterval * 1000)));
                }
                activity.commandQueue.addTicket(new SeekTicket(activity, activity.player, (activity.seekBarPoint + (activity.seekInterval * 1000)), SeekType.PAUSE_AFTER_SEEK));
                activity.seekBar.setProgress((activity.seekBarPoint + (activity.seekInterval * 1000)));
            }
        }

    }
}
