/*
 * Handles user drags on the playback seek bar, with every progress change copied to the activity's
 * seekBarPoint. Touch start calls beginSeek and pauses the player. Touch stop seeks to
 * seekBarPoint, restores play or pause from the static isPlaying flag, then calls finishSeek. The
 * native player is driven directly, while other players get SeekTicket entries queued on the
 * activity's command queue. A seek bar max of 1 turns both touch handlers into no-ops.
 */
package com.lanlaza.app.bach.popplayer;

import android.widget.SeekBar;

import com.lanlaza.app.bach.PlayerType;
import com.lanlaza.app.bach.nativeplayer.NativePlayer;
import com.lanlaza.app.bach.playback.SeekTicket;
import com.lanlaza.app.bach.playback.SeekType;
import com.lanlaza.app.logging.VenusLog;

final class SeekBarListener4 implements SeekBar.OnSeekBarChangeListener {
    final PlayerActivity activity;

    SeekBarListener4(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Updated for every change, user or programmatic, so the bookmark and repeat click
        // listeners read the latest position.
        activity.seekBarPoint = progress;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        VenusLog.debug("PlayerActivity",
                "onStartTrackingTouch() : Player : " + String.valueOf(activity.player)
                + ", NexSeekManager : " + String.valueOf(activity.commandQueue));
        if (activity.seekBar.getMax() != 1) {
            activity.beginSeek();
            // A non-native player that is already seeking gets a pause ticket at seekBarPoint + 1
            // instead of a direct pause, so the pause goes through the command queue rather than
            // straight to the player.
            if (activity.player.getPlayerType() == PlayerType.NATIVE_PLAYER
                    || !activity.commandQueue.isSeeking()) {
                activity.player.pause();
            } else {
                activity.commandQueue
                        .addTicket(new SeekTicket(activity, activity.player, activity.seekBarPoint + 1,
                                SeekType.PAUSE_AFTER_SEEK));
            }
            activity.seekBar.setFocused(true);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        VenusLog.debug("PlayerActivity",
                "onStopTrackingTouch() : Player : " + String.valueOf(activity.player)
                + ", NexSeekManager : " + String.valueOf(activity.commandQueue));
        if (activity.seekBar.getMax() != 1) {
            activity.seekBar.setFocused(false);
            if (activity.player != null && activity.player.getPlayerType() == PlayerType.NATIVE_PLAYER) {
                // When the native player is mid-seek, the new position is sent only if isInRange
                // accepts it. Otherwise no seek is issued, but play or pause is still restored
                // below.
                if (!((NativePlayer) activity.player).isSeeking()) {
                    activity.player.seek(activity.seekBarPoint);
                } else if (((NativePlayer) activity.player).isInRange(activity.seekBarPoint)) {
                    activity.player.seek(activity.seekBarPoint);
                }
                if (PlayerActivity.isPlaying) {
                    activity.player.play();
                } else {
                    activity.player.pause();
                }
            } else if (activity.player != null) {
                // The ticket's seek type carries the resume-or-pause choice, matching isPlaying.
                if (PlayerActivity.isPlaying) {
                    activity.commandQueue
                            .addTicket(new SeekTicket(activity, activity.player, activity.seekBarPoint,
                                    SeekType.RESUME_AFTER_SEEK));
                } else {
                    activity.commandQueue
                            .addTicket(new SeekTicket(activity, activity.player, activity.seekBarPoint,
                                    SeekType.PAUSE_AFTER_SEEK));
                }
            }

            // finishSeek runs even when player is null, pairing with the beginSeek call made at
            // touch start.
            activity.finishSeek();
        }
    }
}
