/*
 * Gives press feedback on the speed text. Action 0 (down) sets the pressed background with dark
 * grey text, and 1 (up) or 3 (cancel) sets the normal background with white text. Returning false
 * leaves the event to the view.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class SpeedTouchListener implements View.OnTouchListener {
    final PlayerActivity activity;

    SpeedTouchListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View window, MotionEvent event) {

        if (event.getAction() == 0) {
            activity.speedText.setBackgroundResource(R.drawable.speed_on);
            activity.speedText.setTextColor(0xFF696969);
        } else if ((event.getAction() == 1) || (event.getAction() == 3)) {
            activity.speedText.setBackgroundResource(R.drawable.speed_off);
            activity.speedText.setTextColor(0xFFFFFFFF);
        }
        return false;
    }
}
