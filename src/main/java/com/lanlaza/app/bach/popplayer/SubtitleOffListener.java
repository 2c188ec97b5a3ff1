/*
 * Click handler that turns subtitles off. It swaps the two checkbox images, stores false in both
 * the subtitle preference and the activity's subtitleEnabled field, then hides the text display
 * that the current content uses.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.R;

final class SubtitleOffListener implements View.OnClickListener {

    final PlayerActivity activity;
    private final ImageButton offButton;
    private final ImageButton onButton;

    SubtitleOffListener(PlayerActivity activity, ImageButton offButton, ImageButton onButton) {
        this.activity = activity;
        this.offButton = offButton;
        this.onButton = onButton;
    }

    public final void onClick(View v) {
        offButton.setImageResource(R.drawable.checkbox_off);
        onButton.setImageResource(R.drawable.checkbox_on);
        offButton.requestLayout();
        onButton.requestLayout();
        activity.preference.setEnableSubtitles(false);
        activity.subtitleEnabled = false;
        // Both lyric views are hidden only when lyrics exist and the content is audio-only. Every
        // other case hides the plain subtitle text instead and leaves the lyric views unchanged.
        if (activity.lyricsAvailable && BasePlayer.isAudioOnly( activity.currentContent)) {
            activity.lyricScrollView.setVisibility(View.INVISIBLE);
            activity.lyricView.setVisibility(View.INVISIBLE);
        } else {
            activity.subtitleText.setVisibility(View.INVISIBLE);
        }
    }
}
