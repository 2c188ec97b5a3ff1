/*
 * Handles the three display-size buttons. It stores display mode 0, 1 or 2 (fit, full or original
 * screen) in the player settings and selects the clicked button.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;

final class FitScreenClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final ImageButton fitScreenButton;
    private final ImageButton fullScreenButton;
    private final ImageButton originalScreenButton;

    FitScreenClickListener(MainActivity activity, ImageButton fitScreenButton, ImageButton fullScreenButton, ImageButton originalScreenButton) {
        super();
        this.activity = activity;
        this.fitScreenButton = fitScreenButton;
        this.fullScreenButton = fullScreenButton;
        this.originalScreenButton = originalScreenButton;
    }

    @Override
    public final void onClick(View v) {
        // Clearing all three first means a click from an unrecognised view id leaves every button
        // deselected and the display mode unchanged.
        this.fitScreenButton.setSelected(false);
        this.fullScreenButton.setSelected(false);
        this.originalScreenButton.setSelected(false);
        switch (v.getId()) {
            case R.id.linear_fit_to_screen:
                activity.playerSettings.setDisplayMode(0);
                this.fitScreenButton.setSelected(true);
                return;
            case R.id.linear_full_screen:
                activity.playerSettings.setDisplayMode(1);
                this.fullScreenButton.setSelected(true);
                return;
            case R.id.linear_original_screen:
                activity.playerSettings.setDisplayMode(2);
                this.originalScreenButton.setSelected(true);
                return;
            default:
                return;
        }
    }
}
