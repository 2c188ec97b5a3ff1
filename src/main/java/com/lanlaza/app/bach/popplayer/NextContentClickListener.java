/*
 * Advances playback to the next content when the next button is clicked. Every path past the
 * readiness gate records NEXT_CONTENT in afterPlaybackMode. For a native player, the current URL's
 * duration and position are saved in ContentCenter, then playContent switches to the next item.
 * Other players are paused and stopped with the mode already recorded.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.PlayMode;
import com.lanlaza.app.bach.PlayerType;
import com.lanlaza.app.bach.nativeplayer.NativePlayer;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.cache.ContentCenter;

final class NextContentClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    NextContentClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * For a native player the gate reduces to opened and not seeking. Other player types and a
     * null player always pass it.
     */
    @Override
    public final void onClick(View v) {
        // a native player has to be ready before the content can be switched
        if ((activity.player == null)
                || (activity.player.getPlayerType() != PlayerType.NATIVE_PLAYER)
                || (((NativePlayer) activity.player).isOpened()
                && (!((NativePlayer) activity.player).isOpened()
                || !((NativePlayer) activity.player).isSeeking()))) {
            // Past the readiness gate, a real switch needs a player, a seek bar max other than 1
            // and stage END_OF_COMPLETE or END_OF_ONERROR. Otherwise only the mode is recorded.
            if ((activity.player != null) && (activity.seekBar.getMax() != 1)
                    && ((activity.playStage == PlaybackEvent.END_OF_COMPLETE)
                    || (activity.playStage == PlaybackEvent.END_OF_ONERROR))) {
                VenusLog.debug("PlayerActivity", "setNextButton() : " + activity.playStage);
                // The stage moves to START_PLAY before switching, so clicks arriving before it
                // returns to an end stage fail the stage check and only record the mode.
                activity.playStage = PlaybackEvent.START_PLAY;
                activity.afterPlaybackMode = PlayMode.NEXT_CONTENT;
                if (activity.player.getPlayerType() == PlayerType.NATIVE_PLAYER) {
                    VenusLog.debug("PlayerActivity", "setNextButton () ");
                    int seekTime = activity.player.getCurrentPosition();
                    int contentDuration = activity.player.getDuration();

                    // Only when position and duration are both 0 are the stored media duration and
                    // seekBarPoint used instead. For example, 0 and 0 with a stored 180000 and a
                    // point of 42000 saves 180000 and 42000. A 0 position with a real duration is
                    // saved as it is.
                    if (seekTime == 0 && contentDuration == 0) {
                        contentDuration = activity.contentInformation.mMediaDuration;
                        seekTime = activity.seekBarPoint;
                    }
                    // The times are saved under currentContent's URL before playContent is called.
                    ContentCenter
                            .getInstance(
                                    activity.getApplicationContext())
                            .updateTimes(activity.currentContent.getUrl(),
                                    contentDuration, seekTime);
                    activity.playContent(PlayMode.NEXT_CONTENT);
                } else {
                    // Non-native players get pause then stop, and no playContent call is made
                    // here.
                    activity.player.pause();
                    activity.player.stop();
                }
            } else {
                // When the stage or seek bar check fails, nothing plays now; only the mode for
                // later is set.
                activity.afterPlaybackMode = PlayMode.NEXT_CONTENT;
            }
        }
    }
}
