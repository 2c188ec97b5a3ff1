/*
 * Handles the previous button, which either restarts the current content or moves to the previous
 * one. Past the readiness gate, a null player or a stage other than END_OF_COMPLETE and
 * END_OF_ONERROR only records PREVIOUS_CONTENT for later. More than 10 seconds in, measured as
 * seekBarPoint over 10000 ms, it clears A-B repeat and seeks to 0. Otherwise it saves the current
 * times and switches like the next button. For example, 10001 restarts and exactly 10000 switches.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.PlayMode;
import com.lanlaza.app.bach.PlayerType;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.SubtitleSet;
import com.lanlaza.app.bach.playback.SeekTicket;
import com.lanlaza.app.bach.playback.SeekType;
import com.lanlaza.app.bach.nativeplayer.NativePlayer;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.cache.ContentCenter;

final class PreviousContentClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PreviousContentClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * For a native player the gate reduces to opened and not seeking. Other player types and a
     * null player always pass it.
     */
    @Override
    public final void onClick(View v) {
        VenusLog.debug("PlayerActivity", "setPreviousContentButton() : mPlayerFlowState : " + activity.playStage);
        // a native player has to be ready before the content can be switched
        if ((activity.player == null)
                || (activity.player.getPlayerType() != PlayerType.NATIVE_PLAYER)
                || (((NativePlayer) activity.player).isOpened()
                && (!((NativePlayer) activity.player).isOpened()
                || !((NativePlayer) activity.player).isSeeking()))) {
            // Without a player, or outside END_OF_COMPLETE and END_OF_ONERROR, only the mode is
            // recorded, and no switch happens now.
            if ((activity.player == null) || ((activity.playStage != PlaybackEvent.END_OF_COMPLETE)
                    && (activity.playStage != PlaybackEvent.END_OF_ONERROR))) {
                activity.afterPlaybackMode = PlayMode.PREVIOUS_CONTENT;
            } else if (activity.seekBarPoint > 10000) {
                // A restart clears A-B repeat fully before seeking: the mode goes to NONE, the
                // icon is turned off, and both the seek bar's selection and the player's repeat
                // are cleared.
                activity.abRepeatMode = SubtitleSet.NONE;
                activity.highlightButton.setImageResource(R.drawable.repeat_off);
                activity.seekBar.clearSelection();
                activity.player.clearRepeat();
                // A native player seeks to 0 directly, with no seek bar update here. Other players
                // get a ticket that resumes or pauses by isPlaying, and the seek bar is set to 0
                // only in the paused case.
                if (activity.player.getPlayerType() == PlayerType.NATIVE_PLAYER) {
                    activity.player.seekTo(0);
                } else {
                    if (PlayerActivity.isPlaying) {
                        activity.commandQueue.addTicket(new SeekTicket(activity, activity.player, 0, SeekType.RESUME_AFTER_SEEK));
                    } else {
                        activity.commandQueue.addTicket(new SeekTicket(activity, activity.player, 0, SeekType.PAUSE_AFTER_SEEK));
                        activity.seekBar.setProgress(0);
                    }
                }
            } else {
                // START_PLAY makes clicks arriving before an end stage returns only record the
                // mode.
                activity.playStage = PlaybackEvent.START_PLAY;
                activity.afterPlaybackMode = PlayMode.PREVIOUS_CONTENT;
                if (activity.player.getPlayerType() == PlayerType.NATIVE_PLAYER) {

                    int seekTime = activity.player.getCurrentPosition();
                    int contentDuration = activity.player.getDuration();

                    // Only when position and duration are both 0 are the stored media duration and
                    // seekBarPoint saved instead. For example, 0 and 0 with a stored 240000 and a
                    // point of 8000 saves 240000 and 8000.
                    if (seekTime == 0 && contentDuration == 0) {
                        contentDuration = activity.contentInformation.mMediaDuration;
                        seekTime = activity.seekBarPoint;
                    }
                    ContentCenter
                            .getInstance(
                                    activity.getApplicationContext())
                            .updateTimes(activity.currentContent.getUrl(),
                                    contentDuration, seekTime);
                    activity.playContent(PlayMode.PREVIOUS_CONTENT);
                } else {
                    // Non-native players are paused and stopped, and playContent isn't called
                    // here.
                    activity.player.pause();
                    activity.player.stop();
                }
            }
        }
    }
}
