/*
 * Steps A-B repeat through three states on each click: none, A set, A and B set, then back to
 * none. The A and B points come from the seek bar's current position and are kept as the seek
 * bar's selection, which is handed to the player once B is set.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.SubtitleSet;

final class RepeatModeClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    RepeatModeClickListener(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A-B Repeat
        if (activity.abRepeatMode == SubtitleSet.NONE) {
            activity.abRepeatMode = SubtitleSet.A_SET;
            activity.highlightButton.setImageResource(R.drawable.repeat_a);
            // A is taken from seekBarPoint, which SeekBarListener4 updates on every progress
            // change.
            activity.seekBar.setSelectionStart(activity.seekBarPoint);
        } else if (activity.abRepeatMode == SubtitleSet.A_SET) {
            activity.abRepeatMode = SubtitleSet.B_SET;
            activity.highlightButton.setImageResource(R.drawable.repeat_ab);
            activity.seekBar.setSelectionEnd(activity.seekBarPoint);
            // The two branches differ only in the last setStreamTrack argument, which follows the
            // activity's static isPlaying flag.
            if (PlayerActivity.isPlaying) {
                if (activity.player != null) {
                    activity.player.setStreamTrack(activity.seekBar.getSelectionStart(), activity.seekBar.getSelectionEnd(), true);
                }
            } else {
                if (activity.player != null) {
                    activity.player.setStreamTrack(activity.seekBar.getSelectionStart(), activity.seekBar.getSelectionEnd(), false);
                }
            }
        } else if (activity.abRepeatMode == SubtitleSet.B_SET) {
            // Both the seek bar selection and the player's repeat are cleared, so display and
            // playback agree there is no repeat.
            activity.abRepeatMode = SubtitleSet.NONE;
            activity.highlightButton.setImageResource(R.drawable.repeat_off);
            activity.seekBar.clearSelection();
            if (activity.player != null) {
                activity.player.clearRepeat();
            }
        }
    }
}
