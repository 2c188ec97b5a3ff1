/*
 * Touch listener that turns a pressed view grey and makes its background transparent again on
 * release or cancel.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class ButtonHighlightTouchListener
        implements View.OnTouchListener {

    ButtonHighlightTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Every branch returns false, so the touch is never consumed and the view's own click handling
     * still receives the event.
     */
    public final boolean onTouch(View v, MotionEvent event) {
        // Action 0 is ACTION_DOWN; actions 1 and 3, ACTION_UP and ACTION_CANCEL, both reset the
        // colour to 0, which is fully transparent.
        if (event.getAction() == 0) {
            v.setBackgroundColor(0xff626262);
            return false;
        }
        if (event.getAction() == 1) {
            v.setBackgroundColor(0);
            return false;
        }
        if (event.getAction() == 3) {
            v.setBackgroundColor(0);
        }
        return false;
    }

    final MainActivity activity;
}
