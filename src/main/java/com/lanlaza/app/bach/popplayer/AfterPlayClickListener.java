/*
 * Handles clicks on the three after-play buttons (next, again, quit). It stores the replay mode
 * for the clicked view id in the activity's player settings and marks that button selected.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;

final class AfterPlayClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final ImageButton afterPlayAgainButton;
    private final ImageButton afterPlayNextButton;
    private final ImageButton afterPlayQuitButton;

    AfterPlayClickListener(MainActivity activity, ImageButton afterPlayNextButton, ImageButton afterPlayAgainButton, ImageButton afterPlayQuitButton) {
        super();
        this.activity = activity;
        this.afterPlayNextButton = afterPlayNextButton;
        this.afterPlayAgainButton = afterPlayAgainButton;
        this.afterPlayQuitButton = afterPlayQuitButton;
    }

    @Override
    public final void onClick(View v) {
        // All three buttons are cleared before the switch, so after a recognised click only the
        // clicked one stays selected. A click from any other view id leaves all three deselected
        // and the replay mode unchanged.
        this.afterPlayNextButton.setSelected(false);
        this.afterPlayAgainButton.setSelected(false);
        this.afterPlayQuitButton.setSelected(false);
        switch (v.getId()) {
            // View ids map to replay modes in order: next is 0, again is 1, quit is 2.
            case R.id.linear_action_after_play_next:
                activity.playerSettings.setReplayMode(0);
                this.afterPlayNextButton.setSelected(true);
                return;
            case R.id.linear_action_after_play_again:
                activity.playerSettings.setReplayMode(1);
                this.afterPlayAgainButton.setSelected(true);
                return;
            case R.id.linear_action_after_play_quit:
                activity.playerSettings.setReplayMode(2);
                this.afterPlayQuitButton.setSelected(true);
                return;
            default:
                return;
        }
    }
}
