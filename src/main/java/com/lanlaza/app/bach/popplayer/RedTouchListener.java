/*
 * Touch listener that swaps a red colour button's image: dot_red_on while pressed, and red_off
 * when the finger lifts or the gesture is cancelled. The view is cast to ImageButton without a
 * check.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;

final class RedTouchListener implements View.OnTouchListener {

    final PlayerActivity activity;

    RedTouchListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((ImageButton) v).setImageResource(R.drawable.dot_red_on);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            ((ImageButton) v).setImageResource(R.drawable.red_off);
        }
        // Returning false leaves the event unconsumed, so the button still gets its normal touch
        // handling and click.
        return false;
    }
}
