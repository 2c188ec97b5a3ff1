/*
 * Handles the continue-playback on and off buttons. The clicked button's id decides whether
 * continuation is stored as on or off, and the two buttons are set to opposite selected states.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;

final class ContinuePlaybackClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final ImageButton continuePlaybackOffButton;
    private final ImageButton continuePlaybackOnButton;

    ContinuePlaybackClickListener(MainActivity activity, ImageButton continuePlaybackOnButton, ImageButton continuePlaybackOffButton) {
        super();
        this.activity = activity;
        this.continuePlaybackOnButton = continuePlaybackOnButton;
        this.continuePlaybackOffButton = continuePlaybackOffButton;
    }

    @Override
    public final void onClick(View v) {
        // Unlike the other option listeners, nothing is deselected before the switch. A click from
        // any other view id therefore changes neither the setting nor the button states.
        switch (v.getId()) {
            case R.id.linear_continue_playback_on:
                activity.playerSettings.setContinuePlaybackMode(true);
                this.continuePlaybackOnButton.setSelected(true);
                this.continuePlaybackOffButton.setSelected(false);
                return;
            case R.id.linear_continue_playback_off:
                activity.playerSettings.setContinuePlaybackMode(false);
                this.continuePlaybackOnButton.setSelected(false);
                this.continuePlaybackOffButton.setSelected(true);
                return;
            default:
                return;
        }
    }
}
