/*
 * Gives press feedback on the speed-up button: speed_up_on on action 0 (down) and speed_up_off on
 * 1 (up) or 3 (cancel). Other actions leave the image unchanged. Returning false leaves the event
 * to the view, so its click still fires.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class SpeedUpTouchListener implements View.OnTouchListener {
    final PlayerActivity activity;

    SpeedUpTouchListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View window, MotionEvent event) {
        if (event.getAction() == 0) {
            activity.speedUpButton.setImageResource(R.drawable.speed_up_on);
        } else if ((event.getAction() == 1) || (event.getAction() == 3)) {
            activity.speedUpButton.setImageResource(R.drawable.speed_up_off);
        }
        return false;
    }
}
