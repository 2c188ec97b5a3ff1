/*
 * State listener that ties visibility to playback: show sets the static PlayerActivity.isPlaying
 * flag and plays, and hide clears the flag and pauses.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.widget.StateListener;

final class PlaybackGestureListener implements StateListener {
    final PlayerActivity activity;

    PlaybackGestureListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void show() {
        PlayerActivity.isPlaying = true;
        // The flag changes even when there is no player; only the player call is skipped on null.
        if (activity.player != null) {
            activity.player.play();
        }
    }

    @Override
    public final void hide() {
        PlayerActivity.isPlaying = false;
        if (activity.player != null) {
            activity.player.pause();
        }
    }

}
