/*
 * Swaps the speed-down button image to its pressed version on touch down, and back to the off
 * image on up or cancel.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.R;

final class SpeedDownTouchListener implements View.OnTouchListener {
    final PlayerActivity activity;

    SpeedDownTouchListener(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.speedDownButton.setImageResource(R.drawable.speed_down_on);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            activity.speedDownButton.setImageResource(R.drawable.speed_down_off);
        }
        // Returning false leaves the event unconsumed, so the button's click handling still runs.
        return false;
    }
}
