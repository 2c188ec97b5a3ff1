/*
 * Toggles play and pause on the play/stop button, tracking the state in the static flag isPlaying
 * shared by every PlayerActivity. In state NONE, CLOSED or STOP, it acts only for CLOSED or STOP
 * after a lock-screen resume, and NONE does nothing. In that case it may first advance to the next
 * content, then starts playback if not already playing. In other states it pauses or plays
 * depending on isPlaying and swaps the icon.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.PlayerState;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

final class PlayStopClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayStopClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if ((activity.player.getState() == PlayerState.NONE)
                || (activity.player.getState() == PlayerState.CLOSED)
                || (activity.player.getState() == PlayerState.STOP)) {
            VenusLog.debug("PlayerActivity", "mPlayer.getPlayer() : " + activity.player.getPlayerType() + " mPlayer.getPlayerState() : " + activity.player.getState());
            if ((activity.player.getState() == PlayerState.CLOSED || activity.player.getState() == PlayerState.STOP) && activity.resumeFromLock) {
                // With a pending next item, currentContent is replaced by the item for
                // afterPlaybackMode and its information retrieved. The view refresh is posted to
                // the handler to run later, and System.gc only requests a collection.
                if (activity.pendingNext) {
                    activity.currentContent = activity.getNextContent(activity.afterPlaybackMode);
                    activity.retrieveInformation();
                    activity.handler.post(new PlayStopRefreshRunnable(this));
                    System.gc();
                }
                // startPlay is skipped when the static flag already says playing.
                if (!PlayerActivity.isPlaying) {
                    activity.startPlay();
                }
                activity.playPauseButton.setImageResource(R.drawable.stop_off);
                // Clearing resumeFromLock makes later presses in CLOSED or STOP do nothing until
                // the flag is set again.
                activity.resumeFromLock = false;
            }
        } else if (PlayerActivity.isPlaying) {
            activity.playPauseButton.setImageResource(R.drawable.play_off);
            VenusLog.debug("PlayerActivity", "mPlayer : " + activity.player + " ,mPlayer.getPlayerState" + activity.player.getState() + " mPlayer. : " + activity.player.getPlayerType());
            activity.player.pause();
            // The flag is flipped only after the player call returns, here and in the play branch
            // below.
            PlayerActivity.isPlaying = false;
        } else {
            activity.playPauseButton.setImageResource(R.drawable.stop_off);
            VenusLog.debug("PlayerActivity", "mPlayer : " + activity.player + " ,mPlayer.getPlayerState" + activity.player.getState() + " mPlayer. : " + activity.player.getPlayerType());
            activity.player.play();
            PlayerActivity.isPlaying = true;
        }
    }
}
