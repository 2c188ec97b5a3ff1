/*
 * Touch listener that shows the touched ImageButton with its pressed orange image while a finger
 * is down, and with the released image on up or cancel.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;

final class OrangeDotTouch implements View.OnTouchListener {

    final PlayerActivity activity;

    OrangeDotTouch(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((ImageButton) v).setImageResource(R.drawable.dot_orange_on);
        } else {
            // Other actions, such as move, leave the image unchanged.
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                ((ImageButton) v).setImageResource(R.drawable.orange_off);
            }
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }

}
