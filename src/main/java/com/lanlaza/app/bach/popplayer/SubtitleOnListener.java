/*
 * Click handler that turns subtitles on. It swaps the checkbox images, stores true in both the
 * subtitle preference and subtitleEnabled, then shows the text display that suits the current
 * content.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.R;

final class SubtitleOnListener implements View.OnClickListener {

    final PlayerActivity activity;
    private final ImageButton onButton;
    private final ImageButton offButton;

    SubtitleOnListener(PlayerActivity activity, ImageButton onButton, ImageButton offButton) {
        this.activity = activity;
        this.onButton = onButton;
        this.offButton = offButton;
    }

    public final void onClick(View v) {
        onButton.setImageResource(R.drawable.checkbox_on);
        offButton.setImageResource(R.drawable.checkbox_off);
        onButton.requestLayout();
        offButton.requestLayout();
        activity.preference.setEnableSubtitles(true);
        activity.subtitleEnabled = true;
        // Lyrics count as the display only for audio-only content that has lyrics. Otherwise the
        // plain subtitle text is shown and the lyric views keep their current visibility.
        if (activity.lyricsAvailable && BasePlayer.isAudioOnly( activity.currentContent)) {
            activity.lyricScrollView.setVisibility(View.VISIBLE);
            activity.lyricView.setVisibility(View.VISIBLE);
        } else {
            activity.subtitleText.setVisibility(View.VISIBLE);
        }
    }
}
