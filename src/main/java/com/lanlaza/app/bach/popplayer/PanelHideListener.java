/*
 * Click handler that hides the given panel, resets the activity's playback state through its
 * static helper, starts playback and sets the play/pause button image to stop_off. It does the
 * same as StopButtonListener except for the guide image preference change.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.view.ViewGroup;

import com.lanlaza.app.bach.R;

final class PanelHideListener implements View.OnClickListener {

    final PlayerActivity activity;
    private final ViewGroup panel;

    PanelHideListener(PlayerActivity activity, ViewGroup panel) {
        this.activity = activity;
        this.panel = panel;
    }

    public final void onClick(View v) {
        panel.setVisibility(View.INVISIBLE);
        PlayerActivity.resetPlaybackState(activity);
        activity.startPlay();
        activity.playPauseButton.setImageResource(R.drawable.stop_off);
    }
}
