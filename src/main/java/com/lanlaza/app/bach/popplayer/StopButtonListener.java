/*
 * Click handler that hides the given panel, turns the guide image off in the preferences, resets
 * the activity's playback state, starts playback and sets the play/pause button image to stop_off.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.view.ViewGroup;

import com.lanlaza.app.bach.R;

final class StopButtonListener implements View.OnClickListener {

    final PlayerActivity activity;
    private final ViewGroup panel;

    StopButtonListener(PlayerActivity activity, ViewGroup panel) {
        this.activity = activity;
        this.panel = panel;
    }

    public final void onClick(View v) {
        panel.setVisibility(View.INVISIBLE);
        // The guide image preference is turned off before playback starts.
        activity.preference.disableGuideImage();
        PlayerActivity.resetPlaybackState(activity);
        activity.startPlay();
        activity.playPauseButton.setImageResource(R.drawable.stop_off);
    }
}
