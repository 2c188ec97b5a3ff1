/*
 * Touch listener that shows the touched ImageButton as a pressed violet dot while a finger is
 * down, and as an unpressed violet dot on release or cancel.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;

final class VioletDotTouch implements View.OnTouchListener {

    final PlayerActivity activity;

    VioletDotTouch(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((ImageButton) v)
                    .setImageResource(R.drawable.dot_violet_on);
        } else {
            // Other actions, such as move, leave the image as it is.
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                ((ImageButton) v)
                        .setImageResource(R.drawable.dot_violet_off);
            }
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
