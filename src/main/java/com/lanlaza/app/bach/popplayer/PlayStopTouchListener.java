/*
 * Gives press feedback on the play/stop button. The image family follows the static isPlaying
 * flag: stop_* while playing and play_* while not. The _on variant is used on action 0 (down) and
 * _off on 1 (up) or 3 (cancel). The flag is read at each event, and PlayStopClickListener also
 * sets these images when it toggles. Returning false leaves the event to the view.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class PlayStopTouchListener implements View.OnTouchListener {
    final PlayerActivity activity;

    PlayStopTouchListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 0) {
            if (PlayerActivity.isPlaying) {
                activity.playPauseButton.setImageResource(R.drawable.stop_on);
            } else {
                activity.playPauseButton.setImageResource(R.drawable.play_on);
            }
        } else if ((event.getAction() == 1) || (event.getAction() == 3)) {
            if (PlayerActivity.isPlaying) {
                activity.playPauseButton.setImageResource(R.drawable.stop_off);
            } else {
                activity.playPauseButton.setImageResource(R.drawable.play_off);
            }
        }
        return false;
    }
}
