/*
 * Touch listener that swaps a green colour button's image: dot_green_on while pressed, and
 * green_off when the press lifts or is cancelled. The view is cast to ImageButton without a check.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;

final class GreenTouchListener implements View.OnTouchListener {

    final PlayerActivity activity;

    GreenTouchListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((ImageButton) v).setImageResource(R.drawable.dot_green_on);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            ((ImageButton) v).setImageResource(R.drawable.green_off);
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling and
        // click listener still run.
        return false;
    }
}
