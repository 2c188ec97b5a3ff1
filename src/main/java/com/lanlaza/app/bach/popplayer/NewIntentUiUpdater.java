/*
 * Restores the player screen when handling a new intent. It first sets the play/pause icon from
 * the shared static isPlaying flag. For show mode 1 only, it then shows the artwork when videoOn
 * is set, and shows the lyric views when lyrics are available and subtitles are enabled.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

final class NewIntentUiUpdater implements Runnable {
    private final int showMode;
    final PlayerActivity activity;

    NewIntentUiUpdater(final PlayerActivity activity, final int showMode) {
        this.activity = activity;
        this.showMode = showMode;
    }

    @Override
    public final void run() {
        VenusLog.debug("PlayerActivity", "onNewIntent() back");
        // The icon becomes stop_off while playing and play_off otherwise, the same pairing the
        // notification and widget receivers use when they toggle.
        if (PlayerActivity.isPlaying) {
            this.activity.playPauseButton.setImageResource(R.drawable.stop_off);
        }
        else {
            this.activity.playPauseButton.setImageResource(R.drawable.play_off);
        }
        if (this.showMode == 1) {
            if (this.activity.videoOn) {
                this.activity.audioSkin.setVisibility(View.VISIBLE);
            }
            if (this.activity.lyricsAvailable && this.activity.subtitleEnabled) {
                this.activity.lyricScrollView.setVisibility(View.VISIBLE);
                this.activity.lyricView.setVisibility(View.VISIBLE);
            }
        }
    }
}
